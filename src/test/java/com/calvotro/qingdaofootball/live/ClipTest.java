package com.calvotro.qingdaofootball.live;

import android.content.Intent;
import android.widget.PopupWindow;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.activity.ClipActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clipping a live's highlights: the live's points on the timeline. */
@Config(qualifiers = "w400dp-h2000dp")
public class ClipTest extends AppTest {

    @Test
    public void clipShowsTheLivesPoints() {
        signIn("1");
        // As the match's manage page opens it, once the live's video is downloaded.
        ClipActivity clip = start(ClipActivity.class, new Intent().putExtra("live_id", "502").putExtra("video_url", "/sdcard/QingDaoFootball_502.mp4"));
        click(clip.findViewById(R.id.tv_look_point));
        PopupWindow points = shadowOf(app).getLatestPopupWindow();
        assertTrue(texts(points.getContentView()).containsAll(List.of("进球 1", "精彩 1", "进球 2")));
    }
}
