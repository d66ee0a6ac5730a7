package com.alveria.mangga.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ksp.dompetmangga.R;

import app.ui.callback.ScreenTrackingActivity;

public class LanuchH5Activity extends ScreenTrackingActivity {

    /**
     * Taken from the "url" extra in onCreate; it is null when the extra is absent, and that value
     * goes straight to loadUrl.
     */
    public String url;

    public WebView webView;

    public TextView titleView;

    /**
     * Overlay holding the load_progress and load_error children; its visibility is changed only
     * through showLoadState.
     */
    public ViewGroup loadPart;

    // Set when the page itself fails to load, so the finish that follows keeps the error view.
    public boolean loadFailed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5_layout);

        url = getIntent().getStringExtra("url");

        // loading
        loadPart = findViewById(R.id.load_part);
        // Retry puts the overlay back into its loading state and clears loadFailed before
        // reloading, so the next onPageFinished can hide the overlay again.
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadState(LanuchH5Activity.this, 0);
                loadFailed = false;
                webView.reload();
            }
        });
        // title
        titleView = findViewById(R.id.titlebar_title);
        findViewById(R.id.titlebar_back).setVisibility(View.GONE);

        webView = findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After a main-frame error loadFailed stays true, so the error view set by
                // onReceivedError stays up instead of being hidden here.
                if (!loadFailed) {
                    showLoadState(LanuchH5Activity.this, 2);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures set the flag. A failed sub-resource still shows the
                // error view, but the page's later onPageFinished hides it again.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
                showLoadState(LanuchH5Activity.this, 1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matched case-insensitively. Writing first_start=false makes LaunchActivity route
                // straight to MainActivity on later starts, and finishing drops this page from the
                // back stack.
                if ("app://goHomeScreen".equalsIgnoreCase(url)) {
                    getSharedPreferences("start_info", MODE_PRIVATE).edit().putBoolean("first_start", false).apply();

                    Intent intent = new Intent(LanuchH5Activity.this, MainActivity.class);
                    intent.putExtra("showMember", true);
                    startActivity(intent);
                    finish();
                    return true;
                }
                // Any URL containing this query fragment opens through ACTION_VIEW outside the
                // WebView; returning true stops the WebView from loading it itself.
                if (url.contains("protocol_name=privacy")){
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event finishes the activity rather than stepping back through the WebView
        // history; returning false reports the event as not handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    // 0: loading, 1: error, 2: done
    public static void showLoadState(LanuchH5Activity activity, int state) {
        if (state == 2) {
            activity.loadPart.setVisibility(View.GONE);
        } else {
            activity.loadPart.setVisibility(View.VISIBLE);
            if (state == 0) {
                activity.loadPart.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
                activity.loadPart.findViewById(R.id.load_error).setVisibility(View.GONE);
            } else if (state == 1) {
                activity.loadPart.findViewById(R.id.load_progress).setVisibility(View.GONE);
                activity.loadPart.findViewById(R.id.load_error).setVisibility(View.VISIBLE);
            }
        }
    }

}
