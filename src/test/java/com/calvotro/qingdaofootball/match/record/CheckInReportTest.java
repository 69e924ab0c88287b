/*
 * Drives the check-in screen and the report upload screen of match 301, each after signing in as
 * user 1, and checks both the toast shown and the JSON kept in backend.data. checkIn and report
 * start their activity with the extras that screen reads, then run frame before any click. The two
 * check-in tests differ only in the auth code passed. The two report tests differ in whether an
 * image is picked before the upload button is pressed.
 */
package com.calvotro.qingdaofootball.match.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.PlayerRecordActivity;
import com.calvotro.qingdaofootball.match.competition.activity.UploadReportActivity;
import com.calvotro.qingdaofootball.match.detail.MatchDetailBase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking players in for a match, and uploading a match report with images. */
public class CheckInReportTest extends MatchDetailBase {

    /**
     * The auth_code extra is the only value the check-in tests change: "8080" leads to a
     * successful submit and "1111" to a refusal. The team names, ids and empty image extras are
     * the same for every test.
     */
    private PlayerRecordActivity checkIn(String code) {
        signIn("1");
        PlayerRecordActivity p = start(PlayerRecordActivity.class, new Intent().putExtra("type", "球员检录").putExtra("match_id", "301")
                .putExtra("home_name", "青岛海牛青年队").putExtra("away_name", "市南星辰足球俱乐部").putExtra("home_team_id", "201")
                .putExtra("away_team_id", "202").putExtra("home_team_image", "").putExtra("away_team_image", "")
                .putExtra("auth_code", code));
        // Running a frame lets the screen lay out its player list, so texts and findViewById can
        // see the rows.
        frame();
        return p;
    }

    @Test
    public void playerMarkedNotArrivedIsSubmitted() {
        PlayerRecordActivity p = checkIn("8080");
        assertTrue(texts(p).contains("王浩然"));
        click(p.findViewById(R.id.tv_not_arrived));
        click(p.findViewById(R.id.tv_all_submit));
        assertEquals("提交成功", toast());
        // Player 2001 starts as "1", which the refused test shows is kept, and becomes "0" once
        // marked not arrived and submitted.
        assertEquals("0", backend.data.getAsJsonObject("md_check_in").getAsJsonObject("301").get("2001").getAsString());
    }

    @Test
    public void checkInWithAWrongCodeIsRefused() {
        PlayerRecordActivity p = checkIn("1111");
        click(p.findViewById(R.id.tv_all_submit));
        assertEquals("权限码错误", toast());
        // The stored status is still "1", so a wrong code leaves the check-in data untouched as
        // well as showing the error toast.
        assertEquals("1", backend.data.getAsJsonObject("md_check_in").getAsJsonObject("301").get("2001").getAsString());
    }

    private UploadReportActivity report() {
        signIn("1");
        UploadReportActivity u = start(UploadReportActivity.class, new Intent()
                .putExtra("match_id", "301").putExtra("key", "referee").putExtra("title", "裁判报告"));
        frame();
        return u;
    }

    @Test
    public void reportWithAnImageIsUploaded() throws Exception {
        UploadReportActivity u = report();
        // A real 4x4 PNG written to the cache directory gives the picker result a file Uri that
        // the screen can open and send.
        File image = new File(app.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first row of the image list opens a picker; nextStarted returns the intent it fired,
        // so the result can be handed back against that same intent.
        click(((ViewGroup) u.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rv_click));
        Intent pick = nextStarted(u);
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        click(u.findViewById(R.id.btn_upload));
        // The upload completes asynchronously, so the test polls for the success toast instead of
        // asserting straight after the click.
        waitFor(() -> "上传报告成功".equals(toast()));
        assertEquals(1, backend.data.getAsJsonObject("md_reports").getAsJsonObject("301")
                .getAsJsonObject("referee").getAsJsonArray("images").size());
    }

    @Test
    public void reportWithoutImagesIsRefused() {
        UploadReportActivity u = report();
        click(u.findViewById(R.id.btn_upload));
        assertEquals("请上传报告图片", toast());
        // With no image chosen, nothing is stored under the "referee" key of match 301.
        assertTrue(!backend.data.getAsJsonObject("md_reports").getAsJsonObject("301").has("referee"));
    }
}
