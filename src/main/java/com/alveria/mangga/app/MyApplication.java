/*
 * Runs before any screen. It publishes the application context for the static helpers, starts the
 * Facebook SDK, stores the Firebase instance, loads the saved user and restores developer mode
 * from preferences. ApiClient, ViewUtils and FirebaseHelper rely on these statics being set here.
 */
package com.alveria.mangga.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alveria.mangga.datamodel.UserInfo;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.form.DeveloperMode;
import app.form.FirebaseHelper;

public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        FacebookSdk.sdkInitialize(this);
        FirebaseHelper.analytics = FirebaseAnalytics.getInstance(this);
        UserInfo.userInfo = UserInfo.load();

        // Developer mode stays open across starts, with the proxy saved beside it.
        SharedPreferences developMode = getSharedPreferences("develop_mode_info", MODE_PRIVATE);
        // Reset first, so that with developer mode off ApiClient connects directly.
        DeveloperMode.proxyConfig = null;
        if (developMode.getBoolean("isDevelopModeOpen", false)) {
            DeveloperMode.proxyConfig = new DeveloperMode.ProxyConfig();
            String proxy = developMode.getString("proxy", null);
            // A saved value without a colon, or no saved value at all, keeps the config but with a
            // null proxy, so requests still go direct.
            String[] split = (proxy == null ? new String[0] : proxy.split(":"));
            if (split.length >= 2) {
                DeveloperMode.proxyConfig.setupProxy(split[0], split[1]);
            }
        }
    }
}
