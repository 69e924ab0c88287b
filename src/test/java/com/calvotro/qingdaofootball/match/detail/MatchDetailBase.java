package com.calvotro.qingdaofootball.match.detail;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the match detail tests: opening a match as a schedule does, tabs, dialogs. */
public abstract class MatchDetailBase extends AppTest {

    /** Opens the match as a schedule entry does, the recorded video being 1:52:10 long. */
    protected MatchDetailsActivity open(String matchId, String liveId) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(Interface.BaseUrl + "/media/replay502.mp4", new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "6730000");
        MatchDetailsActivity a = start(MatchDetailsActivity.class, new Intent()
                .putExtra("schedule", "schedule").putExtra("match_id", matchId).putExtra("live_id", liveId));
        frame();
        return a;
    }

    /** Lets a frame pass so lists lay out their rows. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Selects the tab with this title and returns the texts of its page (a fragment of that type). */
    protected List<String> tab(MatchDetailsActivity a, String title, Class<? extends Fragment> page) {
        TabLayout tabs = a.findViewById(R.id.mTabLayout);
        ViewPager pager = a.findViewById(R.id.mViewPager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                pager.setCurrentItem(i, false);
            }
        }
        settle();
        frame();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return texts(f.getView());
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** The root view of the dialog shown last. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Types the code into the shown code dialog and confirms it. */
    protected void enterCode(String code) {
        View d = dialog();
        ((EditText) d.findViewById(R.id.ed_code)).setText(code);
        click(d.findViewById(R.id.tv_ok));
        frame();
    }

    /** Clicks the visible text, or the row holding it when the text itself takes no clicks. */
    protected void clickText(View root, String text) {
        View v = viewWithText(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
        frame();
    }

    protected PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }
}
