/*
 * Opens CompetitionDetailsActivity for competitions in the test backend and checks its header,
 * which pager tabs it builds and what each tab page loads. open starts the screen with
 * competition_id and has_mine and waits until the name is shown. titles reads the pager adapter's
 * page titles, and tab selects a page by title and polls with MatchTabTest.await until that page
 * shows a text. The tests cover tab choice by step and sign-up, the ranking and card pages, round
 * paging across phases, and opening a match or a team's members.
 */
package com.calvotro.qingdaofootball.match;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.TeamMembersActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A competition's detail screen: its header and the tabs its step and flags choose. */
@Config(qualifiers = "w400dp-h1200dp")
public class CompetitionDetailsTest extends AppTest {

    private CompetitionDetailsActivity open(String competitionId, String hasMine) {
        CompetitionDetailsActivity activity = start(CompetitionDetailsActivity.class,
                new Intent().putExtra("competition_id", competitionId).putExtra("has_mine", hasMine));
        // The header fills in only after loading, so later assertions wait for match_name to be
        // non-empty.
        MatchTabTest.await(() -> ((android.widget.TextView) activity.findViewById(R.id.match_name)).length() > 0);
        return activity;
    }

    private static List<String> titles(CompetitionDetailsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** Selects the tab and waits until its page shows the text; returns the page. */
    static View tab(CompetitionDetailsActivity activity, String title, String text) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        int index = titles(activity).indexOf(title);
        pager.setCurrentItem(index);
        // The wait below only ends if getItem returns the fragment the pager attached, since a
        // freshly built fragment has no view.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        // Joining the texts with newlines lets a long text match as a substring even when it spans
        // several views of the page.
        MatchTabTest.await(() -> page.getView() != null && String.join("\n", texts(page.getView())).contains(text));
        return page.getView();
    }

    @Test
    public void competitionFromMatchTabShowsHeaderAndTabs() {
        // Signed in as user 1, whose team plays in this competition, so the 我的赛程 tab appears.
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.tab_match));
        MatchTabTest.await(() -> texts(main).contains("2026青岛市城市足球超级联赛"));
        // The name's parent row takes the click that starts the detail screen.
        click((View) viewWithText(main.getWindow().getDecorView(), "2026青岛市城市足球超级联赛").getParent());
        Intent intent = nextStarted(main);
        assertEquals(CompetitionDetailsActivity.class.getName(), intent.getComponent().getClassName());

        CompetitionDetailsActivity activity = start(CompetitionDetailsActivity.class, intent);
        MatchTabTest.await(() -> texts(activity).contains("2026青岛市城市足球超级联赛"));
        assertTrue(String.valueOf(texts(activity)), texts(activity).containsAll(List.of("进行中", "联赛", "11人制", "青岛市市南区")));
        // The user signed up no team: no sign-up state tab, and the screen opens on 我的赛程.
        assertEquals(List.of("我的赛程", "赛程表", "积分榜", "录像视频", "射手榜", "助攻榜", "红黄牌", "停赛榜",
                "报名须知", "赛事规程", "参赛球队"), titles(activity));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem());

        // The wait on a team name makes sure the page has loaded before its rows are counted.
        View mine = tab(activity, "我的赛程", "市南星辰足球俱乐部");
        // The user's team plays two matches of the group phase.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) mine.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The schedule by stage and round, a group phase by group.
        tab(activity, "赛程表", "A组");
        tab(activity, "报名须知", "每队报名球员不超过20人，领队1人。");
        tab(activity, "赛事规程", "二、2026青岛市城市足球超级联赛按11人制进行。");
        List<String> teams = texts(tab(activity, "参赛球队", "城阳飞鹰队"));
        assertTrue(String.valueOf(teams), teams.contains("青岛海牛青年队"));
    }

    @Test
    public void rankingTabsShowTableByGroupAndPlayerStatistics() {
        // Not signed in and has_mine 0, so there is no 我的赛程 tab.
        CompetitionDetailsActivity activity = open("101", "0");
        assertFalse(titles(activity).contains("我的赛程"));

        List<String> table = texts(tab(activity, "积分榜", "A组"));
        assertTrue(String.valueOf(table), table.containsAll(List.of("青岛海牛青年队", "5/2", "6")));
        List<String> shooters = texts(tab(activity, "射手榜", "张宇航"));
        // The shooters list is ordered, so 张宇航 must come before 徐志强.
        assertTrue(shooters.indexOf("张宇航") < shooters.indexOf("徐志强"));
        tab(activity, "助攻榜", "刘俊杰");
        List<String> suspended = texts(tab(activity, "停赛榜", "王浩然"));
        assertTrue(String.valueOf(suspended), suspended.contains("下一轮"));

        View bookings = tab(activity, "红黄牌", "王浩然");
        // team_accumulative switches to per-team totals: the player name leaves the page and the
        // team name stays.
        click(bookings.findViewById(R.id.team_accumulative));
        MatchTabTest.await(() -> !texts(bookings).contains("王浩然"));
        assertTrue(String.valueOf(texts(bookings)), texts(bookings).contains("青岛海牛青年队"));
        // statistics switches back to the player view, and its return is awaited through a player
        // name.
        click(bookings.findViewById(R.id.statistics));
        MatchTabTest.await(() -> texts(bookings).contains("黄志强"));
        assertTrue(String.valueOf(texts(bookings)), texts(bookings).containsAll(List.of("王浩然", "李沧铁军队")));
    }

    @Test
    public void cardStatisticsNextRoundAfterPhaseChangeLoadsThatRound() {
        CompetitionDetailsActivity activity = open("101", "0");
        View bookings = tab(activity, "红黄牌", "王浩然");
        click(bookings.findViewById(R.id.statistics));
        MatchTabTest.await(() -> texts(bookings).contains("黄志强"));
        // The group phase's last round, then the knockout phase and back to the group phase's first.
        click(bookings.findViewById(R.id.next_round_textView));
        MatchTabTest.await(() -> texts(bookings).contains("刘俊杰"));
        click(bookings.findViewById(R.id.right_view));
        MatchTabTest.await(() -> texts(bookings).contains("半决赛"));
        click(bookings.findViewById(R.id.left_view));
        MatchTabTest.await(() -> texts(bookings).contains("黄志强"));
        // After a phase change, next round must load round 2 of that phase, not go on from the
        // round shown before.
        click(bookings.findViewById(R.id.next_round_textView));
        MatchTabTest.await(() -> texts(bookings).containsAll(List.of("第2轮", "刘俊杰")));
    }

    @Test
    public void scheduleOpensOnTheCurrentRound() {
        CompetitionDetailsActivity activity = open("101", "0");
        View schedule = tab(activity, "赛程表", "A组");
        List<String> shown = texts(schedule);
        assertTrue(String.valueOf(shown), shown.containsAll(List.of("第2轮", "崂山飓风队", "城阳飞鹰队")));
        // The whole schedule, and one per-round request at most.
        assertTrue(backend.count("GET competition/schedule") <= 2);
        // last_round steps back from the current round 2 to round 1.
        click(schedule.findViewById(R.id.last_round_textView));
        MatchTabTest.await(() -> texts(schedule).containsAll(List.of("第1轮", "市南星辰足球俱乐部")));
    }

    @Test
    public void nextRoundAfterPhaseChangeLoadsThatRound() {
        CompetitionDetailsActivity activity = open("101", "0");
        // The group phase's current round is its last; a phase change shows its first round.
        View schedule = tab(activity, "赛程表", "A组");
        // right_view moves to the next phase, where 半决赛 appears; left_view goes back to the group
        // phase.
        click(schedule.findViewById(R.id.right_view));
        MatchTabTest.await(() -> texts(schedule).contains("半决赛"));
        click(schedule.findViewById(R.id.left_view));
        MatchTabTest.await(() -> texts(schedule).contains("第1轮"));
        click(schedule.findViewById(R.id.next_round_textView));
        MatchTabTest.await(() -> texts(schedule).contains("第2轮") && texts(schedule).contains("城阳飞鹰队"));
    }

    @Test
    public void scheduleWithNoCurrentPhaseStillShowsThePhases() {
        // Clears is_now_phase on every phase of competition 101 before opening, so no phase is
        // marked current; the schedule must still show the group phase and page to the next one.
        for (JsonElement phase : backend.data.getAsJsonObject("schedules").getAsJsonArray("101")) {
            phase.getAsJsonObject().addProperty("is_now_phase", "0");
        }
        CompetitionDetailsActivity activity = open("101", "0");
        View schedule = tab(activity, "赛程表", "小组赛");
        click(schedule.findViewById(R.id.right_view));
        MatchTabTest.await(() -> texts(schedule).contains("半决赛"));
    }

    @Test
    public void scheduleRowOpensItsMatchAtTheRowsTimeWithItsLive() {
        CompetitionDetailsActivity activity = open("101", "0");
        View schedule = tab(activity, "赛程表", "A组");
        click(schedule.findViewById(R.id.right_view));
        MatchTabTest.await(() -> texts(schedule).contains("12-23 周三 15:00"));
        // Taps the row holding 黄岛蓝鲸队; the intent it starts carries that match's live_id 503.
        click(clickable(viewWithText(schedule, "黄岛蓝鲸队")));
        Intent intent = nextStarted(activity);
        assertEquals("503", intent.getStringExtra("live_id"));
        MatchDetailsActivity match = start(MatchDetailsActivity.class, intent);
        // The live's chat tab comes first, then the match's information.
        ((ViewPager) match.findViewById(R.id.mViewPager)).setCurrentItem(1, false);
        // settle lets the second page load after the jump, since setCurrentItem was called without
        // smooth scrolling.
        settle();
        assertTrue(String.valueOf(texts(match)), texts(match).containsAll(List.of("聊天", "半决赛", "12月23日 周三 15:00")));
    }

    @Test
    public void stepChoosesTheTabs() {
        // Competition 107 is in planning: the screen shows the waiting notice and hides rv_menu.
        CompetitionDetailsActivity planned = open("107", "0");
        assertTrue(String.valueOf(texts(planned)), texts(planned).contains("赛事计划中，敬请期待"));
        assertEquals(View.GONE, planned.findViewById(R.id.rv_menu).getVisibility());

        // Competition 102 is in its sign-up step, so it has only the three sign-up tabs and shows
        // the sign-up button.
        CompetitionDetailsActivity signUp = open("102", "0");
        assertEquals(List.of("报名须知", "赛事规程", "参赛球队"), titles(signUp));
        tab(signUp, "报名须知", "每队报名球员不超过20人");
        assertTrue(String.valueOf(texts(signUp)), texts(signUp).containsAll(List.of("报名阶段", "立即报名")));

        // An unknown id such as 999 ends with the not-found toast.
        start(CompetitionDetailsActivity.class, new Intent().putExtra("competition_id", "999"));
        assertEquals("赛事不存在", toast());
    }

    @Test
    public void contestantTeamOpensItsStaffAndPlayers() {
        CompetitionDetailsActivity activity = open("101", "0");
        View teams = tab(activity, "参赛球队", "黄岛蓝鲸队");
        // The team name's grandparent is the row that takes the click, and the intent it starts
        // carries team_id 204.
        click((View) viewWithText(teams, "黄岛蓝鲸队").getParent().getParent());
        Intent intent = nextStarted(activity);
        assertEquals("204", intent.getStringExtra("team_id"));

        TeamMembersActivity members = start(TeamMembersActivity.class, intent);
        MatchTabTest.await(() -> texts(members).contains("6人"));
        assertTrue(String.valueOf(texts(members)), texts(members).containsAll(List.of("黄岛蓝鲸队", "姚教练")));
        // The first player of competition_teams entry 3 must be listed, which ties the members
        // screen to the backend data.
        assertTrue(String.valueOf(texts(members)), texts(members).contains(((com.google.gson.JsonObject) backend.array("competition_teams").get(3))
                .getAsJsonArray("players").get(0).getAsJsonObject().get("nickname").getAsString()));
    }
}
