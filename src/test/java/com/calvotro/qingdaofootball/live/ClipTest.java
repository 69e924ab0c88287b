/*
 * Checks the clip screens of a finished live against the test backend. ClipActivity shows the
 * live's points and reports cuts that fail. ConfirmClipActivity takes clips that are already cut
 * and joined, uploads and posts them, and finishes with a result. Media lengths come from
 * Robolectric's ShadowMediaMetadataRetriever, and the posted clips are read back from the match
 * details' video tab.
 */
package com.calvotro.qingdaofootball.live;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.activity.ClipActivity;
import com.calvotro.qingdaofootball.live.activity.ConfirmClipActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.fragment.MatchDetailVideoFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clipping a live's highlights: the live's points on the timeline, then the cut clips confirmed. */
@Config(qualifiers = "w400dp-h2000dp")
public class ClipTest extends AppTest {

    @Test
    public void clipShowsTheLivesPoints() {
        signIn("1");
        // As the match's manage page opens it, once the live's video is downloaded.
        ClipActivity clip = start(ClipActivity.class, new Intent().putExtra("live_id", "502").putExtra("video_url", "/sdcard/QingDaoFootball_502.mp4"));
        // The points button opens a popup window that lists each point by its type and a number
        // counted within that type.
        click(clip.findViewById(R.id.tv_look_point));
        PopupWindow points = shadowOf(app).getLatestPopupWindow();
        assertTrue(texts(points.getContentView()).containsAll(List.of("进球 1", "精彩 1", "进球 2")));
    }

    @Test
    public void clipsThatCannotBeCutEndTheWaitAndSaySo() {
        signIn("1");
        // The downloaded video is gone, so no clip can be cut from it.
        ClipActivity clip = start(ClipActivity.class, new Intent().putExtra("live_id", "502").putExtra("video_url", "/sdcard/QingDaoFootball_502.mp4"));
        // Asking to cut shows a loading view, and waitFor polls until that view is hidden.
        click(clip.findViewById(R.id.tv_finishing_dot));
        View wait = clip.findViewById(R.id.rv_clip_loading);
        waitFor(() -> wait.getVisibility() != View.VISIBLE);
        assertEquals("剪辑失败", toast());
    }

    /** A cut clip as the clip screen hands it on: its file, length, type and points. */
    private static HashMap<String, Object> cut(File file, String type, long second) throws IOException {
        // Only an existing file is needed here; its bytes are placeholder text naming the second.
        Files.write(file.toPath(), ("clip " + second).getBytes());
        HashMap<String, Object> point = new HashMap<>();
        // A point is its second in the live plus its type; type "1" appears as a goal and "2" as a
        // highlight in the titles checked below.
        point.put("point", second);
        point.put("type", type);
        HashMap<String, Object> clip = new HashMap<>();
        clip.put("video_path", file.getPath());
        clip.put("length", "00:15");
        clip.put("content_type", type);
        // HashMap and ArrayList are Serializable, so the list of maps can travel as an intent
        // extra.
        clip.put("points", new ArrayList<>(List.of(point)));
        return clip;
    }

    @Test
    public void confirmedClipsAreUploadedPostedAndListAmongTheMatchsVideos() throws IOException {
        signIn("1");
        File dir = app.getCacheDir();
        File joined = new File(dir, "CompositeVideo.mp4");
        Files.write(joined.toPath(), "joined clips".getBytes());
        // Registers 30000 ms as the joined file's duration, which the confirm screen shows as
        // "00:30".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(joined.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        // The points at 720 s and 1930 s are titled minute 13 and minute 33 below, that is, whole
        // minutes elapsed plus one (720 / 60 = 12, 1930 / 60 = 32).
        ArrayList<Map<String, Object>> clips = new ArrayList<>(List.of(cut(new File(dir, "ClipVideo_0.mp4"), "1", 720),
                cut(new File(dir, "ClipVideo_1.mp4"), "2", 1930)));
        // As the clip screen opens it once the clips are cut and joined.
        Intent intent = new Intent().putExtra("live_id", "502").putExtra("name", "崂山飓风队 vs 青岛海牛青年队")
                .putExtra("CompositeVideoPath", joined.getPath()).putExtra("pointList", clips);
        ConfirmClipActivity confirm = start(ConfirmClipActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The title, the clip count and the joined length show once the screen has loaded.
        assertTrue(texts(confirm).containsAll(List.of("崂山飓风队 vs 青岛海牛青年队", "2个", "00:30")));

        click(confirm.findViewById(R.id.tv_finish_editing));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Uploading and posting take several round trips, so up to 100 rounds of 100 ms looper
        // time plus settle() run until the screen finishes.
        for (int i = 0; i < 100 && !confirm.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
        assertTrue(confirm.isFinishing());
        // The screen returns result code 300, after exactly one POST to lives/point.
        assertEquals(300, shadowOf(confirm).getResultCode());
        assertEquals(1, backend.count("POST lives/point"));

        // The clips replace the match's earlier ones; the recording stays.
        MatchDetailsActivity match = start(MatchDetailsActivity.class, new Intent()
                .putExtra("schedule", "schedule").putExtra("match_id", "302").putExtra("live_id", "502"));
        TabLayout tabs = match.findViewById(R.id.mTabLayout);
        // Finds the tab titled 视频 by its text, so the test does not depend on the tab's position.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("视频".contentEquals(tabs.getTabAt(i).getText())) {
                ((ViewPager) match.findViewById(R.id.mViewPager)).setCurrentItem(i, false);
            }
        }
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String videos = "";
        // Reads the texts from the video fragment's own view; if several are attached, the last
        // one found wins.
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchDetailVideoFragment) {
                videos = texts(f.getView()).toString();
            }
        }
        // The recording is still listed, the joined clip is titled after the match name, each
        // point is titled by minute and type, and a title from the earlier clips is gone.
        assertTrue(videos, videos.contains("全场录像") && videos.contains("崂山飓风队 vs 青岛海牛青年队 集锦")
                && videos.contains("第13分钟进球") && videos.contains("第33分钟精彩") && !videos.contains("张宇航"));
    }
}
