/*
 * Drives the post screen for recruit, find-team and engagement entries, then checks backend data
 * and the list it returns to. Each flow starts the screen from its list or directly and picks
 * options by their visible text. It attaches media or an address through a started activity whose
 * answer is fed back with receiveResult. It then waits until the screen finishes and passes the
 * screen's result to the list through returnTo. findTeamWithAVideo and postEngagement prepare
 * setups that several tests share. One test posts the form through NetWorkUtils directly to check
 * that an empty address is refused.
 */
package com.calvotro.qingdaofootball.recruit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.PostRecruitFindTeamActivity;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementActivity;
import com.calvotro.qingdaofootball.info.activity.SelectAddressActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a recruit entry with a picked image, an engagement with its address from the map or a search, editing its address, and what is refused. */
@Config(qualifiers = "w400dp-h3000dp")
public class PostRecruitTest extends AppTest {

    /** Hands the activity's result back to the screen that started it for a result. */
    private void returnTo(Activity caller, Intent started, Activity done) {
        // Results are not carried between activities automatically here. The finished activity's
        // recorded result code and intent are therefore replayed to the caller against the intent
        // it started. settle lets the caller's reload finish before anything is checked.
        ShadowActivity shadow = shadowOf(done);
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    @Test
    public void newRecruitWithImageShowsInTheList() throws Exception {
        signIn("5");
        RecruitFindTeamEngagementActivity list = start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", "recruit"));
        click(list.findViewById(R.id.tv_post));
        Intent started = nextStarted(list);
        PostRecruitFindTeamActivity post = start(PostRecruitFindTeamActivity.class, started);
        View root = post.getWindow().getDecorView();
        // Each option is tapped by its text, choosing position, format, aim and playing time,
        // which together are what the post button waits for.
        for (String option : new String[]{"前锋", "守门员", "8人制", "强身健体", "周末"}) {
            click(viewWithText(root, option));
        }
        ((EditText) post.findViewById(R.id.ed_introduce)).setText("新组的球队，周末在市南踢八人制");

        // The add tile opens the picker; the picked image comes back from it.
        RecyclerView media = post.findViewById(R.id.image_video_recyclerView);
        // The first media tile is the add tile. Tapping it starts a picker for result with
        // ACTION_GET_CONTENT.
        click(media.getChildAt(0).findViewById(R.id.image_video));
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 40×30 JPEG is written to the cache directory, so the URI handed back points to a
        // decodable image.
        File image = new File(app.getCacheDir(), "field.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        // The media list now holds the picked image plus the add tile: 2 items.
        assertEquals(2, media.getAdapter().getItemCount());

        click(post.findViewById(R.id.tv_post));
        // Posting completes asynchronously and the screen finishes only after that, so the test
        // waits for finishing before reading backend counts.
        waitFor(post::isFinishing);
        // A single temporary image upload was made for the single photo.
        assertEquals(1, backend.count("POST api/tempimage"));
        returnTo(list, started, post);

        List<String> texts = texts(list);
        // The texts come in view order, so the poster's name sits 7 entries after the new row's
        // recruit count, which ties the name to that row.
        assertEquals("陈静", texts.get(texts.indexOf("累计招人 12次") + 7));
        // The two chosen positions are joined with "、" in the list.
        assertTrue(texts.contains("前锋、守门员"));
        assertTrue(texts.contains("新组的球队，周末在市南踢八人制"));
        JsonObject kept = backend.array("recruits").get(backend.array("recruits").size() - 1).getAsJsonObject();
        // The format is stored as its label "8人制", and the entry keeps exactly one photo.
        assertEquals("8人制", kept.get("one_side_count").getAsString());
        assertEquals(1, kept.getAsJsonArray("photos").size());
    }

    @Test
    public void findTeamWithVideoIsUploadedThenPosted() throws Exception {
        PostRecruitFindTeamActivity post = findTeamWithAVideo();

        click(post.findViewById(R.id.tv_post));
        waitFor(post::isFinishing);
        // The entry is stored with show_type "1", and its video path ends in .mp4, so the clip was
        // uploaded before the post.
        JsonObject kept = backend.array("recruits").get(backend.array("recruits").size() - 1).getAsJsonObject();
        assertEquals("1", kept.get("show_type").getAsString());
        assertTrue(kept.getAsJsonObject("video").get("path").getAsString().endsWith(".mp4"));
    }

    @Test
    public void deletedVideoIsNotPosted() throws Exception {
        PostRecruitFindTeamActivity post = findTeamWithAVideo();
        RecyclerView media = post.findViewById(R.id.image_video_recyclerView);
        // The picked video sits in the first media tile; its delete button removes it before
        // posting, so the stored entry has no video field.
        click(media.getChildAt(0).findViewById(R.id.img_delete));

        click(post.findViewById(R.id.tv_post));
        waitFor(post::isFinishing);
        JsonObject kept = backend.array("recruits").get(backend.array("recruits").size() - 1).getAsJsonObject();
        assertFalse(kept.has("video"));
    }

    @Test
    public void postButtonWaitsForEveryRequiredChoice() {
        signIn("5");
        PostRecruitFindTeamActivity post = start(PostRecruitFindTeamActivity.class, new Intent().putExtra("type", "find_team"));
        View root = post.getWindow().getDecorView();
        for (String option : new String[]{"前锋", "5人制", "休闲出汗"}) {
            click(viewWithText(root, option));
        }
        // With only position, format and intensity chosen, performClick returns false because the
        // button has no click listener yet. Choosing the open time option completes the set, and a
        // single recruit POST follows.
        assertFalse(post.findViewById(R.id.tv_post).performClick());
        click(viewWithText(root, "不限"));
        click(post.findViewById(R.id.tv_post));
        waitFor(post::isFinishing);
        assertEquals(1, backend.count("POST recruit"));
    }

    /** Posts a new engagement from the list, its address chosen on the picker by choose; answers the list shown after. */
    private RecruitFindTeamEngagementActivity postEngagement(Consumer<SelectAddressActivity> choose) {
        signIn("5");
        // Location permission is granted before the address picker is opened from the post screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecruitFindTeamEngagementActivity list = start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", "engagement"));
        click(list.findViewById(R.id.tv_post));
        Intent started = nextStarted(list);
        PostRecruitFindTeamActivity post = start(PostRecruitFindTeamActivity.class, started);
        for (String option : new String[]{"8人制", "强身健体", "AA"}) {
            click(viewWithText(post.getWindow().getDecorView(), option));
        }
        ((EditText) post.findViewById(R.id.edit_contact)).setText("13800000005");
        click(post.findViewById(R.id.tv_select_start_time));
        // A second on the main looper lets the start-time picker show before its confirm button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialogView().findViewById(R.id.tv_determine));
        click(post.findViewById(R.id.tv_select_address));
        Intent pick = nextStarted(post);
        SelectAddressActivity map = start(SelectAddressActivity.class, pick);
        choose.accept(map);
        click(map.findViewById(R.id.tv_ok));
        // The picker's result goes to the post screen first, and after posting the post screen's
        // result goes to the list, matching the order in which each was started for result.
        returnTo(post, pick, map);
        click(post.findViewById(R.id.tv_post));
        waitFor(post::isFinishing);
        returnTo(list, started, post);
        return list;
    }

    @Test
    public void newEngagementTakesThePlacePickedOnTheMap() {
        RecruitFindTeamEngagementActivity list = postEngagement(map -> {
            // The map draws nothing here, so its camera never comes to rest: Geo gets the point the
            // map was dragged to, as onCameraChangeFinish hands it.
            map.Geo(new LatLng(36.1605, 120.4322));
            // settle lets the lookup for that point finish, filling in the city, the district and
            // the place name.
            settle();
            assertTrue(texts(map).containsAll(Arrays.asList("青岛 李沧区", "北山足球公园")));
        });
        assertTrue(texts(list).containsAll(Arrays.asList("北山足球公园", "陈静 发起了同城约战")));
    }

    @Test
    public void newEngagementTakesThePlaceFoundBySearch() {
        RecruitFindTeamEngagementActivity list = postEngagement(map -> {
            // The search opens a dialog. Typing the text and settling loads matching places, and
            // picking one sets the map's place and district.
            click(map.findViewById(R.id.tv_search));
            ((EditText) dialogView().findViewById(R.id.ed_search)).setText("国信");
            settle();
            click(clickable(viewWithText(dialogView(), "青岛国信体育场")));
            assertTrue(texts(map).contains("青岛 崂山区"));
        });
        assertTrue(texts(list).contains("青岛国信体育场"));
    }

    @Test
    public void engagementAddressIsChangedOnTheMap() {
        signIn("1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecruitFindTeamEngagementActivity list = start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", "engagement"));
        // The manage button opens a dialog whose edit entry opens the first engagement on the post
        // screen.
        click(list.findViewById(R.id.tv_manage));
        Dialog manage = ShadowDialog.getLatestDialog();
        click(viewWithText(manage.getWindow().getDecorView(), "编辑"));
        Intent started = nextStarted(list);
        PostRecruitFindTeamActivity post = start(PostRecruitFindTeamActivity.class, started);
        click(post.findViewById(R.id.tv_select_address));
        Intent pick = nextStarted(post);
        SelectAddressActivity map = start(SelectAddressActivity.class, pick);
        // The picker opens on the engagement's stored venue and its district.
        assertTrue(texts(map).containsAll(Arrays.asList("天泰体育场", "青岛 市南区")));
        ((EditText) map.findViewById(R.id.ed_address)).setText("天泰体育场北门");
        // Only the address text is edited before confirming, and the picker finishes with that
        // text.
        click(map.findViewById(R.id.tv_ok));
        assertTrue(map.isFinishing());
        returnTo(post, pick, map);

        click(post.findViewById(R.id.tv_post));
        waitFor(post::isFinishing);
        returnTo(list, started, post);
        assertTrue(texts(list).contains("天泰体育场北门"));
        // The first engagement keeps region_id "166" after the text edit.
        assertEquals("166", backend.array("engagements").get(0).getAsJsonObject().get("region_id").getAsString());
    }

    @Test
    public void mapOpenedOnAPlaceWithoutAFixTakesThePlaceItIsMovedTo() {
        // As the post screen opens it on the engagement's place; no location fix comes here.
        SelectAddressActivity map = start(SelectAddressActivity.class, new Intent().putExtra("address", "天泰体育场")
                .putExtra("lat", "36.0863").putExtra("lng", "120.3736").putExtra("city_name", "青岛").putExtra("area_name", "市南区"));
        // Without a location fix, the current-location tap leaves the map on the place it was
        // given. Geo is then called with the new point, as the camera callback would call it.
        click(map.findViewById(R.id.img_current_location));
        map.Geo(new LatLng(36.1605, 120.4322));
        settle();
        assertTrue(texts(map).containsAll(Arrays.asList("青岛 李沧区", "北山足球公园")));
    }

    @Test
    public void engagementWithoutAddressIsRefused() {
        signIn("5");
        PostRecruitFindTeamActivity post = start(PostRecruitFindTeamActivity.class, new Intent().putExtra("type", "engagement"));
        // What the post screen sends for an engagement, with the address left empty.
        Map<String, String> form = new HashMap<>();
        // The form holds the same fields the screen sends for an engagement, with only the address
        // empty.
        form.put("begin_time", "2030-07-01 19:00");
        form.put("address", "");
        form.put("one_side_count", "8");
        form.put("intensity_level", "2");
        form.put("fee_type", "1");
        form.put("contact", "13800000005");
        // Loading is off and onSuccess is empty, because only the error toast and the unchanged
        // engagement count of 4 are checked.
        new NetWorkUtils(post).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
            }
        }).Post("engagement", form);
        settle();
        assertEquals("请选择比赛地址", toast());
        assertEquals(4, backend.array("engagements").size());
    }

    /** A find-team post with its options chosen and a video picked. */
    private PostRecruitFindTeamActivity findTeamWithAVideo() throws Exception {
        signIn("3");
        // Registering mp4 in the MimeTypeMap lets the picked file be recognised as video by its
        // extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        PostRecruitFindTeamActivity post = start(PostRecruitFindTeamActivity.class, new Intent().putExtra("type", "find_team"));
        View root = post.getWindow().getDecorView();
        for (String option : new String[]{"中后卫", "11人制", "高强对抗", "周末"}) {
            click(viewWithText(root, option));
        }
        RecyclerView media = post.findViewById(R.id.image_video_recyclerView);
        click(media.getChildAt(0).findViewById(R.id.image_video));
        File clip = new File(app.getCacheDir(), "skills.mp4");
        // The clip holds 4096 zero bytes; the tests check only its stored path and the entry's
        // show_type.
        Files.write(clip.toPath(), new byte[4096]);
        // The picker started by the add tile is answered with the clip's file URI.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        settle();
        return post;
    }
}
