/*
 * Opens a school or institution home page with an id and an institution_type extra. It checks the
 * page's name, region, tag flow and competition list, the detail screen that one competition row
 * opens, and the placeholder shown when there are no competitions.
 */
package com.calvotro.qingdaofootball.recruit;

import android.content.Intent;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.SchoolMechanismHomePageActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.view.FlowLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A school's or institution's home page, opened as the search lists open it. */
@Config(qualifiers = "w400dp-h3000dp")
public class SchoolHomePageTest extends AppTest {

    private SchoolMechanismHomePageActivity open(String id, String type) {
        return start(SchoolMechanismHomePageActivity.class, new Intent().putExtra("id", id).putExtra("institution_type", type));
    }

    @Test
    public void homePageShowsTagsAndCompetitions() {
        SchoolMechanismHomePageActivity page = open("1", "2");
        List<String> texts = texts(page);
        assertTrue(texts.containsAll(Arrays.asList("青岛星光青训中心", "所在地区：市北区", "2026市北区五人制足球赛", "青少年系列赛U12组")));
        FlowLayout tags = page.findViewById(R.id.flowLayout);
        // Institution 1 of type 2 is seeded with three tags, each one a child of the flow layout.
        assertEquals(3, tags.getChildCount());
        assertTrue(texts(tags).containsAll(Arrays.asList("青训", "U12梯队", "周末营")));
    }

    @Test
    public void competitionRowOpensThatCompetition() {
        SchoolMechanismHomePageActivity page = open("1", "2");
        // Tapping the competition title's clickable view starts CompetitionDetailsActivity, which
        // is started here from the intent the page fired.
        click(clickable(viewWithText(page.getWindow().getDecorView(), "2026市北区五人制足球赛")));
        CompetitionDetailsActivity competition = start(CompetitionDetailsActivity.class, nextStarted(page));
        assertTrue(texts(competition).containsAll(Arrays.asList("2026市北区五人制足球赛", "青岛市市北区", "报名阶段")));
    }

    @Test
    public void schoolWithoutCompetitionsSaysSo() {
        SchoolMechanismHomePageActivity page = open("4", "3");
        // School 4 of type 3 has no competitions, so the placeholder text shows in their place.
        assertTrue(texts(page).containsAll(Arrays.asList("青岛第二中学", "高中组", "暂无数据")));
    }
}
