/*
 * Adds one entrant to the waiting list of team 8811 in competition 8801. The test signs in as user
 * 8820, opens the role list, and follows its add button into EditSignUpPlayerActivity. The type
 * helper finds a form row by its label and fills its value field. The tests then read the stored
 * people array and the number of participant posts to tell a saved entrant from a refused one.
 */
package com.calvotro.qingdaofootball.match.sign;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.activity.EditSignUpPlayerActivity;
import com.calvotro.qingdaofootball.match.sign.activity.ToSubmitActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding one entrant to the waiting list of a role, from the list's add button. */
public class EditSignUpPlayerTest extends AppTest {

    /**
     * The extras match those SignUpSubmitTest uses to open the players list, with role "player"
     * and team_state "-1".
     */
    private EditSignUpPlayerActivity openAdd() {
        signIn("8820");
        ToSubmitActivity list = start(ToSubmitActivity.class, new Intent().putExtra("competition_id", "8801").putExtra("competition_step", "1")
                .putExtra("team_id", "8811").putExtra("role_key", "player").putExtra("role_name", "球员").putExtra("team_state", "-1"));
        click(list.findViewById(R.id.tv_add));
        // Starting the edit screen from the intent the list fired keeps the extras the list passes
        // to it.
        return start(EditSignUpPlayerActivity.class, nextStarted(list));
    }

    /** Types the value into the form row whose name is the label. */
    private static void type(EditSignUpPlayerActivity activity, String label, String value) {
        // Rows are matched by their label text, not by position, so a change in field order does
        // not break the tests.
        LinearLayout rows = activity.findViewById(R.id.linear_properties);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (texts(row).contains(label)) {
                ((EditText) row.findViewById(R.id.et_value)).setText(value);
                return;
            }
        }
        // If no row carries the label, the test fails with the missing label named.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void addEntrantJoinsWaitingList() {
        EditSignUpPlayerActivity edit = openAdd();
        assertTrue(texts(edit).containsAll(Arrays.asList("添加信息", "*姓名", "*身份证号", "场上位置")));
        type(edit, "*姓名", "陈晓东");
        type(edit, "*身份证号", "370203199606061111");
        click(edit.findViewById(R.id.tv_save));

        JsonArray people = backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811").getAsJsonArray("people");
        // The new entrant is the last item of the people array.
        JsonObject added = people.get(people.size() - 1).getAsJsonObject();
        assertEquals("陈晓东", added.get("name").getAsString());
        // "submitted" is false, so the entrant is only on the waiting list and not yet sent for
        // approval.
        assertFalse(added.get("submitted").getAsBoolean());
        assertTrue(edit.isFinishing());
        // The result intent carries "bottom" set to "yes" back to the list that started the
        // screen.
        assertEquals("yes", shadowOf(edit).getResultIntent().getStringExtra("bottom"));
    }

    @Test
    public void requiredFieldLeftEmptyIsNotSent() {
        EditSignUpPlayerActivity edit = openAdd();
        // The count is taken before saving, so the check ignores any earlier posts to the same
        // path.
        int before = backend.count("POST competition/8801/sign/participant");
        type(edit, "*姓名", "陈晓东");
        click(edit.findViewById(R.id.tv_save));
        // Leaving the ID number empty gives this toast, adds no post, and keeps the screen open.
        assertEquals("请填写身份证号", toast());
        assertEquals(before, backend.count("POST competition/8801/sign/participant"));
        assertFalse(edit.isFinishing());
    }
}
