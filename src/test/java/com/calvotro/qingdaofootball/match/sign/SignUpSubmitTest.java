/*
 * Drives sign-up for team 8811 in competition 8801 as user 8820. The tests select people on the
 * waiting list and submit them, choose a second team from the competition's detail screen, import
 * members of another team, and catch a duplicate shirt number. openPlayers, select and person
 * locate screens, rows and stored entries. signUpState and laidOut give the detail screen's
 * sign-up tab a fixed size, so its rows exist for texts to read. Results are read from the entry
 * under key "8801/8811" and from the result intent.
 */
package com.calvotro.qingdaofootball.match.sign;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.fragment.SignUpStateFragment;
import com.calvotro.qingdaofootball.match.sign.activity.ToSubmitActivity;
import com.calvotro.qingdaofootball.view.dialog.DuplicateNumberDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Submitting a role's people from the sign-up state of a competition (team 8811 in 8801). */
public class SignUpSubmitTest extends AppTest {

    /**
     * All tests except the team choice open the same players list.
     */
    private ToSubmitActivity openPlayers() {
        signIn("8820");
        // As SignUpStateFragment starts it for the "player" item.
        return start(ToSubmitActivity.class, new Intent().putExtra("competition_id", "8801").putExtra("competition_step", "1")
                .putExtra("team_id", "8811").putExtra("role_key", "player").putExtra("role_name", "球员").putExtra("team_state", "-1"));
    }

    private void select(ToSubmitActivity activity, String name) {
        // recyclerView2 is the waiting list; rows without an rv_item view are skipped, so only
        // selectable person rows match.
        RecyclerView list = activity.findViewById(R.id.recyclerView2);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (texts(row).contains(name) && row.findViewById(R.id.rv_item) != null) {
                click(row.findViewById(R.id.rv_item));
                return;
            }
        }
        // If no selectable row shows the name, the test fails with that name.
        throw new AssertionError("no row " + name);
    }

    /**
     * Looks up a stored person by user_id and fails if the id is not on the team's list.
     */
    private JsonObject person(String userId) {
        for (JsonElement p : backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811").getAsJsonArray("people")) {
            if (p.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("no person " + userId);
    }

    @Test
    public void submitSelectedPlayersThenSignUpStateShowsThem() {
        ToSubmitActivity activity = openPlayers();
        assertTrue(texts(activity).containsAll(Arrays.asList("待提交球员名单", "青岛海风队", "王海涛", "李明远", "赵子强", "孙浩")));

        select(activity, "王海涛");
        select(activity, "李明远");
        // The button text counts the selected people: two after two selections.
        assertTrue(texts(activity).contains("提交( 2 )人参赛"));
        click(activity.findViewById(R.id.tv_submit));
        // Submitting first opens a notice dialog, and its OK button confirms the submission.
        Dialog notice = ShadowDialog.getLatestDialog();
        click(notice.findViewById(R.id.tv_ok));

        // 8821 and 8822, the two people selected, are submitted, while 8823 stays waiting.
        assertTrue(person("8821").get("submitted").getAsBoolean());
        assertTrue(person("8822").get("submitted").getAsBoolean());
        assertFalse(person("8823").get("submitted").getAsBoolean());
        // The team's state becomes 0, and the result intent reports a sign_count of "2" and a
        // team_state of "0".
        assertEquals(0, backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811").get("state").getAsInt());
        assertTrue(activity.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        assertEquals("2", result.getStringExtra("sign_count"));
        assertEquals("0", result.getStringExtra("team_state"));

        // A fresh detail screen reloads the competition, so the tab reflects the submission just
        // made.
        CompetitionDetailsActivity details = start(CompetitionDetailsActivity.class, new Intent().putExtra("competition_id", "8801"));
        // The sign-up state tab now lists the team with its submitted players.
        RecyclerView state = signUpState(details);
        assertTrue(texts(state).containsAll(Arrays.asList("青岛海风队", "球员", "王海涛", "李明远", "审核中")));
        // 赵子强, left unsubmitted, is not listed in the state tab.
        assertFalse(texts(state).contains("赵子强"));
    }

    /** The sign-up state tab of the competition's detail screen, laid out so its rows show. */
    private static RecyclerView signUpState(CompetitionDetailsActivity details) {
        RecyclerView state = null;
        // The loop keeps the last SignUpStateFragment found among the attached fragments.
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignUpStateFragment) {
                state = f.getView().findViewById(R.id.recyclerView);
            }
        }
        return laidOut(state);
    }

    /** The list laid out tall enough for all its rows. */
    private static RecyclerView laidOut(RecyclerView list) {
        // The list is measured and laid out at exactly 480 by 2000 pixels, so the RecyclerView
        // binds every row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void chooseAnotherTeamToSignUpFromCompetition() {
        signIn("8820");
        CompetitionDetailsActivity details = start(CompetitionDetailsActivity.class, new Intent().putExtra("competition_id", "8801"));
        click(details.findViewById(R.id.sign_up_button));
        Dialog choose = ShadowDialog.getLatestDialog();
        View root = choose.getWindow().getDecorView();
        // The click goes to the parent of the name text, the row that takes the click.
        click((View) viewWithText(root, "青岛海风队").getParent());
        // A team already in sign-up is refused with this toast.
        assertEquals("此球队已处于报名状态", toast());

        click((View) viewWithText(root, "崂山猎豹队").getParent());
        // Choosing 崂山猎豹队 creates its entry under "8801/8812".
        assertTrue(backend.data.getAsJsonObject("signup.entries").has("8801/8812"));
        // The state now shows the new team, second of the user's two signed-up teams.
        assertTrue(texts(signUpState(details)).containsAll(Arrays.asList("2/2", "崂山猎豹队", "未完成报名")));
    }

    @Test
    public void importMembersOfAnotherOwnTeamToWaitingList() {
        ToSubmitActivity activity = openPlayers();
        // Importing opens two dialogs in turn: first one to choose the team, then one listing its
        // members.
        click(activity.findViewById(R.id.tv_other_team_import));
        Dialog teams = ShadowDialog.getLatestDialog();
        click((View) viewWithText(teams.getWindow().getDecorView(), "崂山猎豹队").getParent());
        Dialog players = ShadowDialog.getLatestDialog();
        assertTrue(texts(players.getWindow().getDecorView()).contains("周立新"));
        // Members are selected in the dialog before the import is confirmed.
        click(players.findViewById(R.id.tv_select));
        click(players.findViewById(R.id.tv_ok_to_import));

        // The imported member, 8831, joins the waiting list as not submitted.
        assertFalse(person("8831").get("submitted").getAsBoolean());
        // The reloaded waiting list ends with the imported member.
        assertTrue(texts(laidOut(activity.findViewById(R.id.recyclerView2))).contains("周立新"));
    }

    @Test
    public void duplicateNumberIsCaughtWhenSelecting() {
        ToSubmitActivity activity = openPlayers();
        select(activity, "王海涛");
        select(activity, "赵子强");
        // Selecting 赵子强 after 王海涛 opens DuplicateNumberDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DuplicateNumberDialog);
        // The count stays at one, so the clashing player is not added to the selection.
        assertTrue(texts(activity).contains("提交( 1 )人参赛"));
    }
}
