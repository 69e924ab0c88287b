/*
 * Tests the team screens that open from the mine tab for user 1. It covers the team list, where
 * the leader's leave action is refused, and creating a team with an uploaded logo and a chosen
 * region. It also covers the form checks on the name and the join code, and the region dialog's
 * province and city tabs. Creation follows the result chain back: the new team's home page answers
 * the create screen, which finishes, and its result goes to MainActivity so the mine tab reloads.
 * chooseRegion drives the region dialog for the create tests.
 */
package com.calvotro.qingdaofootball.mine.lists;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.CreateTeamActivity;
import com.calvotro.qingdaofootball.mine.activity.TeamListActivity;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.view.dialog.SelectRegionDialog;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamsTest extends MineListsBase {

    @Test
    public void myTeamsOpenFromTheTeamCard() {
        MainActivity main = mineTab();
        TeamListActivity teams = open(main, R.id.look_more, TeamListActivity.class);
        assertTrue(texts(teams).toString(), texts(teams).containsAll(List.of("球队列表", "青岛海风队", "所在地区：市南区")));
        assertEquals(1, ((RecyclerView) teams.findViewById(R.id.swipeRecyclerView)).getAdapter().getItemCount());

        // Its leader may not leave a team that has other members.
        click(clickable(viewWithText(teams.getWindow().getDecorView(), "退出球队")));
        // Confirming the leave dialog is refused because the team still has other members, so the
        // list keeps its one team.
        click(viewWithText(dialogView(), "确定"));
        assertEquals("创建者退出球队，请先移交权限", toast());
        assertEquals(1, ((RecyclerView) teams.findViewById(R.id.swipeRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aCreatedTeamShowsOnTheMineTabAndInMyTeams() throws IOException {
        MainActivity main = mineTab();
        click(main.findViewById(R.id.create_team_click));
        Intent createIntent = nextStarted(main);
        CreateTeamActivity create = start(CreateTeamActivity.class, createIntent);

        // The logo: picked from the gallery, cropped, then uploaded.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Camera and storage permissions are granted before the logo tap, and the choice dialog's
        // gallery entry is then picked.
        click(create.findViewById(R.id.team_logo_imageView));
        click(viewWithText(dialogView(), "从相册选择"));
        // The gallery answer carries a content URI. The activity reacts by starting a crop intent
        // whose EXTRA_OUTPUT names the file the cropped image should land in.
        shadowOf(create).receiveResult(nextStarted(create), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = nextStarted(create);
        // No crop app runs, so the test writes three bytes to that output path itself, creating
        // its parent directories. Returning RESULT_OK with no data then lets the activity take the
        // file and upload it.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        settle();

        ((EditText) create.findViewById(R.id.team_name_editText)).setText("麦岛晨风队");
        ((EditText) create.findViewById(R.id.team_pwd_editText)).setText("8866");
        chooseRegion(create, "崂山区");
        click(create.findViewById(R.id.create_team_textView));
        // The new team is the last entry of the teams array. Its image path containing
        // /img/upload- shows that the logo went through the upload.
        JsonObject team = backend.array("teams").get(backend.array("teams").size() - 1).getAsJsonObject();
        assertEquals("麦岛晨风队", team.get("team_name").getAsString());
        assertEquals("崂山区", team.get("area").getAsString());
        assertTrue(team.get("image").getAsString().contains("/img/upload-"));
        // After creating the team, the screen starts the team's home page with the new team_id as
        // an extra.
        Intent home = nextStarted(create);
        assertEquals(TeamHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(team.get("team_id").getAsString(), home.getStringExtra("team_id"));

        // Back from the team's home page the mine tab reloads its team cards.
        shadowOf(create).receiveResult(home, 300, new Intent());
        // Receiving result code 300 from the home page finishes the create screen. Its own result
        // code and intent are then handed to MainActivity as the answer to createIntent.
        assertTrue(create.isFinishing());
        shadowOf(main).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        settle();
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("青岛海风队", "麦岛晨风队")));
        // Started with user_id "1", the team list shows both teams and the new team's region.
        TeamListActivity teams = start(TeamListActivity.class, new Intent().putExtra("user_id", "1"));
        assertTrue(texts(teams).containsAll(List.of("青岛海风队", "麦岛晨风队", "所在地区：崂山区")));
    }

    @Test
    public void aTeamNeedsANameAndAFourDigitCode() {
        signIn("1");
        CreateTeamActivity create = start(CreateTeamActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.team_name_editText)).setText("麦岛晨风队");
        ((EditText) create.findViewById(R.id.team_pwd_editText)).setText("886");
        chooseRegion(create, "崂山区");
        // With a three-character code, performClick returns false, meaning no click listener is
        // set on the create button, so nothing is sent and no toast appears.
        assertFalse(create.findViewById(R.id.create_team_textView).performClick());

        ((EditText) create.findViewById(R.id.team_pwd_editText)).setText("88a6");
        // Four characters including a letter make the button clickable, but the click is rejected
        // because the code is not four digits.
        click(create.findViewById(R.id.create_team_textView));
        assertEquals("入队密码为四位数", toast());
        ((EditText) create.findViewById(R.id.team_pwd_editText)).setText("8866");
        ((EditText) create.findViewById(R.id.team_name_editText)).setText("   ");
        // A name of only spaces counts as no name.
        click(create.findViewById(R.id.create_team_textView));
        assertEquals("请输入球队名称", toast());
        // The team count stays at 13, so none of the attempts created a team.
        assertEquals(13, backend.array("teams").size());
    }

    @Test
    public void theRegionDialogTabsFollowTheChosenProvince() {
        CreateTeamActivity create = start(CreateTeamActivity.class, new Intent());
        // Both listener methods are empty because the test checks the dialog's own views, not its
        // callbacks; no user is signed in here.
        SelectRegionDialog dialog = new SelectRegionDialog(create, "选择地区", new SelectRegionDialog.SelectRegionListener() {
            @Override
            public void callBack(List<String> id, String province, String city, String value) {
            }

            @Override
            public void RegionResult(String regionId, String address) {
            }
        });
        settle();
        dialog.show();
        settle();
        // Picking the province puts its name on the province tab and checks the city tab, so the
        // city list comes next.
        click(clickable(viewWithText(dialogView(), "山东省")));
        // The city list's request shows a loading dialog, so the region dialog's own views are read.
        assertEquals("山东省", ((TextView) dialog.findViewById(R.id.province_radiobutton)).getText().toString());
        assertTrue(((RadioButton) dialog.findViewById(R.id.city_radiobutton)).isChecked());
    }

    /**
     * Opens the region dialog from the create form, clicks the named district through clickable(),
     * and confirms with tv_ok. dialogView() is read again for each step.
     */
    private void chooseRegion(CreateTeamActivity create, String name) {
        click(create.findViewById(R.id.team_region_textView));
        click(clickable(viewWithText(dialogView(), name)));
        click(dialogView().findViewById(R.id.tv_ok));
    }
}
