/*
 * Exercises the app's entry screens with Robolectric against the ServerTest server: splash, the
 * privacy web page, home's order-driven status and button, its failed-load dialog, and the
 * personal centre with hidden developer mode. The static helpers next, text and fetch are shared,
 * and LoginTest reuses text. Home state is changed by editing the logged-in User's order or by
 * swapping handlers in server.endpoints, then calling home.reload() and waiting with waitFor or
 * waitForStatus. Timed steps are driven by idling the main Looper.
 */
package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.adjust.sdk.Util;
import com.alveria.mangga.ServerTest;
import com.alveria.mangga.datamodel.AppConstant;
import com.alveria.mangga.datamodel.UserInfo;
import com.ksp.dompetmangga.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.form.DeveloperMode;
import app.net.ApiClient;
import app.picker.MemberDialog;
import lender.ApiServer;
import lender.Order;
import lender.User;

public class HomeTest extends ServerTest {

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one start. It
     * fails unless that activity is the expected class.
     */
    static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForStatus(MainActivity home, int tip) {
        waitFor(() -> home.getString(tip).equals(home.statusText.getText().toString()));
    }

    /**
     * Reads a whole page body from the test server as UTF-8, so tests can inspect what the app
     * loads.
     */
    static String fetch(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void splashOpensPrivacyPageThenHome() {
        // Cleared so the wait below passes only once the splash has set it to the server's base
        // URL from the config.
        ApiClient.h5Url = "";
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ImageView logo = splash.findViewById(R.id.launch_logo);
        waitFor(() -> server.baseUrl.equals(ApiClient.h5Url) && AppConstant.sGaid != null && logo.getDrawable() != null);
        // No advertising id is available under Robolectric, so the id recorded is Adjust's
        // Util.NO_AD_ID.
        assertEquals(Util.NO_AD_ID, AppConstant.sGaid);
        // Two seconds on the main looper let the splash's delayed navigation run. Without this, no
        // activity has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(server.baseUrl + "/ksp/privacy/?showDownload=true", next(splash, LanuchH5Activity.class).getStringExtra("url"));
        assertTrue(splash.isFinishing());

        // Setting first_start to false makes the next splash go straight to MainActivity. The
        // privacy page writes the same flag when it goes home.
        splash.getSharedPreferences("start_info", 0).edit().putBoolean("first_start", false).apply();
        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(later, MainActivity.class);
    }

    @Test
    public void privacyPageGoesHomeWithMemberForm() throws Exception {
        String url = server.baseUrl + "/ksp/privacy/?showDownload=true";
        LanuchH5Activity page = Robolectric.buildActivity(LanuchH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanuchH5Activity.class).putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        WebViewClient client = web.getWebViewClient();
        assertEquals(url, web.getLastLoadedUrl());
        // An array lets the proxy's lambda see the flag after the test flips it.
        boolean[] mainFrame = {true};
        // The proxy answers getUrl with the page URL and every other call with mainFrame[0], which
        // is how isForMainFrame is controlled.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame[0]);
        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        };
        // An error on the main frame, followed by page finish, leaves loadPart and load_error
        // visible.
        client.onReceivedError(page.webView, request, offline);
        client.onPageFinished(page.webView, url);
        assertEquals(View.VISIBLE, page.loadPart.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.load_error).getVisibility());
        // Retry calls reload exactly once and hides the error view.
        page.findViewById(R.id.retry_btn).performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.GONE, page.findViewById(R.id.load_error).getVisibility());
        // A sub-resource error is ignored, so after page finish the panel is hidden.
        mainFrame[0] = false;
        client.onReceivedError(page.webView, request, offline);
        client.onPageFinished(page.webView, url);
        assertEquals(View.GONE, page.loadPart.getVisibility());

        web.getWebChromeClient().onReceivedTitle(page.webView, "Kebijakan Privasi");
        assertEquals("Kebijakan Privasi", page.titleView.getText().toString());
        // The links are taken from the served page rather than hard-coded.
        String html = fetch(url);
        assertTrue(html.contains("href=\"app://goHomeScreen\""));
        Matcher privacy = Pattern.compile("href=\"([^\"]*protocol_name=privacy[^\"]*)\"").matcher(html);
        assertTrue(privacy.find());
        // The privacy protocol link is taken over by the app and handed to an outside viewer with
        // ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, privacy.group(1)));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "app://goHomeScreen"));
        Intent home = next(page, MainActivity.class);
        assertFalse(page.getSharedPreferences("start_info", 0).getBoolean("first_start", true));
        assertTrue(page.isFinishing());

        // Home opened from that intent shows the MemberDialog straight away.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeOffersWhatFitsTheOrder() {
        User user = login("62812345678");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A logged-in user without an order gets the apply tip, and the button opens the
        // personal-info form.
        waitForStatus(home, R.string.home_apply_tip);
        home.actionButton.performClick();
        next(home, UploadUserInfoActivity.class);

        // A new order's default status shows the review tip with no button.
        user.order = new Order("ORD1");
        home.reload();
        waitForStatus(home, R.string.home_review_tip);
        assertEquals(View.GONE, home.actionButton.getVisibility());

        // For GOBACK, the button passes the order number and the requested supplementPic to the
        // photo upload screen.
        user.order.status = Order.GOBACK;
        user.order.supplementPic = "idcard_hand";
        home.reload();
        waitForStatus(home, R.string.home_goback_tip);
        home.actionButton.performClick();
        Intent photos = next(home, UploadImageInfoActivity2.class);
        assertEquals("ORD1", photos.getStringExtra("orderNo"));
        assertEquals("idcard_hand", photos.getStringExtra("supplementPic"));

        user.order.status = Order.LOAN;
        home.reload();
        waitForStatus(home, R.string.home_loan_tip);
        home.actionButton.performClick();
        assertEquals("ORD1", next(home, ConfirmExtensionActivity.class).getStringExtra("order_no"));

        home.findViewById(R.id.home_personal).performClick();
        next(home, PersonalActivity.class);
    }

    @Test
    public void loggedOutOffersLoginFailedReloadDialogReloads() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(home.getString(R.string.home_login_tip), home.statusText.getText().toString());
        home.actionButton.performClick();
        next(home, LoginActivity.class);

        login("62812345678");
        // put returns the replaced handler, which is kept so it can be restored later. The
        // replacement throws an ApiError whose text the dialog shows.
        ApiServer.Endpoint homeInfo = server.endpoints.put("/loan/get_home_info", (user, body) -> {
            throw new ApiServer.ApiError("Server sibuk");
        });
        home.reload();
        waitFor(() -> home.dialog != null);
        AlertDialog failed = home.dialog;
        assertEquals("Server sibuk", ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        // A second failing reload puts a new dialog object in home.dialog, and the wait detects
        // that by identity.
        home.reload();
        waitFor(() -> home.dialog != failed);
        AlertDialog again = home.dialog;
        // The negative button closes this dialog, the first is no longer showing, and another
        // dialog follows, so the next wait checks for a change again.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(failed.isShowing());
        assertFalse(again.isShowing());
        waitFor(() -> home.dialog != again);
        // Back dismisses the dialog, and a later failing reload brings a dialog up again.
        home.dialog.onBackPressed();
        assertFalse(home.dialog.isShowing());
        home.reload();
        waitFor(() -> home.dialog.isShowing());

        // With the real handler back, the positive button closes the dialog and reloads
        // successfully.
        server.endpoints.put("/loan/get_home_info", homeInfo);
        home.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(home.dialog.isShowing());
        waitForStatus(home, R.string.home_apply_tip);
    }

    @Test
    public void userCentre() throws Exception {
        login("62812345678");
        PersonalActivity centre = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("*****5678", text(centre, R.id.account_text));
        assertEquals("V1.0.0", text(centre, R.id.v_text));
        centre.findViewById(R.id.help_item).performClick();
        String help = next(centre, LanuchH5Activity.class).getStringExtra("url");
        assertEquals(server.baseUrl + "/pages/repay_help/index.html?language=ID", help);
        assertTrue(fetch(help).contains("<title>Pusat Bantuan</title>"));

        // Port 0 picks a free port, and this socket plays the HTTP proxy named in the proxy
        // preference.
        try (ServerSocket proxy = new ServerSocket(0)) {
            // The timeout keeps accept from blocking forever if no request arrives.
            proxy.setSoTimeout(10000);
            SharedPreferences prefs = centre.getSharedPreferences("develop_mode_info", 0);
            prefs.edit().putString("proxy", "127.0.0.1:" + proxy.getLocalPort()).apply();
            View head = centre.findViewById(R.id.head);
            for (int i = 0; i < 10; i++) {
                head.performClick();
            }
            // Moving lastTime back 5001 ms makes the next tap count as late. The count restarts at
            // 1 and the developer item stays hidden, and ten more quick taps then reveal it and
            // store isDevelopModeOpen.
            DeveloperMode.lastTime -= 5001;
            head.performClick();
            assertEquals(1, DeveloperMode.count);
            assertEquals(View.GONE, centre.findViewById(R.id.dev_item).getVisibility());
            for (int i = 0; i < 10; i++) {
                head.performClick();
            }
            assertEquals(View.VISIBLE, centre.findViewById(R.id.dev_item).getVisibility());
            assertTrue(prefs.getBoolean("isDevelopModeOpen", false));
            // With developer mode on, the config request goes through the local socket. The
            // callback is empty because only the request line is checked.
            ApiClient.fetchConfig((error, res) -> { });
            try (Socket request = proxy.accept()) {
                String line = new BufferedReader(new InputStreamReader(request.getInputStream())).readLine();
                // A request line carrying the full URL shows the client addressed a proxy, not the
                // server directly.
                assertEquals("POST " + server.baseUrl + "/app/get_domain_config HTTP/1.1", line);
            }
            // Running the application's onCreate again rebuilds proxyConfig from the stored
            // preference, pointing at the socket's port.
            DeveloperMode.proxyConfig = null;
            RuntimeEnvironment.getApplication().onCreate();
            assertNotNull(DeveloperMode.proxyConfig);
            assertTrue(DeveloperMode.proxyConfig.proxy.address().toString().endsWith(":" + proxy.getLocalPort()));
        }

        centre.findViewById(R.id.exit_item).performClick();
        assertFalse(UserInfo.hasLogin());
        assertTrue(centre.isFinishing());
    }
}
