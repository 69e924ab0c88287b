/*
 * Drives a post's detail screen the way a user reaches it: open a list activity, tap a row, then
 * start the detail activity with the intent the list fired. Each test either checks what the
 * detail renders, or writes through its comment and reply popups. After writing, it reads the
 * backend's stored comments, or reopens the detail with the same intent to see what comes back
 * from the server. Sign-in, network state and extra backend rows are set before the detail starts,
 * because the detail reads them when it loads.
 */
package com.calvotro.qingdaofootball.recruit;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementActivity;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One post opened from its list: text, images or video, comments, and adding a comment and a reply. */
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitDetailTest extends AppTest {

    /** Opens the list of the type and taps the row showing the text. */
    private RecruitFindTeamEngagementDetailActivity openFromList(String type, String rowText) {
        RecruitFindTeamEngagementActivity list = start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", type));
        View row = viewWithText(list.getWindow().getDecorView(), rowText);
        // The matched text view is not the row itself, so the loop climbs parents until it reaches
        // the ancestor with id linear_parent, the row container that the tap must land on.
        while (row.getId() != R.id.linear_parent) {
            row = (View) row.getParent();
        }
        click(row);
        // nextStarted gives the intent the tapped row fired, so the detail starts with the same
        // extras the real list passes.
        return start(RecruitFindTeamEngagementDetailActivity.class, nextStarted(list));
    }

    @Test
    public void detailShowsTextImagesAndComments() {
        RecruitFindTeamEngagementDetailActivity detail = openFromList("recruit", "市南区老友队周末踢球，缺前锋和边锋，欢迎加入");
        List<String> texts = texts(detail);
        System.out.println("TEXTS " + texts);
        assertTrue(texts.contains("招人详情页"));
        assertTrue(texts.contains("前锋、左边锋"));
        assertTrue(texts.contains("【我想加队，查看联系方式】"));
        assertTrue(texts.contains("全部评论（2）"));
        assertTrue(texts.contains("在哪个场地踢？"));
        // The image list holds one item per image of this post, two here.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.imgRecyclerView)).getAdapter().getItemCount());
    }

    /** Writes the text into the comment popup the last tap opened and sends it. */
    private void send(String text) {
        // Takes whichever popup was shown last, so a call must come right after the tap that opens
        // the comment box; a popup opened in between would get the text instead.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.ed_content)).setText(text);
        click(pop.getContentView().findViewById(R.id.tv_send));
    }

    @Test
    public void commentAndReplyAreKeptAndShown() {
        signIn("5");
        RecruitFindTeamEngagementDetailActivity detail = openFromList("recruit", "市南区老友队周末踢球，缺前锋和边锋，欢迎加入");
        click(detail.findViewById(R.id.tv_comment));
        send("我也想来，踢后腰");
        // The count moves from 2 to 3 right after sending, before any reopen.
        assertTrue(texts(detail).contains("全部评论（3）"));
        View comment = viewWithText(detail.getWindow().getDecorView(), "在哪个场地踢？");
        // Climbs from the comment's text until an ancestor contains a tv_reply view; that ancestor
        // is this comment's row, so the reply button tapped next belongs to this comment and not
        // another.
        while (comment.findViewById(R.id.tv_reply) == null) {
            comment = (View) comment.getParent();
        }
        click(comment.findViewById(R.id.tv_reply));
        send("天泰体育场");

        // Both are kept: a reopened detail shows them from the server.
        detail = start(RecruitFindTeamEngagementDetailActivity.class, detail.getIntent());
        List<String> texts = texts(detail);
        assertTrue(texts.contains("全部评论（3）"));
        // The new comment must be listed and must sit above the older one, so the server's order
        // puts newest first.
        assertTrue(texts.indexOf("我也想来，踢后腰") >= 0 && texts.indexOf("我也想来，踢后腰") < texts.indexOf("在哪个场地踢？"));
        assertTrue(texts.contains("天泰体育场"));
        // The reply was stored last, so the final element of recruit_comments is it; parent_id 503
        // ties it to the comment replied to, and user_id 5 ties it to the signed-in user.
        JsonObject reply = backend.array("recruit_comments").get(backend.array("recruit_comments").size() - 1).getAsJsonObject();
        assertEquals("503", reply.get("parent_id").getAsString());
        assertEquals("5", reply.get("user_id").getAsString());
    }

    @Test
    public void commentSentAfterTheCommentsFailedToLoadIsShown() {
        signIn("5");
        RecruitFindTeamEngagementActivity list = start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", "recruit"));
        // Taps the first row found with id linear_parent.
        click(list.findViewById(R.id.linear_parent));
        Intent opened = nextStarted(list);
        // Opened offline, so the comments never load; the network is back when the comment is sent.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back; setting it to null before start
        // makes the detail's first load see no network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        RecruitFindTeamEngagementDetailActivity detail = start(RecruitFindTeamEngagementDetailActivity.class, opened);
        // Restored only after start, so only the initial comment load fails while the send goes
        // out online.
        shadowOf(network).setActiveNetworkInfo(online);
        click(detail.findViewById(R.id.tv_comment));
        send("我也想来，踢后腰");
        // The sent comment must appear even though the list it goes into was never filled.
        assertTrue(texts(detail).contains("我也想来，踢后腰"));
    }

    @Test
    public void repliesClosedBeforeTheyArriveKeepTheDetail() {
        // Two more replies under the first comment bring its "more replies" link.
        for (String text : new String[]{"几点开始？", "我也踢边锋"}) {
            JsonObject reply = new JsonObject();
            // Ids come from the backend's counter so they cannot clash with the seeded comments;
            // post and parent_id hang both replies under comment 501 of recruit 101.
            reply.addProperty("forum_msg_id", String.valueOf(backend.nextId()));
            reply.addProperty("post", "recruit/101");
            reply.addProperty("parent_id", "501");
            reply.addProperty("user_id", "2");
            reply.addProperty("content", text);
            reply.addProperty("now_date", "10分钟前");
            backend.array("recruit_comments").add(reply);
        }
        RecruitFindTeamEngagementDetailActivity detail = openFromList("recruit", "市南区老友队周末踢球，缺前锋和边锋，欢迎加入");
        // The replies are closed while their first page is still on its way.
        assertTrue(viewWithText(detail.getWindow().getDecorView(), "查看更多1条回复").performClick());
        Dialog replies = ShadowDialog.getLatestDialog();
        // The replies dialog is closed at once through its delete view, without idling for the
        // reply page.
        click(replies.findViewById(R.id.delete));
        // After the close, the detail must still show the same link text.
        assertTrue(texts(detail).contains("查看更多1条回复"));
    }

    @Test
    public void commentingWithoutSigningInOpensLogin() {
        RecruitFindTeamEngagementDetailActivity detail = openFromList("recruit", "市南区老友队周末踢球，缺前锋和边锋，欢迎加入");
        click(detail.findViewById(R.id.tv_comment));
        // Without signIn, the comment tap starts login instead of opening the box. The regex drops
        // everything up to the last dot, so a short name such as
        // ".mine.activity.RecommendedLoginActivity" compares as the bare class name.
        assertEquals("RecommendedLoginActivity", nextStarted(detail).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void videoPostPlaysInThePlayer() {
        RecruitFindTeamEngagementDetailActivity detail = openFromList("recruit", "海风联队招中后卫和门将，每周三晚上踢球");
        FrameLayout video = detail.findViewById(R.id.frameLayout);
        // A video post shows the player frame and hides the image list.
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imgRecyclerView).getVisibility());
        click(detail.findViewById(R.id.img_play));
        // Tapping play must place a surfaceView inside the frame.
        assertTrue(video.findViewById(R.id.surfaceView) != null);
    }
}
