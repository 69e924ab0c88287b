/*
 * Exercises the live-setting screen under Robolectric, starting LiveSettingActivity with the
 * extras a caller would pass and walking it through its pickers. When a picker is launched, the
 * test takes the recorded intent, starts the picker itself, and hands the picker's result back
 * with receiveResult, so the chain of screens runs in order. After a live is planned, the
 * assertions read the backend's "lives" array to check what was stored. Further tests cover a
 * screen whose pages cannot load, a group-phase schedule and the operating guide page.
 */
package com.calvotro.qingdaofootball.live;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.activity.ImportMatchActivity;
import com.calvotro.qingdaofootball.live.activity.ImportMatchDetailActivity;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.OperatingInstructionActivity;
import com.calvotro.qingdaofootball.live.activity.SearchLiveDetailActivity;
import com.calvotro.qingdaofootball.live.fragment.LiveActivityFragment;
import com.calvotro.qingdaofootball.live.fragment.LiveMatchFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting up a live room: an activity, or a match imported from a competition. */
@Config(qualifiers = "w400dp-h2000dp")
public class LiveSettingTest extends AppTest {

    /** The intent the live tab builds once the permission code is accepted. */
    static Intent fromLiveTab() {
        // Every extra is a string, numbers included. The tests that start from here expect the
        // saved live to carry institution_id "11", taken from this intent.
        return new Intent().putExtra("live_id", "0").putExtra("count", "2").putExtra("institution_name", "崂山区足球协会")
                .putExtra("institution_id", "11").putExtra("institution_type", "1").putExtra("code", "5501").putExtra("show_watermark", "1");
    }

    /**
     * Returns the view of the first attached fragment that is an instance of type. It throws
     * instead of returning null, so a missing page fails at the lookup rather than later at a
     * findViewById.
     */
    static View page(LiveSettingActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Presses a button in whichever dialog is newest when the call begins, so it must run right
     * after the action that opens that dialog.
     */
    private void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Advances the main looper's clock by one second so that work the dialog posts with a
        // delay has run before the button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(id));
    }

    @Test
    public void planAnActivityLive() {
        signIn("1");
        LiveSettingActivity activity = start(LiveSettingActivity.class, fromLiveTab());
        // Switches from the default match page to the activity page; the second test reads
        // LiveMatchFragment without any tap.
        click(activity.findViewById(R.id.tv_activity));
        View form = page(activity, LiveActivityFragment.class);
        ((EditText) form.findViewById(R.id.ed_activity_name)).setText("周末亲子足球赛");

        // Bind the activity to one of the institution's competitions.
        click(form.findViewById(R.id.rv_bind_competition));
        // The recorded intent is kept because receiveResult needs it to deliver the picker's
        // result to this activity.
        Intent pick = nextStarted(activity);
        ImportMatchActivity competitions = start(ImportMatchActivity.class, new Intent(pick));
        View list = competitions.findViewById(R.id.recyclerView);
        // The list holds this institution's competitions, including an ended one and one labelled
        // as not selectable; a competition from another district must be absent.
        assertTrue(texts(list).containsAll(List.of("2026青岛市民足球联赛", "崂山区青少年五人制杯赛", "2025崂山区冬季联赛", "不可选")));
        assertFalse(texts(list).contains("市北区企业足球赛"));
        // Selecting the ended competition is refused with a toast and leaves the picker open, so
        // the next selection still lands in it.
        click(LiveTabTest.row(viewWithText(list, "2025崂山区冬季联赛")).findViewById(R.id.tv_select));
        assertEquals("赛事已结束，不可关联", toast());
        click(LiveTabTest.row(viewWithText(list, "崂山区青少年五人制杯赛")).findViewById(R.id.tv_select));
        assertTrue(competitions.isFinishing());
        // Hands the picker's result code and intent back to the form, as the system would on
        // return.
        shadowOf(activity).receiveResult(pick, shadowOf(competitions).getResultCode(), shadowOf(competitions).getResultIntent());
        settle();
        assertTrue(texts(form).contains("崂山区青少年五人制杯赛"));

        // Planning takes two dialog steps, next and then confirm, before the save request is sent.
        click(form.findViewById(R.id.rv_plan_live));
        dialogClick(R.id.tv_next);
        dialogClick(R.id.tv_ok);

        assertEquals("加入直播预告成功", toast());
        assertTrue(activity.isFinishing());
        // The new live is appended, so the last element of "lives" is the one just planned.
        JsonObject live = backend.array("lives").get(backend.array("lives").size() - 1).getAsJsonObject();
        assertEquals("周末亲子足球赛", live.get("live_name").getAsString());
        assertEquals("11", live.get("institution_id").getAsString());
        // 102 is the youth cup chosen above; the group-phase test opens the same competition by
        // that id.
        assertEquals(102, live.get("competition_id").getAsInt());
        assertTrue(live.get("push_url").getAsString().startsWith("rtmp://"));

        // The planned live is found among the lives.
        SearchLiveDetailActivity search = start(SearchLiveDetailActivity.class, new Intent());
        EditText box = search.findViewById(R.id.searchEditText);
        box.setText("亲子");
        // Firing the IME search action is what submits the query; setting the text alone does not.
        // The result shows both the live's name and the competition it was bound to.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(texts(search).containsAll(List.of("周末亲子足球赛", "崂山区青少年五人制杯赛")));
    }

    @Test
    public void planALiveForAMatchImportedFromACompetition() {
        signIn("1");
        LiveSettingActivity activity = start(LiveSettingActivity.class, fromLiveTab());
        // The match page is shown first, so no tab is tapped here.
        View form = page(activity, LiveMatchFragment.class);
        click(form.findViewById(R.id.rv_bind_competition));
        Intent pick = nextStarted(activity);
        ImportMatchActivity competitions = start(ImportMatchActivity.class, new Intent(pick));
        // Tapping the row body, rather than its select button, opens the competition's schedule
        // instead of picking the competition.
        click(LiveTabTest.row(viewWithText(competitions.findViewById(R.id.recyclerView), "2026青岛市民足球联赛")).findViewById(R.id.rvClick));
        Intent open = nextStarted(competitions);
        ImportMatchDetailActivity schedule = start(ImportMatchDetailActivity.class, new Intent(open));
        View matches = schedule.findViewById(R.id.recyclerView);
        assertTrue(texts(schedule).containsAll(List.of("2026青岛市民足球联赛", "联赛", "11人制", "第1轮", "崂山海风", "市南蓝鲸")));
        // Round 1's match has ended, so importing it is refused with a toast.
        click(LiveTabTest.row(viewWithText(matches, "崂山海风")).findViewById(R.id.tv_select));
        assertEquals("比赛已结束，不可导入", toast());

        click(schedule.findViewById(R.id.next_round_textView));
        assertTrue(texts(schedule).containsAll(List.of("第2轮", "市北红星", "李沧雄鹰", "即墨古城")));
        // Moving to round 2 replaces the rows, so round 1's teams leave the list.
        assertFalse(texts(matches).contains("崂山海风"));
        click(LiveTabTest.row(viewWithText(matches, "市北红星")).findViewById(R.id.tv_select));
        assertTrue(schedule.isFinishing());
        // Results travel back in two hops: schedule to competition list, which then finishes on
        // its own, then competition list to form.
        shadowOf(competitions).receiveResult(open, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        assertTrue(competitions.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(competitions).getResultCode(), shadowOf(competitions).getResultIntent());
        settle();
        // The form shows the chosen stage and round as "常规赛 第2轮" together with both teams.
        assertTrue(texts(form).containsAll(List.of("2026青岛市民足球联赛", "常规赛 第2轮", "市北红星", "李沧雄鹰")));

        click(form.findViewById(R.id.rv_plan_live));
        dialogClick(R.id.tv_next);
        dialogClick(R.id.tv_ok);
        assertEquals("加入直播预告成功", toast());
        JsonObject live = backend.array("lives").get(backend.array("lives").size() - 1).getAsJsonObject();
        // For a match live, the saved name is built from the two teams' short names joined by " vs
        // ".
        assertEquals("市北红星 vs 李沧雄鹰", live.get("live_name").getAsString());
        assertEquals("6103", live.get("match_id").getAsString());
        assertEquals(101, live.get("competition_id").getAsInt());
        // The home kit colour is saved as "0" because the test never sets a colour.
        assertEquals("0", live.get("home_clothes_color").getAsString());

        // The match now carries its live when the schedule is opened again.
        ImportMatchDetailActivity again = start(ImportMatchDetailActivity.class, new Intent(open));
        click(again.findViewById(R.id.next_round_textView));
        click(LiveTabTest.row(viewWithText(again.findViewById(R.id.recyclerView), "市北红星")).findViewById(R.id.tv_select));
        assertEquals(live.get("id").getAsString(), shadowOf(again).getResultIntent().getStringExtra("live_id"));
    }

    @Test
    public void bindingAMatchToAPlannedLiveSavesThatLive() {
        signIn("1");
        // Counts the lives before saving so the test can show that binding a match edits live 511
        // rather than adding a new live.
        int lives = backend.array("lives").size();
        // As the match's manage page opens a planned live that has no match yet.
        LiveSettingActivity activity = start(LiveSettingActivity.class, new Intent().putExtra("from", "manage").putExtra("live_id", "511")
                .putExtra("count", "2").putExtra("institution_name", "崂山区足球协会").putExtra("institution_id", "11").putExtra("institution_type", "1")
                .putExtra("code", "5501").putExtra("target_type", "1").putExtra("match_id", "0").putExtra("competition_id", "0").putExtra("home_short_name", "李沧雄鹰")
                .putExtra("away_short_name", "城阳飞马").putExtra("live_model", "1").putExtra("show_watermark", "1"));
        View form = page(activity, LiveMatchFragment.class);
        click(form.findViewById(R.id.rv_bind_competition));
        Intent pick = nextStarted(activity);
        ImportMatchActivity competitions = start(ImportMatchActivity.class, new Intent(pick));
        click(LiveTabTest.row(viewWithText(competitions.findViewById(R.id.recyclerView), "2026青岛市民足球联赛")).findViewById(R.id.rvClick));
        Intent open = nextStarted(competitions);
        ImportMatchDetailActivity schedule = start(ImportMatchDetailActivity.class, new Intent(open));
        click(schedule.findViewById(R.id.next_round_textView));
        click(LiveTabTest.row(viewWithText(schedule.findViewById(R.id.recyclerView), "市北红星")).findViewById(R.id.tv_select));
        shadowOf(competitions).receiveResult(open, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        shadowOf(activity).receiveResult(pick, shadowOf(competitions).getResultCode(), shadowOf(competitions).getResultIntent());
        settle();

        click(form.findViewById(R.id.rv_plan_live));
        dialogClick(R.id.tv_next);
        dialogClick(R.id.tv_ok);
        // Editing an existing live shows "保存成功" instead of the plan-live toast.
        assertEquals("保存成功", toast());
        assertEquals(lives, backend.array("lives").size());
        JsonObject live = null;
        // Searches for entry 511. If none exists, live stays null and the assertion below fails
        // with an exception.
        for (JsonElement e : backend.array("lives")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 511) {
                live = e.getAsJsonObject();
            }
        }
        assertEquals("6103", live.get("match_id").getAsString());
    }

    @Test
    public void aTabTappedWhenThePagesCannotBeHadLeavesTheScreenOpen() {
        // Nobody is signed in, so the stream address that the pages wait for is refused.
        LiveSettingActivity activity = start(LiveSettingActivity.class, fromLiveTab());
        click(activity.findViewById(R.id.tv_activity));
        click(activity.findViewById(R.id.tv_match));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void groupPhaseListsItsMatchesByGroup() {
        // Starts the schedule directly with competition_type "2", so the group-plus-knockout
        // layout is used.
        ImportMatchDetailActivity schedule = start(ImportMatchDetailActivity.class, new Intent()
                .putExtra("competition_id", "102").putExtra("competition_name", "崂山区青少年五人制杯赛").putExtra("competition_type", "2"));
        assertTrue(texts(schedule).containsAll(List.of("小组赛+淘汰赛", "小组赛", "淘汰赛", "A组", "崂山少年", "B组", "北宅")));
        // The list shows groups and their teams; the knockout final does not appear in this list.
        assertFalse(texts(schedule.findViewById(R.id.recyclerView)).contains("决赛"));
    }

    @Test
    public void operatingGuideOpensItsPage() {
        // As the match's manage page opens it: the title rides in the guide's address.
        String url = Interface.BaseUrl + "/guide/live?title=" + Uri.encode("直播操作说明");
        OperatingInstructionActivity guide = start(OperatingInstructionActivity.class,
                new Intent().putExtra("title", "直播操作说明").putExtra("url", url));
        assertTrue(texts(guide).contains("直播操作说明"));
        assertEquals(url, ((WebView) guide.findViewById(R.id.webView)).getUrl());
    }
}
