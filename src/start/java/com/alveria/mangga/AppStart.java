/*
 * Runs as a JUnit test but serves as a launcher: it starts the stub server, builds LaunchActivity,
 * advances the main looper, then builds whichever activity that screen asked for, using the same
 * intent. All output goes to standard out and nothing is asserted, so it only reports what a user
 * would first see.
 */
package com.alveria.mangga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alveria.mangga.app.LaunchActivity;
import com.ksp.dompetmangga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lender.ApiServer;

/**
 * The start command: the app under Robolectric with the stub server on the api_base_url setting.
 * It launches LaunchActivity, lets its 2 s pass, opens the screen that it started and prints that
 * screen's visible texts. Robolectric's WebView loads nothing, so a page is fetched here and its
 * title and end handed to the screen's clients, as a WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Twenty rounds of a 100 ms real sleep plus 100 ms of looper time give the 2 s, while
        // letting server replies from other threads arrive.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If LaunchActivity started nothing in that time, next is null and the run stops with an
        // exception here.
        Intent next = shadowOf(launch).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        System.out.println("== " + screen.getClass().getSimpleName());
        if (webView != null) {
            String url = shadowOf(webView).getLastLoadedUrl();
            String html;
            try (InputStream in = new URL(url).openStream()) {
                html = new String(ApiServer.readAll(in), StandardCharsets.UTF_8);
            }
            // The non-greedy group takes the first title; a page without one passes an empty
            // title.
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.find() ? title.group(1) : "");
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            // Tags become spaces and whitespace runs collapse, so the page prints as one line of
            // text.
            System.out.println("WebView " + url + "\n" + html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        }
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, and isShown also fails when any ancestor is
        // hidden.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped, so only visible text lines are printed, in depth-first view
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
