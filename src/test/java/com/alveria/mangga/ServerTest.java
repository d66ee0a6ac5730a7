/*
 * Base class for server-backed tests: @Before starts a new ApiServer and resets the static fields
 * that would otherwise carry over between tests in one process, while two helpers log a user in
 * and wait on the main looper.
 */
package com.alveria.mangga;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.alveria.mangga.app.TakePhotoxActivity;
import com.alveria.mangga.datamodel.AppConstant;
import com.alveria.mangga.datamodel.UserInfo;
import com.ksp.dompetmangga.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.form.DeveloperMode;
import app.net.ApiClient;
import lender.ApiServer;
import lender.User;

/**
 * Runs each test against a fresh stub server on the app's api_base_url, with the app's static
 * state as at a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // Web pages are served from the same stub server as the API.
        ApiClient.h5Url = ApiClient.baseUrl();
        AppConstant.mSendCodeTimes = 0;
        AppConstant.mVoiceCanUse = false;
        AppConstant.sGaid = null;
        DeveloperMode.count = 0;
        DeveloperMode.lastTime = 0;
        TakePhotoxActivity.photo = null;
        Adjust.trackedEvents.clear();
    }

    /** A user known to the server and logged in on the app. */
    protected User login(String phone) {
        User user = server.addUser(phone);
        // The stored account drops the first two characters of the phone, e.g. 62812000001 becomes
        // 812000001.
        UserInfo.setUserInfo(user.token, user.id, phone.substring(2));
        return user;
    }

    /** Runs the main looper until the condition holds; server answers come from another thread. */
    public static void waitFor(BooleanSupplier condition) {
        // A 10 s deadline; idle runs queued main-thread work before each check, and the 10 ms
        // sleep gives server threads time to post replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop; the condition is always checked once more
                // after the last idle.
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
