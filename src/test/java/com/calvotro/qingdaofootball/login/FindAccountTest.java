/*
 * Exercises account recovery: the login screen's problem link leads to a form that takes a real
 * name and an ID number, and a match leads to a verification screen. The type, assertRefreshed and
 * account helpers come from LoginScreenTest. The three tests cover signing in with an SMS code,
 * binding a phone and a new password to an account that has none, and the refusals: the wrong
 * document type, a wrong password and an unknown person.
 */
package com.calvotro.qingdaofootball.login;

import android.content.Intent;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.login.findaccount.activity.AccountVerificationActivity;
import com.calvotro.qingdaofootball.login.findaccount.activity.FindAccountActivity;
import com.calvotro.qingdaofootball.login.login.activity.LoginActivity;
import com.calvotro.qingdaofootball.login.register.activity.RegisterActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding an account by identity papers, then verifying it to sign in. */
public class FindAccountTest extends LoginScreenTest {

    /**
     * Opens the recovery form from the login screen and fills in the name and the ID number. The
     * caller decides whether to send.
     */
    private FindAccountActivity find(String name, String number) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.login_encountered_problems));
        FindAccountActivity find = start(FindAccountActivity.class, nextStarted(login));
        type(find, R.id.real_name_editText, name);
        type(find, R.id.id_card_code_editText, number);
        return find;
    }

    @Test
    public void foundAccountVerifiedBySmsCodeSignsIn() {
        FindAccountActivity find = find("张伟", "370202199003150318");
        click(find.findViewById(R.id.send_textView));
        AccountVerificationActivity verify = start(AccountVerificationActivity.class, nextStarted(find));
        assertTrue(texts(verify).containsAll(List.of("账号验证", "张伟", "身份证", "370202199003150318", "13800000001")));
        // Choosing that the phone is unreachable shows a dialog holding the first customer service
        // number from the configure response.
        click(verify.findViewById(R.id.tv_phone_not));
        String phone = backend.data.getAsJsonObject("GET api/configure").getAsJsonArray("customer_service_phone").get(0).getAsString();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(phone));
        // Dismissed so that later ShadowDialog.getLatestDialog calls do not find this dialog.
        ShadowDialog.getLatestDialog().dismiss();
        click(verify.findViewById(R.id.send_code_textView));
        assertEquals("验证码发送成功", toast());
        // The code is read from the backend's sms_codes, keyed by the phone number it was sent to.
        type(verify, R.id.pwd_code_editText, backend.data.getAsJsonObject("sms_codes").get("13800000001").getAsString());
        click(verify.findViewById(R.id.ok_textView));
        assertRefreshed(verify);
        // Verification signs the recovered account in, so the cached user id becomes "1".
        assertEquals("1", new CacheSharedPreferences(app).getUserID());
    }

    @Test
    public void accountWithoutPhoneBindsPhoneAndNewPassword() {
        FindAccountActivity find = find("王磊", "370213198807224517");
        click(find.findViewById(R.id.send_textView));
        AccountVerificationActivity verify = start(AccountVerificationActivity.class, nextStarted(find));
        // This account has no phone, so the screen asks for a phone to bind instead of sending to
        // a stored one.
        assertTrue(texts(verify).contains("绑定账号"));
        type(verify, R.id.telephone_editText, "13700000003");
        click(verify.findViewById(R.id.send_code_textView));
        type(verify, R.id.pwd_code_editText, backend.data.getAsJsonObject("sms_codes").get("13700000003").getAsString());
        type(verify, R.id.new_pwd_editText, "wanglei88");
        click(verify.findViewById(R.id.ok_textView));
        assertRefreshed(verify);
        // Account "3" now stores the phone bound here.
        assertEquals("13700000003", account(backend, "3").get("telephone").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedAndUnknownPersonIsOfferedRegistration() {
        FindAccountActivity find = find("李娜", "E28365471");
        // performClick returns false, so no click listener runs while the document type does not
        // match this passport number.
        assertFalse(find.findViewById(R.id.send_textView).performClick());
        // Switching the document type to passport lets the same number be sent.
        click(find.findViewById(R.id.card_code_type_textView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_passport));
        click(find.findViewById(R.id.send_textView));
        AccountVerificationActivity verify = start(AccountVerificationActivity.class, nextStarted(find));
        // Switches verification from SMS code to password before the wrong password is entered.
        click(verify.findViewById(R.id.code_or_pwd_textView));
        type(verify, R.id.pwd_code_editText, "123456");
        click(verify.findViewById(R.id.ok_textView));
        assertEquals("密码错误", toast());
        assertFalse(verify.isFinishing());

        FindAccountActivity unknown = find("赵强", "370202200001011111");
        click(unknown.findViewById(R.id.send_textView));
        // An ID number with no account offers registration in a dialog, and confirming it opens
        // RegisterActivity.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂无可使用的账号，是否去新注册一个账号？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(RegisterActivity.class.getName(), nextStarted(unknown).getComponent().getClassName());
    }
}
