/*
 * Follows an engagement from the list through its detail to the venue map, and then to the bottom
 * dialog of navigation apps. Choosing an app starts an intent aimed at that app's package,
 * carrying the venue's coordinates and encoded name. An app that no activity can handle produces a
 * not-installed toast. openVenueApps() builds the shared path up to the dialog.
 */
package com.calvotro.qingdaofootball.recruit;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.NavigationActivity;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementActivity;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A match's venue on the map, handed to a navigation app picked from the bottom dialog. */
@Config(qualifiers = "w400dp-h3000dp")
public class NavigationTest extends AppTest {

    /** Opens the venue of the newest engagement from its detail, and the app list. */
    private Dialog openVenueApps() {
        RecruitFindTeamEngagementActivity list = start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", "engagement"));
        // findViewById returns the first linear_parent in the tree, so the first row of the list
        // is opened.
        click(list.findViewById(R.id.linear_parent));
        RecruitFindTeamEngagementDetailActivity detail = start(RecruitFindTeamEngagementDetailActivity.class, nextStarted(list));
        click(detail.findViewById(R.id.linear_match_address));
        NavigationActivity map = start(NavigationActivity.class, nextStarted(detail));
        assertEquals("天泰体育场", ((android.widget.TextView) map.findViewById(R.id.tv_address)).getText().toString());
        click(map.findViewById(R.id.tv_navigation));
        // The app list is the latest dialog shown after the navigation button is clicked.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void venueGoesToTheChosenMapApp() {
        Dialog apps = openVenueApps();
        View root = apps.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("高德地图", "百度地图", "腾讯地图")));
        click(viewWithText(root, "高德地图"));
        Intent navi = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The data URI carries the destination latitude, longitude and the Uri-encoded venue name
        // as query values.
        assertTrue(navi.getDataString(), navi.getDataString().contains("dlat=36.0863&dlon=120.3736&dname=" + android.net.Uri.encode("天泰体育场")));
    }

    @Test
    public void missingMapAppIsReported() {
        Dialog apps = openVenueApps();
        // With checkActivities on, starting an activity that no installed app resolves fails. The
        // chosen app is therefore reported as not installed.
        shadowOf(app).checkActivities(true);
        click(viewWithText(apps.getWindow().getDecorView(), "百度地图"));
        assertEquals("未安装百度地图", toast());
    }
}
