/*
 * Registers a new account through RegisterActivity and ImprovingDataActivity against the test
 * backend, then checks the stored account and that its password logs in. A successful register
 * starts the profile screen with the new user id as the user_id extra and caches that id at once.
 * The profile save writes nickname, region and uploaded avatar to the backend's accounts and
 * finishes with the refresh result, which is then handed back to RegisterActivity. pickAvatar
 * drives the photo picker up to the crop request and writes a small file where the crop output
 * goes, leaving the crop result to each test. The last tests cover the agreement web pages and the
 * refusals for a short phone, a registered phone and a short password.
 */
package com.calvotro.qingdaofootball.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.login.login.activity.LoginActivity;
import com.calvotro.qingdaofootball.login.register.activity.ImprovingDataActivity;
import com.calvotro.qingdaofootball.login.register.activity.RegisterActivity;
import com.calvotro.qingdaofootball.login.register.activity.RegisterRulesActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with phone, SMS code and password, then completing the profile. */
public class RegisterTest extends LoginScreenTest {

    @Test
    public void registerThenCompleteProfileThenLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.new_user_registration));
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        type(register, R.id.telEditText, "13912345678");
        click(register.findViewById(R.id.send_code));
        assertEquals("验证码发送成功", toast());
        // The code comes from the backend's sms_codes entry for this phone, written when send_code
        // was tapped.
        type(register, R.id.codeEditText, backend.data.getAsJsonObject("sms_codes").get("13912345678").getAsString());
        type(register, R.id.pwdEditText, "goal2024");
        click(register.findViewById(R.id.register));
        // The first register tap is refused until the agreement box is ticked.
        assertEquals("请阅读并同意用户协议", toast());
        click(register.findViewById(R.id.read_and_agreed));
        click(register.findViewById(R.id.register));

        // The intent started after a successful register carries the new user_id, and the profile
        // screen is started from that same intent.
        Intent next = nextStarted(register);
        String userId = next.getStringExtra("user_id");
        assertEquals(userId, new CacheSharedPreferences(app).getUserID());
        ImprovingDataActivity profile = start(ImprovingDataActivity.class, next);
        // The profile screen opens with a default nickname holding the phone's last four digits,
        // 5678 from 13912345678, and the city as the region.
        assertTrue(texts(profile).containsAll(List.of("完善资料", "球友5678", "青岛市")));
        type(profile, R.id.name, "海滨前锋");
        Intent crop = pickAvatar(profile);
        // Answers the crop request so the profile screen takes the written file as the avatar;
        // settle lets its handling finish before the region is picked.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        click(profile.findViewById(R.id.area));
        View region = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "崂山区");
        // Climbs from the text view to the row that is a direct child of the RecyclerView, the
        // view that takes the click.
        while (!(region.getParent() instanceof RecyclerView)) {
            region = (View) region.getParent();
        }
        click(region);
        // The region choice only reaches the area field once the dialog's confirm button is
        // tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("崂山区", ((TextView) profile.findViewById(R.id.area)).getText().toString());
        click(profile.findViewById(R.id.go_app));
        assertRefreshed(profile);
        JsonObject account = account(backend, userId);
        assertEquals("海滨前锋", account.get("nickname").getAsString());
        // The chosen district is saved as region id 169, and the image path must show that the
        // avatar went through upload.
        assertEquals("169", account.get("region_id").getAsString());
        assertTrue(account.get("image").getAsString().contains("/img/upload-"));

        // Passes the profile result back to RegisterActivity as if the profile screen returned, so
        // it must finish with the same refresh result.
        shadowOf(register).receiveResult(next, 100, shadowOf(profile).getResultIntent());
        assertRefreshed(register);
        LoginActivity again = start(LoginActivity.class, new Intent());
        // Only the password is typed, so the login relies on the account field the screen fills
        // itself; the cached user id must then be the new account's.
        click(again.findViewById(R.id.tv_account_login));
        type(again, R.id.pwd_editText, "goal2024");
        click(again.findViewById(R.id.read_and_agreed));
        click(again.findViewById(R.id.btn_login));
        assertRefreshed(again);
        assertEquals(userId, new CacheSharedPreferences(app).getUserID());
    }

    @Test
    public void avatarCroppedJustBeforeSavingIsSaved() throws Exception {
        // Starts signed in as user 5 and opens the profile screen directly with that user_id,
        // skipping registration.
        signIn("5");
        ImprovingDataActivity profile = start(ImprovingDataActivity.class, new Intent().putExtra("user_id", "5"));
        Intent crop = pickAvatar(profile);
        // Saved at once, before the upload of the cropped avatar has answered.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        // The save tap follows the crop result with no settle in between, yet the stored image
        // must still be the uploaded one.
        click(profile.findViewById(R.id.go_app));
        assertRefreshed(profile);
        assertTrue(account(backend, "5").get("image").getAsString().contains("/img/upload-"));
    }

    @Test
    public void agreementLinksOpenTheirTexts() throws IOException {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        click(register.findViewById(R.id.privacy_clause));
        RegisterRulesActivity rules = start(RegisterRulesActivity.class, nextStarted(register));
        assertEquals("隐私条款", ((TextView) rules.findViewById(R.id.nav_title_text)).getText().toString());
        String url = shadowOf((android.webkit.WebView) rules.findViewById(R.id.mWebView)).getLastLoadedUrl();
        // The privacy page loads from the privacy_policy endpoint with type 3; page(url) fetches
        // that address to check its heading.
        assertTrue(url.endsWith("/api/privacy_policy?type=3"));
        assertTrue(page(url).contains("<h3>隐私条款</h3>"));
        click(register.findViewById(R.id.user_service_protocol));
        rules = start(RegisterRulesActivity.class, nextStarted(register));
        assertTrue(page(shadowOf((android.webkit.WebView) rules.findViewById(R.id.mWebView)).getLastLoadedUrl()).contains("<h3>用户服务协议</h3>"));
    }

    @Test
    public void registeredOrShortPhoneGetsNoCodeAndShortPasswordKeepsRegisterOff() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Seven digits are too few for a phone number, so no code is requested.
        type(register, R.id.telEditText, "1380000");
        click(register.findViewById(R.id.send_code));
        assertEquals("请输入正确位数的手机号码", toast());
        type(register, R.id.telEditText, "13800000001");
        click(register.findViewById(R.id.send_code));
        assertEquals("该手机号已注册", toast());
        // A phone that is already registered gets no SMS code in the backend.
        assertFalse(backend.data.getAsJsonObject("sms_codes").has("13800000001"));
        type(register, R.id.codeEditText, "1234");
        // With a five-character password, performClick returns false: no click listener runs for
        // register.
        type(register, R.id.pwdEditText, "12345");
        assertFalse(register.findViewById(R.id.register).performClick());
    }

    /** Picks a photo for the avatar; the returned crop request is answered by the caller. */
    private Intent pickAvatar(ImprovingDataActivity profile) throws Exception {
        // Grants camera and storage permissions so the photo option goes on to start the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile.findViewById(R.id.user_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        // Answers the picker request with a gallery image URI, which makes the screen start the
        // crop request read next.
        shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted(profile);
        // The crop request names its output file in MediaStore.EXTRA_OUTPUT; the file is created
        // with three bytes so there is something to upload as the avatar.
        File photo = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return crop;
    }
}
