/*
 * Covers SMS and voice-code login with Robolectric against the ServerTest server, whose Accounts
 * tables hold the codes it sent. The helpers split a login into steps: open the screen with an
 * account, ask for a code and wait until AppConstant.mSendCodeTimes grows, submit a code and wait
 * for submitLoadPart to hide, and run the 60-second resend countdown on the main looper. Tests
 * check the toasts for refused input, the agreement pages, when the voice link appears, and which
 * analytics events a first and a repeat login record.
 */
package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.alveria.mangga.ServerTest;
import com.alveria.mangga.datamodel.AppConstant;
import com.alveria.mangga.datamodel.UserInfo;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ksp.dompetmangga.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.form.FirebaseHelper;
import lender.Accounts;
import lender.User;

public class LoginTest extends ServerTest {
    /**
     * The server keys the user by this number after 812345678 is typed on screen, so 62 precedes
     * the typed account.
     */
    static final String PHONE = "62812345678";

    static LoginActivity open(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountInput.setText(account);
        return login;
    }

    static void askCode(LoginActivity login) {
        // The counter is read before the click so the wait passes only after this request is sent.
        int sent = AppConstant.mSendCodeTimes;
        login.codeTextView.performClick();
        waitFor(() -> AppConstant.mSendCodeTimes > sent);
    }

    static void submit(LoginActivity login, String code) {
        login.codeInput.setText(code);
        login.findViewById(R.id.login_submit_btn).performClick();
        waitFor(() -> login.submitLoadPart.getVisibility() == View.GONE);
    }

    static void countDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = open("812345678");
        askCode(login);
        // During the countdown the code button shows the seconds left and is disabled. Afterwards
        // it shows the resend label and is enabled again.
        assertEquals("60 detik", login.codeTextView.getText().toString());
        assertFalse(login.codeTextView.isEnabled());
        countDown();
        assertEquals(login.getString(R.string.login_code_dialog_str5), login.codeTextView.getText().toString());
        assertTrue(login.codeTextView.isEnabled());

        submit(login, Accounts.smsCodes.get(PHONE));
        assertTrue(login.isFinishing());
        User user = server.usersByPhone.get(PHONE);
        assertTrue(UserInfo.hasLogin());
        assertEquals(user.token, UserInfo.load().token);
        // Login stores the server's token and user id and keeps the account as typed.
        // getUserAccount(true) masks all but the last four digits.
        assertEquals(user.id, UserInfo.userInfo.getUserId());
        assertEquals("812345678", UserInfo.userInfo.getMemoryUserAccount());
        assertEquals("*****5678", UserInfo.getUserAccount(true));
    }

    @Test
    public void refusalsAndAgreements() {
        LoginActivity login = open("");
        login.codeTextView.performClick();
        assertEquals(login.getString(R.string.login_str_1), ShadowToast.getTextOfLatestToast());
        login.accountInput.setText("812345678");
        // The box starts ticked, so this click unticks it and the code request is refused. The
        // next click ticks it again.
        login.checkButton.performClick();
        login.codeTextView.performClick();
        assertEquals(login.getString(R.string.login_str_6), ShadowToast.getTextOfLatestToast());
        login.checkButton.performClick();
        // An empty code is refused on the screen before any request.
        submit(login, "");
        assertEquals(login.getString(R.string.login_code_dialog_str2), ShadowToast.getTextOfLatestToast());

        askCode(login);
        // Taking whichever of 0000 and 1111 differs from the sent code guarantees a wrong one. The
        // server's refusal appears as a toast, and no login is stored.
        submit(login, "0000".equals(Accounts.smsCodes.get(PHONE)) ? "1111" : "0000");
        assertEquals("Kode verifikasi salah", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserInfo.hasLogin());

        int[] docs = {R.id.login_doc1, R.id.login_doc2, R.id.login_doc3};
        String[] titles = {"KEBIJAKAN PRIVASI", "SYARAT DAN KETENTUAN", "PERSETUJUAN PINJAMAN"};
        for (int i = 0; i < 3; i++) {
            login.findViewById(docs[i]).performClick();
            // Each link's started intent builds an AgreementActivity with its own title and
            // non-empty text.
            AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], HomeTest.text(agreement, R.id.titlebar_title));
            assertFalse(HomeTest.text(agreement, R.id.text_content).isEmpty());
        }
    }

    @Test
    public void voiceLinkAfterThirdAllowedSend() {
        LoginActivity login = open("");
        // Two sends go to one number and three to another, with the countdown run between sends.
        // The link appears only after the fifth send, the third to 822222222.
        String[] accounts = {"811111111", "811111111", "822222222", "822222222", "822222222"};
        for (int i = 0; i < accounts.length; i++) {
            login.accountInput.setText(accounts[i]);
            askCode(login);
            countDown();
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, login.voiceCodeText.getVisibility());
        }

        login.voiceCodeText.performClick();
        assertTrue(login.voiceDialog.isShowing());
        login.voiceDialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(login.voiceDialog.isShowing());
        // Cancel sends nothing, so no voice code exists yet for that number.
        assertNull(Accounts.voiceCodes.get("62822222222"));
        login.voiceCodeText.performClick();
        login.voiceDialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(login.voiceDialog.isShowing());
        // The voice request is the sixth send, after five SMS codes.
        waitFor(() -> AppConstant.mSendCodeTimes == 6);
        assertNotNull(Accounts.voiceCodes.get("62822222222"));
        submit(login, Accounts.voiceCodes.get("62822222222"));
        assertTrue(UserInfo.hasLogin());
    }

    @Test
    public void signUpEventsOnFirstLoginOnly() {
        LoginActivity login = open("812345678");
        askCode(login);
        submit(login, Accounts.smsCodes.get(PHONE));
        String id = server.usersByPhone.get(PHONE).id;
        // The analytics object records screens, user id and events, so they are read directly.
        FirebaseAnalytics analytics = FirebaseHelper.analytics;
        assertTrue(analytics.screens.contains("LoginActivity"));
        assertEquals(id, analytics.userId);
        // A first login records login then register, and register's parameters carry the user id.
        assertEquals(Arrays.asList("login", "register"), analytics.events);
        assertEquals(id, analytics.eventParams.get(1).getString("userId"));
        assertEquals(id, AppEventsLogger.getUserID());
        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("fjq64m", Adjust.trackedEvents.get(0).eventToken);
        assertEquals(id, Adjust.trackedEvents.get(0).callbackParameters.get("userId"));

        // After logging out and in again, only login is added and no second Adjust event is
        // tracked.
        UserInfo.userExit();
        LoginActivity again = open("812345678");
        askCode(again);
        submit(again, Accounts.smsCodes.get(PHONE));
        assertEquals(Arrays.asList("login", "register", "login"), analytics.events);
        assertEquals(1, Adjust.trackedEvents.size());
    }
}
