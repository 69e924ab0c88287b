// Stand-in for the Umeng share SDK: third-party sign-in and install checks; sign-in returns the account a test set, else is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private static Map<String, String> authAccount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Test hook: the profile (uid, name, iconurl...) the next sign-ins return; null makes them cancel. */
    public static void setAuthAccount(Map<String, String> account) {
        authAccount = account;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /** Signs in and reports the user's profile. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> account = authAccount;
        main.post(() -> {
            if (account == null) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                authorized.add(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
            }
        });
    }

    /** Signs out of the platform. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        authorized.remove(platform);
        main.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    /** Results come straight back to the listeners here, not through another app's activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
