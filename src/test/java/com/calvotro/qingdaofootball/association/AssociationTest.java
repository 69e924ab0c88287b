/*
 * Runs the association screens against the backend and checks what they show, which screens they
 * start with which fa_id, and how many list requests reach the backend. Each test builds its
 * activity fresh, settles the looper until requests stop and reads the visible texts. The paging
 * tests compare item counts before and after pullUp; on the association tab the list holds one
 * leading row, which opens association 1, ahead of each page of ten.
 */
package com.calvotro.qingdaofootball.association;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.association.activity.AssociationListActivity;
import com.calvotro.qingdaofootball.association.activity.RegisterPlayerActivity;
import com.calvotro.qingdaofootball.association.activity.RegisterTeamActivity;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The association tab, an association's member list and home page, its registered teams and players. */
public class AssociationTest extends AppTest {

    @Test
    public void associationTabListsMemberAssociationsWithRefreshAndLoadMore() {
        // Built directly, as the launcher opens it, then settled so its startup requests finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The tab's views are looked up in the fragment's own view because the news tab uses the
        // same recyclerView and smartRefreshLayout ids in this activity.
        click(main.findViewById(R.id.tab_association));
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AssociationFragment).findFirst().get().getView();
        assertTrue(texts(main).containsAll(List.of("市南区足球协会", "协会地址：青岛市市南区东海西路", "崂山区足球协会")));
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // One leading row plus the first page of ten associations.
        assertEquals(1 + 10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        // The refresh repeats the first-page request, two in all, and replaces the list rather
        // than appending, so the count stays at 11.
        refresh.autoRefresh();
        settle();
        assertEquals(2, backend.count("GET v1/fa/fas"));
        assertEquals(1 + 10, list.getAdapter().getItemCount());

        pullUp(refresh, list);
        // The second page adds two, so 12 associations follow the leading row.
        assertEquals(1 + 12, list.getAdapter().getItemCount());

        // Back at the top so the first association's row is laid out and can be found by its text.
        list.scrollToPosition(0);
        settle();
        // clickable climbs from the name's TextView to the row that takes the click.
        click(clickable(viewWithText(list, "市南区足球协会")));
        Intent members = nextStarted(main);
        assertEquals(AssociationListActivity.class.getName(), members.getComponent().getClassName());
        // Rows pass the association id as a string extra.
        assertEquals("2", members.getStringExtra("fa_id"));
        // Position 0 is the leading row, which opens association 1.
        click(list.getLayoutManager().findViewByPosition(0));
        assertEquals("1", nextStarted(main).getStringExtra("fa_id"));
    }

    @Test
    public void associationListShowsTheAssociationAndItsMembers() {
        // start hands over the intent as a caller would and settles the requests it starts.
        AssociationListActivity activity = start(AssociationListActivity.class, new Intent().putExtra("fa_id", "2"));
        assertTrue(texts(activity).containsAll(List.of("协会列表", "市南区足球协会", "协会地址：青岛市市南区东海西路",
                "市南区青少年足球协会", "市南区五人制足球协会", "协会地址：暂未填写")));
        // With members present the empty-state text must not show.
        assertFalse(texts(activity).contains("暂无数据"));
        click(clickable(viewWithText(activity.getWindow().getDecorView(), "市南区青少年足球协会")));
        Intent home = nextStarted(activity);
        assertEquals(AssociationHomePageActivity.class.getName(), home.getComponent().getClassName());
        // A member row opens that member's home page with its own id, 20.
        assertEquals("20", home.getStringExtra("fa_id"));

        // Association 7 has no members, so the screen shows the association itself, the members
        // heading and the empty-state text.
        AssociationListActivity empty = start(AssociationListActivity.class, new Intent().putExtra("fa_id", "7"));
        assertTrue(texts(empty).containsAll(List.of("市北区足球协会", "会员协会", "暂无数据")));
    }

    @Test
    public void headAssociationHomePageShowsItsFourTabs() {
        // Index 0 holds member associations, 1 member units and 3 competitions; before any tab is
        // chosen the page shows its news.
        AssociationHomePageActivity activity = start(AssociationHomePageActivity.class, new Intent().putExtra("fa_id", "1"));
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("青岛市足球协会", "所在地区：山东省青岛市", "协会地址：青岛市市南区香港中路",
                "13", "会员协会", "会员单位", "资讯", "赛事")));
        // It opens on the news of the association.
        assertTrue(texts.contains("青岛市青少年足球联赛春季赛开幕"));
        assertFalse(texts.contains("暂无数据"));
        assertTrue(showTab(activity, 0).contains("市南区足球协会"));
        assertTrue(showTab(activity, 1).containsAll(List.of("青岛海牛足球俱乐部", "青岛市第二体育运动学校")));
        assertTrue(showTab(activity, 3).contains("2026青岛市城市足球超级联赛"));
    }

    @Test
    public void memberAssociationHomePageOpensOnCompetitions() {
        // A member association's page has no news tab and opens on competitions instead.
        AssociationHomePageActivity activity = start(AssociationHomePageActivity.class, new Intent().putExtra("fa_id", "2"));
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("市南区足球协会", "协会地址：青岛市市南区东海西路", "会员协会", "会员单位", "赛事", "2025青岛市足协杯")));
        assertFalse(texts.contains("资讯"));
        assertTrue(showTab(activity, 1).contains("市南区实验小学足球队"));
        assertTrue(showTab(activity, 0).containsAll(List.of("市南区青少年足球协会", "市南区五人制足球协会")));
    }

    @Test
    public void registeredTeamsArePagedWithLoadMore() {
        AssociationHomePageActivity home = start(AssociationHomePageActivity.class, new Intent().putExtra("fa_id", "1"));
        // The click only records the intent; the register screen is then started from that intent,
        // as the system would.
        click(home.findViewById(R.id.register_team_click));
        RegisterTeamActivity teams = start(RegisterTeamActivity.class, nextStarted(home));
        assertTrue(texts(teams).containsAll(List.of("注册球队", "青岛海风队", "崂山雄鹰队")));
        RecyclerView list = teams.findViewById(R.id.recyclerView);
        // Ten teams on the first page; one pull loads the remaining three, two requests in all.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(teams.findViewById(R.id.smartRefreshLayout), list);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(2, backend.count("GET v1/fa/1/teams"));
    }

    @Test
    public void registeredPlayersArePagedWithLoadMore() {
        AssociationHomePageActivity home = start(AssociationHomePageActivity.class, new Intent().putExtra("fa_id", "1"));
        click(home.findViewById(R.id.register_player_click));
        RegisterPlayerActivity players = start(RegisterPlayerActivity.class, nextStarted(home));
        assertTrue(texts(players).containsAll(List.of("注册球员", "王浩然")));
        RecyclerView list = players.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(players.findViewById(R.id.smartRefreshLayout), list);
        assertEquals(13, list.getAdapter().getItemCount());
        // The last page was short, so load-more is off: another pull asks nothing.
        pullUp(players.findViewById(R.id.smartRefreshLayout), list);
        assertEquals(2, backend.count("GET v1/fa/1/players"));
    }

    @Test
    public void associationWithoutPlayersShowsNoData() {
        // Association 2 has no registered players, so the list shows its empty-state text.
        RegisterPlayerActivity players = start(RegisterPlayerActivity.class, new Intent().putExtra("fa_id", "2"));
        assertTrue(texts(players).contains("暂无数据"));
    }

    @Test
    public void unknownAssociationIsRefused() {
        // Association 99 is unknown to the backend, and the screen answers with a toast.
        start(AssociationHomePageActivity.class, new Intent().putExtra("fa_id", "99"));
        assertEquals("协会不存在", toast());
    }

    /** Selects the home page's tab and returns what the page then shows. */
    private List<String> showTab(AssociationHomePageActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // Switching without smooth scroll is immediate; settling lets the tab's fragment load its
        // data before the texts are read.
        settle();
        return texts(activity);
    }
}
