/*
 * Acts as team 1's leader, with user 1 signed in before each test. It works through the member
 * list, the add-player screen, the job screen and the authority handover, each reached the way the
 * app reaches it from the team home page. After each action it reads the backend's team_members
 * records through member, which scans the live data, and checks that the screen shows the change.
 * A result returned by a finished activity is handed to the list by hand with receiveResult,
 * because Robolectric does not pass results between activities the test starts. Choices are made
 * on dialogView, so each tap must follow the one that opened that dialog.
 */
package com.calvotro.qingdaofootball.team;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.team.activity.TeamAddPlayerActivity;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.team.activity.TeamPlayerListActivity;
import com.calvotro.qingdaofootball.team.activity.TeamSetJobActivity;
import com.calvotro.qingdaofootball.team.activity.TeamTransferAuthorityActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's members: the list, adding a player, setting jobs, handing over the leader's authority. */
public class TeamMembersTest extends AppTest {

    @Before
    public void signInAsLeader() {
        // User 1 is 张伟, the leader and captain, whose rights the edits below need.
        signIn("1");
    }

    @Test
    public void membersAreListedWithTheirJobsAndPaged() {
        TeamPlayerListActivity list = openMembers();
        assertTrue(texts(list).containsAll(List.of("球员", "球员数：12", "张伟", "领队、队长", "李娜", "管理员", "刘洋", "队员")));
        RecyclerView rows = list.findViewById(R.id.swipeRecyclerView);
        // Twelve members, ten on the first page; the pull-up loads the remaining two.
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(list.findViewById(R.id.smartRefreshLayout), rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Tapping a member opens a menu whose personal-page item starts that player's home page.
        click(clickable(viewWithText(list.getWindow().getDecorView(), "赵强")));
        click(viewWithText(list.getWindow().getDecorView(), "个人主页"));
        assertTrue(texts(start(PlayerHomePageActivity.class, nextStarted(list))).contains("老赵"));
    }

    @Test
    public void afterRemovingAMemberTheNextPageMissesNoOne() {
        TeamPlayerListActivity list = openMembers();
        RecyclerView rows = list.findViewById(R.id.swipeRecyclerView);
        View row = clickable(viewWithText(rows, "刘洋"));
        // Climbs to the direct child of the list, the whole member row, so the remove button found
        // next is 刘洋's own.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        click(clickable(viewWithText(row, "移除球员")));
        click(viewWithText(dialogView(), "确定"));
        // The record is gone from the backend, and the shown rows drop from 10 to 9.
        assertNull(member("刘洋"));
        assertEquals(9, rows.getAdapter().getItemCount());
        pullUp(list.findViewById(R.id.smartRefreshLayout), rows);
        // Eleven members remain, so the second page must bring the two now at positions 9 and 10.
        // Fetching from an offset of 10, as if nothing had been removed, would return one and skip
        // a member, leaving 10 rows.
        assertEquals(11, rows.getAdapter().getItemCount());
        rows.scrollToPosition(9);
        // Position 9 is the first row filled by the second page; scrolling there and settling lays
        // it out so its name shows up among the texts.
        settle();
        assertTrue(texts(list).contains("徐飞"));
    }

    @Test
    public void addingAPlayerWithAnIdentityCard() {
        TeamPlayerListActivity list = openMembers();
        TeamAddPlayerActivity add = openAddPlayer(list);
        ((EditText) add.findViewById(R.id.real_name_editText)).setText("赵明");
        ((EditText) add.findViewById(R.id.document_number_editText)).setText("370202199801011234");
        click(add.findViewById(R.id.add));
        JsonObject added = member("赵明");
        // An identity card is stored with card_code_type 0, and its number as auth_card_code.
        assertEquals("0", added.get("card_code_type").getAsString());
        assertEquals("370202199801011234", added.get("auth_card_code").getAsString());
        assertTrue(add.isFinishing());

        // The add screen's result code and data are delivered to the list here; the count moves
        // from 12 to 13 only once the list receives them.
        shadowOf(list).receiveResult(new Intent().setClass(app, TeamAddPlayerActivity.class),
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        settle();
        assertTrue(texts(list).contains("球员数：13"));
    }

    @Test
    public void otherDocumentsAlsoTakeNationalitySexAndBirthday() {
        TeamAddPlayerActivity add = openAddPlayer(openMembers());
        View root = add.getWindow().getDecorView();
        click(add.findViewById(R.id.document_type_textView));
        click(viewWithText(dialogView(), "护照"));
        // Choosing a passport shows the extra fields that an identity card does not need.
        assertEquals(View.VISIBLE, add.findViewById(R.id.other_view).getVisibility());
        ((EditText) add.findViewById(R.id.real_name_editText)).setText("卡洛斯");
        ((EditText) add.findViewById(R.id.document_number_editText)).setText("BR7788123");
        // Nationality, sex and birthday are still missing, so adding is not offered yet.
        assertFalse(add.findViewById(R.id.add).performClick());

        click(add.findViewById(R.id.nationality_textView));
        click(clickable(viewWithText(dialogView(), "中国香港")));
        // The list closes a moment after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(add.findViewById(R.id.sex_textView));
        click(viewWithText(dialogView(), "男"));
        click(add.findViewById(R.id.birthday_textView));
        // The date's OK answers a second after the dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(dialogView().findViewById(R.id.ok_button));
        // All three choices must show on the screen before adding.
        assertTrue(texts(root).containsAll(List.of("护照", "中国香港", "男")));

        click(add.findViewById(R.id.add));
        JsonObject added = member("卡洛斯");
        // A passport is stored as card_code_type 1, 男 as gender 1, and the birthday as a
        // yyyy-MM-dd date.
        assertEquals("1", added.get("card_code_type").getAsString());
        assertEquals("中国香港", added.get("nationality").getAsString());
        assertEquals("1", added.get("gender").getAsString());
        assertTrue(added.get("birthday").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void aCardCertifiedUnderAnotherNameAsksBeforeAdding() {
        TeamAddPlayerActivity add = openAddPlayer(openMembers());
        ((EditText) add.findViewById(R.id.real_name_editText)).setText("陈晶");
        ((EditText) add.findViewById(R.id.document_number_editText)).setText("37021119970419352X");
        click(add.findViewById(R.id.add));
        // The number is certified under another name, so nothing is stored until the mismatch is
        // confirmed.
        assertNull(member("陈晶"));
        assertTrue(texts(dialogView()).contains("该证件号已认证的姓名为陈静，确定仍要添加吗？"));
        click(viewWithText(dialogView(), "确定"));
        // Confirming stores the member, linked to user 5.
        assertEquals("5", member("陈晶").get("user_id").getAsString());

        // The same player again is refused.
        click(add.findViewById(R.id.add));
        assertEquals("该球员已在球队中", toast());
    }

    @Test
    public void settingAMembersJobs() {
        TeamPlayerListActivity list = openMembers();
        View root = list.getWindow().getDecorView();
        click(clickable(viewWithText(root, "王磊")));
        // The member menu's job item starts the job screen for 王磊.
        click(viewWithText(root, "职务分配"));
        TeamSetJobActivity jobs = start(TeamSetJobActivity.class, nextStarted(list));
        View jobsRoot = jobs.getWindow().getDecorView();
        assertTrue(texts(jobsRoot).containsAll(List.of("队长", "副队长", "教练", "管理员", "队医")));
        assertFalse(texts(jobsRoot).contains("领队"));

        // 张伟 is the captain already, and a team has one.
        click(viewWithText(jobsRoot, "队长"));
        assertEquals("队长的人数已达1人上限", toast());

        click(viewWithText(jobsRoot, "管理员"));
        // Picking 管理员 and confirming saves the jobs and closes the screen.
        click(jobs.findViewById(R.id.ok));
        click(viewWithText(dialogView(), "确定"));
        assertTrue(jobs.isFinishing());
        JsonArray held = member("王磊").getAsJsonArray("job_type");
        // 王磊 keeps job 3 and gains 5; 5 is 管理员, as the handover test's [5,1] shown as 管理员、领队 bears
        // out.
        assertEquals("[3,5]", held.toString());
    }

    @Test
    public void changingAMembersNumber() {
        TeamPlayerListActivity list = openMembers();
        // Taps the number 3 shown for 王磊, which opens the number dialog.
        click(viewWithText(list.getWindow().getDecorView(), "3"));
        ((EditText) dialogView().findViewById(R.id.editText)).setText("10");
        click(dialogView().findViewById(R.id.tv_ok));
        assertEquals("修改成功", toast());
        assertEquals("10", member("王磊").get("player_number").getAsString());
        // Both the backend record and the row now read 10.
        assertTrue(texts(list).contains("10"));
    }

    @Test
    public void handingOverTheLeadersAuthority() {
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "1"));
        click(home.findViewById(R.id.img_menu));
        // The handover is reached through the team home menu, not through the member list.
        click(clickable(viewWithText(dialogView(), "移交权限")));
        TeamTransferAuthorityActivity transfer = start(TeamTransferAuthorityActivity.class, nextStarted(home));
        View root = transfer.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of("移交权限", "球员数：12", "张伟", "领队、队长", "李娜")));

        click(clickable(viewWithText(root, "李娜")));
        click(viewWithText(dialogView(), "确定"));
        assertEquals("移交领队成功", toast());
        // 李娜 keeps code 5 and gains 1, appended after it, while 张伟 drops 1 and keeps only 2; the
        // labels map 1 to 领队 and 2 to 队长.
        assertEquals("[5,1]", member("李娜").get("job_type").toString());
        assertEquals("[2]", member("张伟").get("job_type").toString());
        // The list relabels 李娜 at once, without being reopened.
        assertTrue(texts(root).contains("管理员、领队"));

        // No longer the leader, 张伟 can hand nothing over.
        click(clickable(viewWithText(root, "王磊")));
        click(viewWithText(dialogView(), "确定"));
        // User 1 is still signed in but no longer holds job 1, so a second handover is refused.
        assertEquals("只有领队可以操作", toast());
    }

    private TeamPlayerListActivity openMembers() {
        TeamHomePageActivity home = start(TeamHomePageActivity.class, new Intent().putExtra("team_id", "1"));
        // Team 1's home page is the entry point, and its player_click view starts the member list.
        click(home.findViewById(R.id.player_click));
        return start(TeamPlayerListActivity.class, nextStarted(home));
    }

    private TeamAddPlayerActivity openAddPlayer(TeamPlayerListActivity list) {
        // The nav bar's right text opens a menu whose add item starts the add screen.
        click(list.findViewById(R.id.nav_right_text));
        click(clickable(viewWithText(dialogView(), "添加球员")));
        return start(TeamAddPlayerActivity.class, nextStarted(list));
    }

    /** Team 1's member with the real name, or null. */
    private JsonObject member(String realName) {
        // Reads backend.data afresh on each call, so it sees the writes the app made. It returns
        // the first record matching both team_id 1 and the real name, which lets tests assert a
        // removal or a refused add through a null result.
        for (JsonElement e : backend.data.getAsJsonArray("team_members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("team_id").getAsString().equals("1") && m.get("real_name").getAsString().equals(realName)) {
                return m;
            }
        }
        return null;
    }
}
