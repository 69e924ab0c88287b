/*
 * Tests the video tab of a finished match. It saves a goal clip to the user's videos and sees the
 * menu label change once saved. It downloads the reel after storage permission is granted, and it
 * checks that a guest who tries to save is sent to login. videoButton finds a row's save/download
 * button by the row's position in the list.
 */
package com.calvotro.qingdaofootball.match.detail;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.fragment.MatchDetailVideoFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match's saved videos: save one to the user's videos, download one. */
public class VideoTest extends MatchDetailBase {

    @Test
    public void saveVideoToMineThenDownloadIt() {
        signIn("2001");
        MatchDetailsActivity a = open("302", "502");
        List<String> videos = tab(a, "视频", MatchDetailVideoFragment.class);
        assertTrue(videos.toString(), videos.containsAll(List.of("【 录像 】全场录像", "【 集锦 】全场集锦", "【 进球片段 】12' 张宇航 进球")));

        // Save the goal: it is kept among the user's videos and its menu then says so.
        click(videoButton(a, 2));
        click(viewWithText(dialog(), "保存到我的视频"));
        // Row 2 is the goal; its point of 720 matches the 12' label counted in seconds, 12 * 60.
        String mine = backend.data.getAsJsonObject("md_saved").getAsJsonArray("2001").toString();
        assertTrue(mine, mine.contains("\"point\":\"720\""));
        click(videoButton(a, 2));
        // A second try finds the menu reading 已保存到我的视频, which answers with a toast and saves
        // nothing again.
        click(viewWithText(dialog(), "已保存到我的视频"));
        assertEquals("已存在我的视频列表", toast());

        // Download the reel once storage may be written.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(videoButton(a, 1));
        click(viewWithText(dialog(), "下载到本地相册"));
        // The download finishes after the click, so the test waits for the success dialog, then
        // checks the reel was fetched.
        waitFor(() -> texts(dialog()).contains("成功下载到本地相册"));
        assertTrue(backend.count("GET media/reel502.mp4") > 0);
    }

    @Test
    public void savingNeedsSignIn() {
        MatchDetailsActivity a = open("302", "502");
        tab(a, "视频", MatchDetailVideoFragment.class);
        click(videoButton(a, 0));
        click(viewWithText(dialog(), "保存到我的视频"));
        // A guest is sent to the recommended login screen, and no save request is posted.
        assertEquals("com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity", nextStarted(a).getComponent().getClassName());
        assertEquals(0, backend.count("POST lives/save_file"));
    }

    private View videoButton(MatchDetailsActivity a, int row) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchDetailVideoFragment) {
                ViewGroup list = f.getView().findViewById(R.id.recyclerView);
                // getChildAt counts laid-out child views, so a row index here means a position
                // among the rows currently on screen.
                return list.getChildAt(row).findViewById(R.id.tv_save_download);
            }
        }
        throw new AssertionError("no video page");
    }
}
