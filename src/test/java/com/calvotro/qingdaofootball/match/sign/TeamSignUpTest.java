/*
 * Exercises the older team sign-up screens against the test backend as user 8820: choosing a team
 * and opening its requirement page, picking members for the player role, and setting kit colours.
 * Each test starts an activity with competition, team and role extras, acts through tick() and
 * pickColour(), and checks toasts and the JSON kept under signup.entries. person() reads back a
 * kept sign-up person by user id. Some tests edit that JSON before starting an activity, to set up
 * a case the server must refuse.
 */
package com.calvotro.qingdaofootball.match.sign;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.activity.ChooseTeamSignUpActivity;
import com.calvotro.qingdaofootball.match.sign.activity.TeamJerseyColorActivity;
import com.calvotro.qingdaofootball.match.sign.activity.TeamSignUpActivity;
import com.calvotro.qingdaofootball.match.sign.activity.TeamSignUpRequirement;
import com.calvotro.qingdaofootball.view.wgallery.WGallery;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing a team, its requirement page and picking a role's members, in the older sign-up screens. */
public class TeamSignUpTest extends AppTest {

    /** The kept sign-up person of team 8811 in competition 8801. */
    private JsonObject person(String userId) {
        // Walks the people array of entry 8801/8811 and returns the first person whose user_id
        // matches. An unknown id raises an AssertionError instead of returning null.
        for (JsonElement p : backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811").getAsJsonArray("people")) {
            if (p.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("no person " + userId);
    }

    @Test
    public void chooseTeamThenReadItsRequirements() {
        signIn("8820");
        ChooseTeamSignUpActivity choose = start(ChooseTeamSignUpActivity.class, new Intent().putExtra("competition_id", "8801"));
        assertTrue(texts(choose).containsAll(Arrays.asList("2026青岛市民足球联赛", "联赛", "8人制", "青岛海风队", "崂山猎豹队")));

        // The click goes to the parent of the label, which is the row holding the team name.
        click((View) viewWithText(choose.getWindow().getDecorView(), "崂山猎豹队").getParent());
        Intent intent = nextStarted(choose);
        // The started intent carries the chosen team's id, 8812.
        assertEquals("8812", intent.getStringExtra("team_id"));
        TeamSignUpRequirement require = start(TeamSignUpRequirement.class, intent);
        assertTrue(texts(require).containsAll(Arrays.asList("#2026青岛市民足球联赛", "未完成报名", "领队", "球员", "未提交")));
        // Opening the team's requirement page started its sign-up.
        assertTrue(backend.data.getAsJsonObject("signup.entries").has("8801/8812"));
    }

    @Test
    public void pickMembersOfRoleWithDuplicateNumbersCaught() {
        signIn("8820");
        TeamSignUpActivity activity = start(TeamSignUpActivity.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("role_key", "player").putExtra("role_name", "球员"));
        assertTrue(texts(activity).containsAll(Arrays.asList("王海涛", "李明远", "赵子强", "孙浩")));

        // Ticking these two members and saving is refused on the device, and the toast names
        // number 7 as the clash between them.
        tick(activity, "王海涛");
        tick(activity, "赵子强");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("7号球衣号码重复,不能提交", toast());

        // Ticking the same member again unticks it, so the clashing number leaves the selection.
        // The save then succeeds: 8821 and 8822 are marked submitted, and 8823 stays unsubmitted.
        tick(activity, "赵子强");
        tick(activity, "李明远");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("提交成功", toast());
        assertTrue(person("8821").get("submitted").getAsBoolean());
        assertTrue(person("8822").get("submitted").getAsBoolean());
        assertEquals(false, person("8823").get("submitted").getAsBoolean());
    }

    @Test
    public void numberOfAnAlreadySubmittedPlayerIsRefusedByServer() {
        signIn("8820");
        // Marking 8821 as already submitted in the backend data before the activity starts moves
        // the clash to the server. Its toast lacks the on-device wording's suffix, 8823 stays
        // unsubmitted and the screen stays open.
        person("8821").addProperty("submitted", true);
        person("8821").addProperty("state", "0");
        TeamSignUpActivity activity = start(TeamSignUpActivity.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("role_key", "player").putExtra("role_name", "球员"));
        tick(activity, "赵子强");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("7号球衣号码重复", toast());
        assertEquals(false, person("8823").get("submitted").getAsBoolean());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void memberLackingRequiredInformationCannotBePicked() {
        signIn("8820");
        TeamSignUpActivity activity = start(TeamSignUpActivity.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("role_key", "player").putExtra("role_name", "球员"));
        // This member's fixture lacks information the role needs, so ticking does not select them
        // and saving reports that no player is chosen.
        tick(activity, "孙浩");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("请选择球员", toast());
    }

    @Test
    public void setKitColoursFromRequirementPage() {
        signIn("8820");
        TeamSignUpRequirement require = start(TeamSignUpRequirement.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("competition_name", "2026青岛市民足球联赛"));
        // Opening the colour screen from the requirement page and saving with nothing picked
        // brings up the home colour prompt. No save_team_color POST is made.
        click(require.findViewById(R.id.jersey_color_relative));
        TeamJerseyColorActivity kits = start(TeamJerseyColorActivity.class, nextStarted(require));
        click(kits.findViewById(R.id.btn_save));
        assertEquals("请选择主场球衣颜色", toast());
        assertEquals(0, backend.count("POST competition/sign_up/8801/save_team_color"));

        // The kept colour codes are one lower than the gallery positions: item 2 is kept as "1",
        // item 1 as "0" and item 4 as "3". They sit under keys a, b and a_d for the home, away and
        // home goalkeeper parts.
        pickColour(kits, R.id.home_jackets_click, 2);
        pickColour(kits, R.id.away_jackets_click, 1);
        pickColour(kits, R.id.home_goal_keeper_jackets_click, 4);
        click(kits.findViewById(R.id.btn_save));
        assertEquals("提交成功", toast());
        JsonObject color = backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811").getAsJsonObject("color");
        assertEquals("1", color.getAsJsonObject("a").get("c").getAsString());
        assertEquals("0", color.getAsJsonObject("b").get("c").getAsString());
        assertEquals("3", color.getAsJsonObject("a_d").get("c").getAsString());
    }

    @Test
    public void keptKitColourClearedAgainIsAskedFor() {
        signIn("8820");
        // Seeds a kept colour set so the screen opens filled. Choosing item 0, the no-colour
        // entry, for the home kit must bring back the home prompt instead of resubmitting.
        backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811")
                .add("color", JsonParser.parseString("{\"a\": {\"c\": \"1\"}, \"b\": {\"c\": \"0\"}, \"a_d\": {\"c\": \"3\"}}"));
        TeamSignUpRequirement require = start(TeamSignUpRequirement.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("competition_name", "2026青岛市民足球联赛"));
        click(require.findViewById(R.id.jersey_color_relative));
        TeamJerseyColorActivity kits = start(TeamJerseyColorActivity.class, nextStarted(require));
        pickColour(kits, R.id.home_jackets_click, 0);
        click(kits.findViewById(R.id.btn_save));
        assertEquals("请选择主场球衣颜色", toast());
        assertEquals(0, backend.count("POST competition/sign_up/8801/save_team_color"));
    }

    /** Opens the colour dialog of the kit part and picks the gallery item (0 is no colour). */
    private void pickColour(TeamJerseyColorActivity kits, int part, int item) {
        // Opens the part's dialog, sets the WGallery selection and lets pending work run before
        // confirming with tv_ok.
        click(kits.findViewById(part));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WGallery) dialog.findViewById(R.id.wGallery)).setSelection(item);
        settle();
        click(dialog.findViewById(R.id.tv_ok));
    }

    private void tick(TeamSignUpActivity activity, String name) {
        ListView list = activity.findViewById(R.id.sign_up_listView);
        // Only the ListView's current child views are searched, so a member must be laid out on
        // screen to be found. The click goes to the row's click_view.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (texts(row).contains(name)) {
                click(row.findViewById(R.id.click_view));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
