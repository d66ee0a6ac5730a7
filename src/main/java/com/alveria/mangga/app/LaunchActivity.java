/*
 * Splash screen: shows the rounded launcher icon, requests the domain config, and reads the Google
 * advertising id on a worker thread. After two seconds it opens either the privacy H5 page or
 * MainActivity, then finishes itself.
 */
package com.alveria.mangga.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alveria.mangga.datamodel.AppConstant;
import com.ksp.dompetmangga.R;

import app.util.ViewUtils;

import app.ui.callback.ScreenTrackingActivity;
import app.net.ApiClient;
import app.form.DomainConfigCallback;

public class LaunchActivity extends ScreenTrackingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch_layout);

        // init logo
        ImageView logoView = findViewById(R.id.launch_logo);
        Glide.with(this).load(R.mipmap.ic_launcher)
                .apply(new RequestOptions().transform(new RoundedCorners(ViewUtils.dpToPx(this, 16.0F))))
                .into(logoView);

        ApiClient.fetchConfig(new DomainConfigCallback());

        // The first_start preference defaults to true, so a fresh install lands on the privacy
        // page; LanuchH5Activity sets it to false once that page asks to go home.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getSharedPreferences("start_info", MODE_PRIVATE).getBoolean("first_start", true)) {
                    Intent intent = new Intent(LaunchActivity.this, LanuchH5Activity.class);
                    // ApiClient.h5Url is read when this runnable runs, two seconds after
                    // fetchConfig was called, not at onCreate.
                    intent.putExtra("url", ApiClient.h5Url + "/ksp/privacy/?showDownload=true");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                }

                finish();
            }
        }, 2000);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The id is stored in AppConstant.sGaid whenever the callback arrives; the delayed
                // routing above does not wait for it.
                Util.getGoogleAdId(LaunchActivity.this, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String gaid) {
                        AppConstant.sGaid = gaid;
                    }
                });
            }
        }).start();

    }
}
