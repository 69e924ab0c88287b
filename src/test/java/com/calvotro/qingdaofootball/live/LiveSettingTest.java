package com.calvotro.qingdaofootball.live;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.OperatingInstructionActivity;
import com.calvotro.qingdaofootball.live.fragment.LiveActivityFragment;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting up a live room: an activity, or a match imported from a competition. */
@Config(qualifiers = "w400dp-h2000dp")
public class LiveSettingTest extends AppTest {

    /** The intent the live tab builds once the permission code is accepted. */
    static Intent fromLiveTab() {
        return new Intent().putExtra("live_id", "0").putExtra("count", "2").putExtra("institution_name", "崂山区足球协会")
                .putExtra("institution_id", "11").putExtra("institution_type", "1").putExtra("code", "5501").putExtra("show_watermark", "1");
    }

    static View page(LiveSettingActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog.findViewById(id));
    }

    @Test
    public void planAnActivityLive() {
        signIn("1");
        LiveSettingActivity activity = start(LiveSettingActivity.class, fromLiveTab());
        click(activity.findViewById(R.id.tv_activity));
        View form = page(activity, LiveActivityFragment.class);
        ((EditText) form.findViewById(R.id.ed_activity_name)).setText("周末亲子足球赛");
        click(form.findViewById(R.id.rv_plan_live));
        dialogClick(R.id.tv_next);
        dialogClick(R.id.tv_ok);

        assertEquals("加入直播预告成功", toast());
        assertTrue(activity.isFinishing());
        JsonObject live = backend.array("lives").get(backend.array("lives").size() - 1).getAsJsonObject();
        assertEquals("周末亲子足球赛", live.get("live_name").getAsString());
        assertEquals("11", live.get("institution_id").getAsString());
        assertTrue(live.get("push_url").getAsString().startsWith("rtmp://"));

        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_live));
        assertTrue(texts(main).contains("周末亲子足球赛"));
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
