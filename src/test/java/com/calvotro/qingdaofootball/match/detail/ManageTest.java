/*
 * Covers the manage tab of a match detail. Each entry (data recording, team check-in, reports,
 * live start, clip editing) asks for a permission code in a dialog, then starts its screen with
 * the extras checked here. Wrong codes, an ended match and a user without real-name certification
 * are refused. The tests use dialog, enterCode and clickText from MatchDetailBase, so each step
 * acts on the dialog shown last.
 */
package com.calvotro.qingdaofootball.match.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.activity.ClipActivity;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.match.competition.activity.DataRecordActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.PlayerRecordActivity;
import com.calvotro.qingdaofootball.match.competition.activity.UploadReportActivity;
import com.calvotro.qingdaofootball.match.competition.fragment.ManageFragment;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A match manager's entries: each asks for the permission code and starts its screen. */
public class ManageTest extends MatchDetailBase {

    @Test
    public void managerEntriesStartTheirScreens() throws Exception {
        // User 1's codes are accepted in these tests; user 2 in the last test lacks real-name
        // certification.
        signIn("1");
        MatchDetailsActivity a = open("301", "501");
        tab(a, "管理", ManageFragment.class);

        // Recording asks for the code, then whether to start recording this match.
        click(a.findViewById(R.id.tv_data_record));
        enterCode("8080");
        assertTrue(texts(dialog()).contains("是否开始记录本场比赛数据？"));
        click(dialog().findViewById(R.id.tv_ok));
        // Confirming sets live_step of match 301 to 1 on the server before the record screen
        // starts.
        assertEquals("1", backend.data.getAsJsonObject("md_matches").getAsJsonObject("301").get("live_step").getAsString());
        Intent record = nextStarted(a);
        assertEquals(DataRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("301", record.getStringExtra("match_id"));

        click(a.findViewById(R.id.tv_team_check_in));
        enterCode("8080");
        // After the code, check-in offers a choice; the chosen label goes on as the type extra,
        // with the entered code as auth_code.
        clickText(dialog(), "球员检录");
        Intent checkIn = nextStarted(a);
        assertEquals(PlayerRecordActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals("球员检录", checkIn.getStringExtra("type"));
        assertEquals("8080", checkIn.getStringExtra("auth_code"));

        click(a.findViewById(R.id.tv_report));
        // Reports run in the other order: the report kind is chosen before the code, and the
        // referee report is passed as key "referee".
        clickText(dialog(), "裁判报告");
        enterCode("8080");
        Intent report = nextStarted(a);
        assertEquals(UploadReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("referee", report.getStringExtra("key"));

        // The live is running: starting a live resumes it without a code.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(a.findViewById(R.id.tv_start_live));
        Intent live = nextStarted(a);
        assertEquals(StartLiveActivity.class.getName(), live.getComponent().getClassName());
        // is_start_live "yes" is what resuming live 501 passes to the live screen.
        assertEquals("yes", live.getStringExtra("is_start_live"));
    }

    @Test
    public void liveSettingsAndClipsTakeTheLiveCheckCode() throws Exception {
        signIn("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MatchDetailsActivity a = open("303", "503");
        tab(a, "管理", ManageFragment.class);
        click(a.findViewById(R.id.tv_start_live));
        // Match 303's entry asks for a code and opens the live settings, carrying the institution
        // name and that code.
        enterCode("5503");
        Intent settings = nextStarted(a);
        assertEquals(LiveSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("崂山区足球协会", settings.getStringExtra("institution_name"));
        assertEquals("5503", settings.getStringExtra("code"));

        // The recording of a finished live, already downloaded, opens in the clip editor.
        File video = new File(Environment.getExternalStorageDirectory(), "青岛足球/QingDaoFootball_502.mp4");
        // The file is created empty at the download path built from live id 502, so the entry
        // finds the recording already downloaded.
        video.getParentFile().mkdirs();
        assertTrue(video.createNewFile());
        MatchDetailsActivity done = open("302", "502");
        tab(done, "管理", ManageFragment.class);
        click(done.findViewById(R.id.tv_edit_collection));
        enterCode("5502");
        Intent clip = nextStarted(done);
        assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
        // The clip editor gets the local file's absolute path, not a remote address.
        assertEquals(video.getAbsolutePath(), clip.getStringExtra("video_url"));
    }

    @Test
    public void anEndedMatchIsNotStartedAgain() {
        signIn("1");
        MatchDetailsActivity a = open("302", "502");
        tab(a, "管理", ManageFragment.class);
        click(a.findViewById(R.id.tv_data_record));
        enterCode("6060");
        click(dialog().findViewById(R.id.tv_ok));
        assertEquals("比赛已结束，无法进行数据记录", toast());
        // Match 302 has ended: confirming only shows a toast, its step stays 6 and no screen
        // starts.
        assertEquals(6, backend.data.getAsJsonObject("md_matches").getAsJsonObject("302").get("step").getAsInt());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongCodeAndMissingRealNameAreRefused() {
        signIn("2");
        MatchDetailsActivity a = open("301", "501");
        tab(a, "管理", ManageFragment.class);
        click(a.findViewById(R.id.tv_data_record));
        // A wrong code gets only a toast, and no screen is started.
        enterCode("1234");
        assertEquals("权限码错误", toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a.findViewById(R.id.tv_report));
        // Without real-name certification the report entry shows a notice dialog instead of the
        // report choice.
        assertTrue(texts(dialog()).contains("完成实名认证后，才可上传报告"));
    }
}
