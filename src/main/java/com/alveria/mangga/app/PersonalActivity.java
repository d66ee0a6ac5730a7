/*
 * User centre screen: shows the account and app version, and offers logout and an H5 help page. A
 * developer item stays hidden until eleven quick taps on the header turn developer mode on.
 * DeveloperMode's static proxyConfig, lastTime and count hold that state. updateDevItemVisibility
 * shows dev_item exactly when proxyConfig is non-null, on each resume and right after it is
 * enabled.
 */
package com.alveria.mangga.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alveria.mangga.datamodel.UserInfo;
import com.ksp.dompetmangga.R;

import app.util.ViewUtils;

import app.ui.callback.ScreenTrackingActivity;
import app.net.ApiClient;
import app.form.DeveloperMode;

public class PersonalActivity extends ScreenTrackingActivity {

    /**
     * Static entry used by the header tap handler to reapply dev_item visibility.
     */
    public static void refreshDevItem(PersonalActivity activity) {
        activity.updateDevItemVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_layout);

        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.titlebar_title)).setText(R.string.user_center_title);

        // 退出登录
        findViewById(R.id.exit_item).setOnClickListener(v -> {
            // Clears the user through UserInfo.userExit, then closes the screen.
            UserInfo.userExit();
            finish();
        });

        // 帮助中心
        findViewById(R.id.help_item).setOnClickListener(v -> {
            Intent intent = new Intent(PersonalActivity.this, LanuchH5Activity.class);
            // Opened in LanuchH5Activity with the language query fixed to ID.
            String url = ApiClient.h5Url + "/pages/repay_help/index.html?language=ID";
            intent.putExtra("url", url);
            startActivity(intent);
        });

        ((TextView)findViewById(R.id.account_text)).setText(UserInfo.getUserAccount(true));

        ((TextView)findViewById(R.id.v_text)).setText("V" + ViewUtils.getVersionName(PersonalActivity.this));

        // 内部测试
        findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean doRef = false;
                // Counting runs only while developer mode is off; once proxyConfig exists, taps
                // change nothing.
                if (null == DeveloperMode.proxyConfig) {
                    long currentTime = System.currentTimeMillis();

                    // A gap over 5000 ms resets the count, which becomes 1 after the increment.
                    // Eleven taps, each within 5 s of the one before, reach 11 and pass the > 10
                    // check.
                    if (currentTime - DeveloperMode.lastTime > 5000) {
                        DeveloperMode.count = 0;
                    }

                    DeveloperMode.lastTime = currentTime;

                    DeveloperMode.count++;

                    if (DeveloperMode.count > 10) {
                        SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("develop_mode_info", Context.MODE_PRIVATE);

                        // The open flag is saved in develop_mode_info, but this screen decides
                        // visibility only from proxyConfig.
                        sharedPreferences.edit().putBoolean("isDevelopModeOpen", true).apply();

                        String proxy = sharedPreferences.getString("proxy", null);

                        DeveloperMode.proxyConfig = new DeveloperMode.ProxyConfig();

                        // The stored proxy is split on ':'. "h:8080" gives two parts and is
                        // applied, and extra parts beyond the second are ignored. A null value or
                        // one with no colon leaves proxyConfig created without setupProxy.
                        String[] split = (proxy == null ? new String[0] : proxy.split(":"));

                        if (split.length >= 2) {
                            DeveloperMode.proxyConfig.setupProxy(split[0], split[1]);
                        }

                        doRef = true;
                    }
                }

                if (doRef) {
                    refreshDevItem(PersonalActivity.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the item matches proxyConfig after returning from other
        // screens.
        updateDevItemVisibility();
    }

    public final void updateDevItemVisibility() {
        findViewById(R.id.dev_item).setVisibility(DeveloperMode.proxyConfig != null ? View.VISIBLE : View.GONE);
    }

}
