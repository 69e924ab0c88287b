/*
 * Drives the team enclosure form as signed-in user 8820: it fills the required intro text,
 * attaches a photo through the camera and rotation screens, saves, and checks what the backend
 * kept for entry 8801/8811. open() starts the activity with the competition, team and state
 * extras, and row() finds a form row by its title so later steps can reach that row's own widgets.
 * The photo step has a fixed order: grant permissions, pick the camera in the dialog, write a real
 * JPEG where the capture intent asked, return the capture result, then run the crop screen and
 * return its result.
 */
package com.calvotro.qingdaofootball.match.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.activity.TeamEnclosureActivity;
import com.calvotro.qingdaofootball.view.CropRotationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filling a signed-up team's enclosures with a text and a photo, from its sign-up state. */
public class TeamEnclosureTest extends AppTest {

    /**
     * Signing in first makes the activity's requests run as user 8820. team_state "0" is the
     * sign-up state the form starts from.
     */
    private TeamEnclosureActivity open() {
        signIn("8820");
        return start(TeamEnclosureActivity.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("team_state", "0"));
    }

    /**
     * Searches the children of content_view for one whose texts include the title, so a row is
     * found by its label rather than by its position. An AssertionError names a missing title.
     */
    private static ViewGroup row(TeamEnclosureActivity activity, String title) {
        LinearLayout rows = activity.findViewById(R.id.content_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                return (ViewGroup) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void fillTextAndTakePhotoThenSubmit() throws Exception {
        TeamEnclosureActivity activity = open();
        assertTrue(texts(activity).containsAll(Arrays.asList("球队简介*", "球队合影*")));
        ((EditText) row(activity, "球队简介*").findViewById(R.id.enclosure_text)).setText("成立于2015年的业余球队");
        // Save still has no click listener after the text is filled, which shows that saving stays
        // unavailable while the required photo is missing.
        assertFalse(activity.findViewById(R.id.btn_save).hasOnClickListeners());

        // The photo: camera, then the rotation screen, then back to the form.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView images = row(activity, "球队合影*").findViewById(R.id.recyclerView);
        click(images.getChildAt(0).findViewById(R.id.rv_click));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        Intent capture = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent's EXTRA_OUTPUT uri says where the camera would write, so the test
        // writes the file there itself. The parent directories are made first because
        // FileOutputStream fails on a missing folder.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40x30 bitmap compressed to JPEG leaves a decodable image at that path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The crop screen is started only some time after the capture result arrives, so the test
        // waits until a started intent is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cropIntent = nextStarted(activity);
        // CropRotationActivity is started from a copy of the queued intent and its OK is pressed.
        // Its result intent is then delivered back to the form under the crop intent, completing
        // the round trip by hand.
        CropRotationActivity crop = start(CropRotationActivity.class, new Intent(cropIntent));
        click(crop.findViewById(R.id.tv_ok));
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        settle();

        click(activity.findViewById(R.id.btn_save));
        waitFor(activity::isFinishing);
        JsonObject enclosure = backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811").getAsJsonObject("enclosure");
        assertEquals("成立于2015年的业余球队", enclosure.get("team_intro").getAsString());
        // The photo is kept as an uploaded image path, and the single POST to api/tempimage shows
        // the photo was uploaded once.
        assertTrue(enclosure.getAsJsonArray("team_photo").get(0).getAsString().contains("/img/upload-"));
        assertEquals(1, backend.count("POST api/tempimage"));
    }
}
