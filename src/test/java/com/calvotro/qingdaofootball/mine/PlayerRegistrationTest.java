/*
 * Drives player registration for users 4 and 5. It covers registering with a real name and ID
 * card, the rules for empty names, short numbers and passport fields, and taking over another
 * account that already holds the same papers. Each test fills the form, submits and confirms the
 * dialog. It then checks the backend's identity data through identity(), or the cached user id.
 * The first test also hands the registration result back to the main activity by hand, then checks
 * that the mine tab shows the registration code and opens the identity screen.
 */
package com.calvotro.qingdaofootball.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.EditIdentityInformationActivity;
import com.calvotro.qingdaofootball.mine.player_register.activity.PlayerRegisterVerificationActivity;
import com.calvotro.qingdaofootball.mine.player_register.activity.PlayerRegistrationActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerRegistrationTest extends AppTest {

    /**
     * Reads one field of a user's identity record as a string. It throws if the user or the field
     * is missing.
     */
    private String identity(String user, String field) {
        return backend.data.getAsJsonObject("identities").getAsJsonObject(user).get(field).getAsString();
    }

    @Test
    public void anUnverifiedUserRegistersAsAPlayerWithRealNameIdentity() {
        signIn("4");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        // User 4 is not verified, so the mine tab offers the unverified prompt that leads to
        // registration.
        click(main.findViewById(R.id.tv_real_name_authentication_no));
        Intent next = nextStarted(main);
        PlayerRegistrationActivity register = start(PlayerRegistrationActivity.class, next);
        ((EditText) register.findViewById(R.id.real_name_editText)).setText("刘洋");
        ((EditText) register.findViewById(R.id.document_number_editText)).setText("370212199512081236");
        click(register.findViewById(R.id.submit_registration));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Submitting opens a confirm dialog, and its confirm button sends the registration, after
        // which the ID number is kept.
        click(viewWithText(confirm.getWindow().getDecorView(), "确定"));
        assertEquals("370212199512081236", identity("4", "id_card_code"));

        // Back on the mine tab the new player has a number and opens the identity screen.
        shadowOf(main).receiveResult(next, 100, shadowOf(register).getResultIntent());
        settle();
        assertTrue(texts(main).contains(identity("4", "registration_code")));
        click(main.findViewById(R.id.real_name_information_click));
        EditIdentityInformationActivity edit = start(EditIdentityInformationActivity.class, nextStarted(main));
        assertEquals("刘洋", ((EditText) edit.findViewById(R.id.real_name_editText)).getText().toString());
    }

    @Test
    public void anEmptyNameOrAShortIdNumberCannotBeSubmitted() {
        signIn("4");
        PlayerRegistrationActivity register = start(PlayerRegistrationActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.document_number_editText)).setText("370212199512081236");
        // With the name empty the submit button has no click listener. A ten-character number also
        // leaves it unclickable, so both a name and a longer number are needed.
        assertFalse(register.findViewById(R.id.submit_registration).performClick());
        ((EditText) register.findViewById(R.id.real_name_editText)).setText("刘洋");
        ((EditText) register.findViewById(R.id.document_number_editText)).setText("3702121995");
        assertFalse(register.findViewById(R.id.submit_registration).performClick());
    }

    @Test
    public void aPassportCannotBeSubmittedBeforeNationalitySexAndBirthdayArePicked() {
        signIn("4");
        PlayerRegistrationActivity register = start(PlayerRegistrationActivity.class, new Intent());
        View submit = register.findViewById(R.id.submit_registration);
        ((EditText) register.findViewById(R.id.real_name_editText)).setText("卡洛斯");
        ((EditText) register.findViewById(R.id.document_number_editText)).setText("BR7788123");
        click(register.findViewById(R.id.document_type_textView));
        click(viewWithText(dialogView(), "护照"));
        // Choosing passport adds nationality, sex and birthday pickers, each showing its prompt,
        // and submit stays unclickable until all three are set.
        assertTrue(texts(register).containsAll(List.of("请选择国籍", "请选择性别", "请选择出生日期")));
        assertFalse(submit.performClick());

        click(register.findViewById(R.id.nationality_textView));
        click(clickable(viewWithText(dialogView(), "中国香港")));
        // Same waits as on the identity screen: 300 ms for the nationality list to close and 1100
        // ms before the date dialog's OK answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(register.findViewById(R.id.sex_textView));
        click(viewWithText(dialogView(), "男"));
        assertFalse(submit.performClick());
        click(register.findViewById(R.id.birthday_textView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(dialogView().findViewById(R.id.ok_button));
        click(submit);
        // Confirming sends the passport registration, and the picked nationality is kept on user
        // 4's identity.
        click(viewWithText(dialogView(), "确定"));
        assertEquals("中国香港", identity("4", "nationality"));
    }

    @Test
    public void papersOfAnotherAccountAreVerifiedByCodeAndThatAccountIsUsed() {
        // User 5 enters papers that already belong to another account, so after the first confirm
        // the app offers to verify and use that account instead.
        signIn("5");
        PlayerRegistrationActivity register = start(PlayerRegistrationActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.real_name_editText)).setText("刘洋");
        ((EditText) register.findViewById(R.id.document_number_editText)).setText("370212199512081236");
        click(register.findViewById(R.id.submit_registration));
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("该信息已有账号，是否进行验证并使用账号？"));
        click(viewWithText(offer.getWindow().getDecorView(), "确定"));

        PlayerRegisterVerificationActivity verify = start(PlayerRegisterVerificationActivity.class, nextStarted(register));
        ((EditText) verify.findViewById(R.id.telephone_editText)).setText("13800000004");
        click(verify.findViewById(R.id.send_code_textView));
        String code = backend.data.getAsJsonObject("sms_codes").get("13800000004").getAsString();
        ((EditText) verify.findViewById(R.id.pwd_code_editText)).setText(code);
        click(verify.findViewById(R.id.ok_textView));
        assertEquals("4", new CacheSharedPreferences(app).getUserID());
        assertTrue(verify.isFinishing());
    }
}
