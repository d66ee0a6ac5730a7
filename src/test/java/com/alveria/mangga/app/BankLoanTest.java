/*
 * Tests the bank step and the loan order screen against the stub server: saving the bank details
 * and moving on, the empty-field checks, an order refused for missing parts with its retry, and a
 * second order refused while one is open.
 */
package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alveria.mangga.ServerTest;
import com.ksp.dompetmangga.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.ApiClient;
import app.picker.PickerDialog;
import lender.Order;
import lender.User;

public class BankLoanTest extends ServerTest {

    /**
     * Marks parts 1, 2 and 4 and pictures of types 2 to 4 as saved on the server, which the order
     * tests need before an order is accepted.
     */
    private static void fillParts(User user) throws Exception {
        for (int part : new int[]{1, 2, 4}) {
            user.parts.put(part, new JSONObject());
        }
        for (int type = 2; type <= 4; type++) {
            user.pictures.put(type, new byte[]{1});
        }
    }

    private static int visibility(GetLoanOrderActivity activity, int id) {
        return activity.loadPart.findViewById(id).getVisibility();
    }

    @Test
    public void stepFourSavesTheBankAndOpensTheLoanScreen() throws Exception {
        User user = login("62812000001");
        // The preloaded part 4 shows that the form is filled from the server before any editing.
        user.parts.put(4, new JSONObject().put("bank_name", "BNI").put("account_no", "777"));
        UploadBankAccountInfoActivity activity = Robolectric.buildActivity(UploadBankAccountInfoActivity.class).setup().get();
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE);
        assertEquals("BNI", activity.bankNamePicker.valueView.getText().toString());
        assertEquals("777", activity.bankAccountInput.getText());

        activity.bankNamePicker.container.performClick();
        PickerDialog dialog = (PickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.bankNames, dialog.items);
        // Picks position 3 of the same list the activity holds, which the test expects to read
        // Mandiri.
        dialog.listView.performItemClick(null, 3, 3);
        assertEquals("Mandiri", activity.bankNamePicker.valueView.getText().toString());
        activity.bankAccountInput.input.setText("1234567890");
        activity.findViewById(R.id.submit_btn).performClick();

        // peek waits without consuming the intent, so getNextStartedActivity can still read it
        // afterwards.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GetLoanOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Mandiri", user.parts.get(4).getString("bank_name"));
        assertEquals("1234567890", user.parts.get(4).getString("account_no"));
    }

    @Test
    public void orderGoesHomeUnderReview() throws Exception {
        User user = login("62812000002");
        fillParts(user);
        GetLoanOrderActivity activity = Robolectric.buildActivity(GetLoanOrderActivity.class).setup().get();
        // The screen finishes itself once the order is made and starts the home screen with
        // clear-top and single-top.
        waitFor(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());

        JSONObject[] answer = new JSONObject[1];
        // Reads the home info straight from the server; the one-slot array lets the callback hand
        // out its result.
        ApiClient.post(null, "/loan/get_home_info", (error, res) -> answer[0] = res, null);
        waitFor(() -> answer[0] != null);
        assertEquals(Order.REVIEW, answer[0].getJSONObject("ret").getInt("status"));
        assertEquals(user.order.orderNo, answer[0].getJSONObject("ret").getString("order_no"));
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        User user = login("62812000003");
        UploadBankAccountInfoActivity activity = Robolectric.buildActivity(UploadBankAccountInfoActivity.class).setup().get();
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE);
        // The bank name is still empty, so its toast wins even though an account is typed.
        activity.bankAccountInput.input.setText("123");
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.bank_name_empty), ShadowToast.getTextOfLatestToast());

        activity.bankNamePicker.setText("BCA");
        // A space-only account is rejected too, so this screen checks more than length.
        activity.bankAccountInput.input.setText(" ");
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.bank_account_empty), ShadowToast.getTextOfLatestToast());
        // Nothing was sent: the submit overlay never showed, no screen opened after idling, and
        // the server holds no part 4.
        assertEquals(View.GONE, activity.submitLoadPart.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(user.parts.get(4));
    }

    @Test
    public void anOrderMissingPartsShowsItsErrorAndRetry() throws Exception {
        User user = login("62812000004");
        user.parts.put(1, new JSONObject());
        user.parts.put(2, new JSONObject());
        GetLoanOrderActivity activity = Robolectric.buildActivity(GetLoanOrderActivity.class).setup().get();
        // With only parts 1 and 2 the server refuses; the load part switches to its error state
        // and the server message is toasted.
        waitFor(() -> visibility(activity, R.id.load_error) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.load_progress));
        assertEquals("Data verifikasi belum lengkap", ShadowToast.getTextOfLatestToast());
        assertNull(user.order);

        fillParts(user);
        // The retry is clicked and checked while this thread holds the server's monitor; waitFor
        // runs only after the block, once it is released.
        synchronized (server) {
            activity.loadPart.findViewById(R.id.retry_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, visibility(activity, R.id.load_progress));
            assertEquals(View.GONE, visibility(activity, R.id.load_error));
        }
        waitFor(activity::isFinishing);

        // Only one open order per user.
        GetLoanOrderActivity again = Robolectric.buildActivity(GetLoanOrderActivity.class).setup().get();
        waitFor(() -> visibility(again, R.id.load_error) == View.VISIBLE);
        // The refusal shows the error state and a toast, and the screen stays open.
        assertEquals("Masih ada pinjaman yang berjalan", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
