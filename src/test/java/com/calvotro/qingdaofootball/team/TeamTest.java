/*
 * Robolectric tests that drive the team screens (home page, match list, join and leave dialogs,
 * and the edit form) through helpers inherited from AppTest. After each action they check the
 * texts on screen, the toast shown and the rows left in the backend's JSON data. Each screen after
 * the first is started from the intent the previous activity started, so the tests follow the
 * app's own navigation. The backend's "teams" and "team_members" arrays are shared state that the
 * screens change and that member reads back. Every test starts signed in as user "1" unless it
 * signs in again or clears the cache.
 */
package com.calvotro.qingdaofootball.team;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.team.activity.TeamMatchActivity;
import com.calvotro.qingdaofootball.team.activity.TeamModifyInfoActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's home page, its matches, joining it and editing it; user "1" leads 青岛海风队 (team 1). */
public class TeamTest extends AppTest {

    /**
     * Runs before every test, so a test that calls signIn again or clears the cache acts as
     * someone else only for its own run.
     */
    @Before
    public void signInAsLeader() {
        signIn("1");
    }

    @Test
    public void homePageShowsHeaderTabsAndPagedMatches() {
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "1"));
        assertTrue(texts(home).containsAll(List.of("青岛海风队", "所在地区：市南区", "14", "邀请入队", "信息", "赛事",
                "青岛市足球协会", "注册时间：2025-01-03", "市南区足球协会")));
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Index 1 is the second tab; the competition name is looked for only after settling on it.
        settle();
        assertTrue(texts(home).contains("2026青岛市城市足球超级联赛"));

        // match_click opens the team's match list, and nextStarted hands over the intent the home
        // page started, so the list opens with whatever extras the home page put on it.
        click(home.findViewById(R.id.match_click));
        TeamMatchActivity matches = start(TeamMatchActivity.class, nextStarted(home));
        assertTrue(texts(matches).containsAll(List.of("比赛", "#2026青岛市城市足球超级联赛 第1轮", "青岛海风队", "崂山雄鹰队")));
        RecyclerView list = matches.findViewById(R.id.recyclerView);
        // The first page holds 10 rows and pulling up brings the total to 14, so the next page
        // adds the remaining 4.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(matches.findViewById(R.id.smartRefreshLayout), list);
        // The friendly matches come last, in time order.
        assertEquals(14, list.getAdapter().getItemCount());
        // Row 13 is the last of the 14; it is scrolled to so the recycler binds it and its text
        // can be found.
        list.scrollToPosition(13);
        settle();
        assertTrue(texts(matches).contains("#石老人杯邀请赛 小组赛"));
    }

    @Test
    public void matchPageRefusedByTheServerIsAskedAgain() {
        TeamMatchActivity matches = start(TeamMatchActivity.class, new Intent().putExtra("team_id", "1"));
        RecyclerView list = matches.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = matches.findViewById(R.id.smartRefreshLayout);
        assertEquals(10, list.getAdapter().getItemCount());
        // While the team is unknown the load-more is refused and its footer closes; then the same
        // page is asked.
        JsonElement team = backend.array("teams").remove(0);
        // The first row of teams was taken out above, so this load-more is refused and the count
        // stays at 10. If the refused page had been counted as loaded, the second pull would ask
        // past it and 14 could not be reached.
        pullUp(refresh, list);
        assertEquals("球队不存在", toast());
        // add appends, so team 1 is back at the end of the array rather than its start.
        backend.array("teams").add(team);
        pullUp(refresh, list);
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void competitionAndMatchRowsOpenWithTheRowsData() {
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "1"));
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        settle();
        // The row is found by its competition name on the second tab, and the clickable view
        // holding that text is clicked.
        click(clickable(viewWithText(home.getWindow().getDecorView(), "2026青岛市城市足球超级联赛")));
        CompetitionDetailsActivity competition = start(CompetitionDetailsActivity.class, nextStarted(home));
        assertTrue(texts(competition).containsAll(List.of("2026青岛市城市足球超级联赛", "青岛市市南区")));

        click(home.findViewById(R.id.match_click));
        TeamMatchActivity matches = start(TeamMatchActivity.class, nextStarted(home));
        click(clickable(viewWithText(matches.getWindow().getDecorView(), "#2026青岛市城市足球超级联赛 第1轮")));
        MatchDetailsActivity match = start(MatchDetailsActivity.class, nextStarted(matches));
        // The message argument prints every text seen, so a failing run shows what the details
        // screen rendered.
        assertTrue(String.valueOf(texts(match)), texts(match).containsAll(List.of("青岛海风队", "崂山雄鹰队", "0", "1",
                "2026青岛市城市足球超级联赛", "第1轮", "3月1日 周日 15:00", "天泰体育场")));
    }

    @Test
    public void joiningTakesTheTeamsCode() {
        // User "1" is not in team 2, so the page offers 加入球队.
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "2"));
        View join = viewWithText(home.getWindow().getDecorView(), "加入球队");
        click(join);
        // A wrong code is refused with 入队密码错误, and the same join view is clicked again for the
        // second try.
        enterCode("0000");
        assertEquals("入队密码错误", toast());
        click(join);
        // 3345 is team 2's join code in the fixture; once accepted, the page shows 邀请入队 in place
        // of the join button.
        enterCode("3345");
        assertEquals("恭喜您,已成功加入该球队", toast());
        assertTrue(texts(home).containsAll(List.of("邀请入队", "3")));
        assertEquals("1", member("2", "1").get("user_id").getAsString());
    }

    @Test
    public void editingTheTeamShowsOnItsHomePage() throws IOException {
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "1"));
        click(home.findViewById(R.id.img_menu));
        click(clickable(viewWithText(dialogView(), "修改资料")));
        // The edit intent is kept so the home page can later be handed the edit screen's result
        // for it.
        Intent edit = nextStarted(home);
        TeamModifyInfoActivity modify = start(TeamModifyInfoActivity.class, edit);
        EditText name = modify.findViewById(R.id.team_name_editText);
        EditText code = modify.findViewById(R.id.team_join_code_editText);
        // The form is filled from what the home page put on the intent: the current name and join
        // code 2234.
        assertEquals("青岛海风队", name.getText().toString());
        assertEquals("2234", code.getText().toString());
        // The spaces around the name matter: the backend later holds 青岛海风联队, so the form trims the
        // name before saving.
        name.setText(" 青岛海风联队 ");
        code.setText("5678");

        // A new logo: picked from the gallery, cropped, then uploaded.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and storage permissions were granted just above, so tapping the logo goes
        // straight to the source dialog.
        click(modify.findViewById(R.id.team_logo_imageView));
        click(viewWithText(dialogView(), "从相册选择"));
        // The gallery pick is answered with a content URI, after which the screen starts the
        // cropper.
        shadowOf(modify).receiveResult(nextStarted(modify), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = nextStarted(modify);
        // The cropper never runs, so the test writes three bytes at its EXTRA_OUTPUT path itself,
        // after mkdirs creates the folder, before reporting success.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        // Exactly one upload to api/tempimage follows the crop.
        assertEquals(1, backend.count("POST api/tempimage"));

        // The area is picked from a dialog and confirmed with tv_ok; the saved team then holds
        // 崂山区.
        click(modify.findViewById(R.id.area));
        click(clickable(viewWithText(dialogView(), "崂山区")));
        click(dialogView().findViewById(R.id.tv_ok));
        click(modify.findViewById(R.id.save));
        assertEquals("球队资料修改成功", toast());
        assertTrue(modify.isFinishing());
        // Team 1 is still the first row of teams, since this test never reorders the array.
        JsonObject team = backend.data.getAsJsonArray("teams").get(0).getAsJsonObject();
        assertEquals("青岛海风联队", team.get("team_name").getAsString());
        assertEquals("5678", team.get("join_code").getAsString());
        assertEquals("崂山区", team.get("area").getAsString());
        assertTrue(team.get("image").getAsString().contains("/img/upload-"));

        // The home page only shows the new name and area after it receives the result code and
        // intent the edit screen set when it finished.
        shadowOf(home).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        settle();
        assertTrue(texts(home).containsAll(List.of("青岛海风联队", "所在地区：崂山区")));
    }

    @Test
    public void aMemberLeavesTheTeam() {
        // User 4 belongs to team 1 but may not edit it (see the permission test), so the menu here
        // is used to leave.
        signIn("4");
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "1"));
        click(home.findViewById(R.id.img_menu));
        click(clickable(viewWithText(dialogView(), "退出球队")));
        // Leaving needs a confirmation in a second dialog.
        click(viewWithText(dialogView(), "确定"));
        assertEquals("退出球队成功", toast());
        // The member row is gone, and the page falls back to offering 加入球队.
        assertEquals(null, member("1", "4"));
        assertTrue(texts(home).containsAll(List.of("11", "加入球队")));
    }

    @Test
    public void aUserWhoSignsInFromThePageLeavesAfterJoining() {
        // The page opens signed out, so its first join click starts the login screen instead of
        // the code dialog.
        CacheSharedPreferences cache = new CacheSharedPreferences(app);
        cache.saveUserID("");
        cache.saveToken("");
        cache.saveCookie("");
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "2"));
        View join = viewWithText(home.getWindow().getDecorView(), "加入球队");
        click(join);
        assertEquals(RecommendedLoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The page is not reopened after signIn, so the join, menu and leave actions must pick up
        // the new user at click time.
        signIn("1");
        click(join);
        enterCode("3345");
        click(home.findViewById(R.id.img_menu));
        click(clickable(viewWithText(dialogView(), "退出球队")));
        click(viewWithText(dialogView(), "确定"));
        assertEquals("退出球队成功", toast());
        assertEquals(null, member("2", "1"));
    }

    @Test
    public void blankTeamNameIsRefused() {
        // The edit screen is started directly with team 1's extras; region 市南区 goes with id 166.
        TeamModifyInfoActivity modify = start(TeamModifyInfoActivity.class, new Intent().putExtra("team_id", "1")
                .putExtra("team_logo", "/img/team-1.png").putExtra("team_name", "青岛海风队").putExtra("team_join_code", "2234")
                .putExtra("team_region", "市南区").putExtra("team_region_id", "166"));
        ((EditText) modify.findViewById(R.id.team_name_editText)).setText("   ");
        // A name of only spaces counts as blank: save is refused, the screen stays open and the
        // backend keeps the old name.
        click(modify.findViewById(R.id.save));
        assertEquals("请输入球队名称", toast());
        assertFalse(modify.isFinishing());
        assertEquals("青岛海风队", backend.data.getAsJsonArray("teams").get(0).getAsJsonObject().get("team_name").getAsString());
    }

    @Test
    public void onlyTheTeamsLeaderOrManagersMayEditIt() {
        // User 4 can open the form with team 1's extras, but saving is refused with 没有管理该球队的权限.
        signIn("4");
        TeamModifyInfoActivity modify = start(TeamModifyInfoActivity.class, new Intent().putExtra("team_id", "1")
                .putExtra("team_logo", "/img/team-1.png").putExtra("team_name", "青岛海风队").putExtra("team_join_code", "2234")
                .putExtra("team_region", "市南区").putExtra("team_region_id", "166"));
        ((EditText) modify.findViewById(R.id.team_name_editText)).setText("海风");
        click(modify.findViewById(R.id.save));
        assertEquals("没有管理该球队的权限", toast());
    }

    /** The member row of the user in the backend's team, or null. */
    private JsonObject member(String teamId, String userId) {
        // Ids are compared as strings via getAsString, so numeric ids in the JSON still match; the
        // first matching row is returned.
        for (JsonElement e : backend.data.getAsJsonArray("team_members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("team_id").getAsString().equals(teamId) && m.get("user_id").getAsString().equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Needs a code dialog already open, as after clicking 加入球队; types the code into ed_code and
     * confirms with tv_ok.
     */
    private void enterCode(String code) {
        ((EditText) dialogView().findViewById(R.id.ed_code)).setText(code);
        click(dialogView().findViewById(R.id.tv_ok));
    }
}
