/*
 * Drives the loan-extension flow through Robolectric against the ServerTest server. A logged-in
 * user gets an open order MG77, and ConfirmExtensionActivity loads its extension figures.
 * Confirming with a chosen bank or store starts ExtensionActivity, which loads the payment code
 * and amount. Both screens fetch asynchronously and hide loadPart only once the answer is shown,
 * so every check first waits for that. Tests change answers by replacing handlers in
 * server.endpoints or by editing the Order the server's user holds, then open a fresh screen or
 * press retry or refresh so the change is fetched again.
 */
package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alveria.mangga.ServerTest;
import com.alveria.mangga.view.ExtensionItem;
import com.ksp.dompetmangga.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import lender.ApiServer;
import lender.Loans;
import lender.Order;
import lender.User;

public class ExtensionTest extends ServerTest {

    /**
     * Logs the phone in, gives that user a new order MG77 and opens it as a loan. The returned
     * Order is the object the server answers from, so later edits to it, such as dueDate, show in
     * the next fetch.
     */
    private Order openLoan(String phone) {
        User user = login(phone);
        user.order = new Order("MG77");
        Loans.openLoan(user);
        return user.order;
    }

    /**
     * The confirm screen reads the order number under order_no, while the payment screen reads
     * orderNo, so the two keys are not interchangeable.
     */
    private static ConfirmExtensionActivity confirm(String orderNo) {
        Intent intent = new Intent().putExtra("order_no", orderNo);
        return Robolectric.buildActivity(ConfirmExtensionActivity.class, intent).setup().get();
    }

    /**
     * Opens the payment screen directly with the same three extras that pick gets from the confirm
     * screen. The tests below assert repayType 2 for a store and 1 for a bank.
     */
    private static ExtensionActivity payment(int repayType, String bank) {
        Intent intent = new Intent().putExtra("orderNo", "MG77").putExtra("repayType", repayType).putExtra("repayBank", bank);
        return Robolectric.buildActivity(ExtensionActivity.class, intent).setup().get();
    }

    /** Confirms, checks the listed banks or stores, picks one and answers the screen it starts. */
    private static Intent pick(ConfirmExtensionActivity activity, List<String> listed, int index) {
        activity.confirmBtn.performClick();
        // The popup exists only after the confirm click has been handled asynchronously, so its
        // items cannot be checked before this wait.
        waitFor(() -> activity.repayBankPopup != null);
        assertEquals(listed, activity.repayBankPopup.items);
        // Selecting a row alone starts nothing. The screen is started only after the sure button
        // is pressed, and this method returns that started intent.
        activity.repayBankPopup.listView.performItemClick(null, index, index);
        activity.repayBankPopup.getContentView().findViewById(R.id.sure).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(ExtensionItem item) {
        return item.valueView.getText().toString();
    }

    @Test
    public void confirmLeadsToThePaymentPage() {
        Order order = openLoan("62812000011");
        ConfirmExtensionActivity activity = confirm("MG77");
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE);
        assertEquals("1000000", text(activity.contractAmountItem));
        assertEquals("14000", text(activity.interestItem));
        assertEquals("7", text(activity.extensionDayItem));
        // The extension date is today plus the seven extension days, so the expected text is
        // computed rather than fixed.
        assertEquals(LocalDate.now().plusDays(7).toString(), text(activity.extensionDateItem));
        // 57000 and 47000 differ by 10000, the reduction an on-time order lists in
        // zeroPenaltyAndReductionHideTheirRows. The payment page later shows the total fee, not
        // the sum payable, as its amount.
        assertEquals("57000", text(activity.sumPayableItem));
        assertEquals("47000", text(activity.totalFeeItem));
        assertEquals(View.VISIBLE, activity.protocolLl.getVisibility());

        // repay_way2 switches from bank transfer to store payment, so the popup lists the two
        // stores. Without this click the banks are listed, as
        // bankTransferListsBanksAndHidesChannelAndAccountRows shows.
        activity.findViewById(R.id.repay_way2).performClick();
        // Index 1 picks INDOMARET, so the intent carries repayType 2 and that store as repayBank.
        Intent next = pick(activity, List.of("ALFAMART", "INDOMARET"), 1);
        assertEquals(ExtensionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MG77", next.getStringExtra("orderNo"));
        assertEquals(2, next.getIntExtra("repayType", 0));
        assertEquals("INDOMARET", next.getStringExtra("repayBank"));

        ExtensionActivity page = Robolectric.buildActivity(ExtensionActivity.class, next).setup().get();
        waitFor(() -> page.loadPart.getVisibility() == View.GONE);
        assertEquals("47000", page.sumView.getText().toString());
        // The code and expiry come from the server's own Loans helpers, so they are compared with
        // what those compute rather than with fixed text.
        assertEquals(Loans.vaCode(order, "INDOMARET"), text(page.repaymentCodeItem));
        assertEquals("INDOMARET", text(page.repaymentBankItem));
        assertEquals(page.getString(R.string.repay_store_title), page.repaymentBankItem.titleView.getText().toString());
        assertEquals(Loans.deadline(), page.expireTimeView.getText().toString());
        assertEquals(page.getString(R.string.extension_tip, "7"), page.tipView.getText().toString());
        // A store payment shows the channel and account-name rows, while the bank test finds both
        // GONE.
        assertEquals(View.VISIBLE, page.repaymentChannelItem.getVisibility());
        assertEquals("Tunai di kasir INDOMARET", text(page.repaymentChannelItem));
        assertEquals(View.VISIBLE, page.accountNameItem.getVisibility());
    }

    @Test
    public void theUntickedContractBoxBlocksConfirm() {
        openLoan("62812000012");
        ConfirmExtensionActivity activity = confirm("MG77");
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE);
        // The agreement starts ticked, so one click unticks it.
        activity.policyIv.performClick();
        activity.confirmBtn.performClick();
        assertEquals(activity.getString(R.string.please_agree_extension_contract), ShadowToast.getTextOfLatestToast());
        // submitLoadPart stays GONE, so the confirm click stopped at the toast and sent no
        // request.
        assertEquals(View.GONE, activity.submitLoadPart.getVisibility());

        // The contract text opens this order's contract page on the test server even while the box
        // is unticked.
        activity.findViewById(R.id.policy_tv).performClick();
        Intent contract = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanuchH5Activity.class.getName(), contract.getComponent().getClassName());
        assertEquals(server.baseUrl + "/loan/contract?order_no=MG77", contract.getStringExtra("url"));
    }

    @Test
    public void zeroPenaltyAndReductionHideTheirRows() {
        Order order = openLoan("62812000013");
        ConfirmExtensionActivity early = confirm("MG77");
        waitFor(() -> early.loadPart.getVisibility() == View.GONE);
        assertEquals(View.GONE, early.overdueInterestItem.getVisibility());
        assertEquals(View.VISIBLE, early.extensionReduceItem.getVisibility());
        assertEquals("10000", text(early.extensionReduceItem));

        // Moving the shared Order's due date three days back changes the server's next answer. A
        // new screen is opened because the first one does not reload by itself.
        order.dueDate = LocalDate.now().minusDays(3);
        ConfirmExtensionActivity late = confirm("MG77");
        waitFor(() -> late.loadPart.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, late.overdueInterestItem.getVisibility());
        // 30000 for three days late fits 10000 per day. The same rate fits the 47000 to 67000 jump
        // in aFailedLoadShowsRetryAndRetryReloads: one day late adds 10000 and drops the 10000
        // reduction.
        assertEquals("30000", text(late.overdueInterestItem));
        assertEquals(View.GONE, late.extensionReduceItem.getVisibility());
    }

    @Test
    public void aMissingOrOddFeeStillShowsTheDataAndABadAnswerShowsRetry() {
        openLoan("62812000016");
        // The real handler is kept so the wrapper can reuse its answer and change only two fields.
        ApiServer.Endpoint real = server.endpoints.get("/loan/get_postponement_confirm_data");
        server.endpoints.put("/loan/get_postponement_confirm_data", (user, body) -> {
            JSONObject ret = (JSONObject) real.answer(user, body);
            // Without penalty, the overdue row is hidden. A fee sent as formatted text is shown
            // exactly as received, and the other rows are still filled.
            ret.remove("penalty");
            return ret.put("postponement_reduce_fee", "Rp 10.000");
        });
        ConfirmExtensionActivity activity = confirm("MG77");
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.overdueInterestItem.getVisibility());
        assertEquals(View.VISIBLE, activity.extensionReduceItem.getVisibility());
        assertEquals("Rp 10.000", text(activity.extensionReduceItem));
        assertEquals("1000000", text(activity.contractAmountItem));

        // An array where an object is expected makes the load fail. loadPart stays visible with
        // its load_error view, and model is never set.
        server.endpoints.put("/loan/get_postponement_confirm_data", (user, body) -> new JSONArray());
        ConfirmExtensionActivity bad = confirm("MG77");
        waitFor(() -> bad.loadPart.findViewById(R.id.load_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bad.loadPart.getVisibility());
        assertNull(bad.model);
    }

    @Test
    public void bankTransferListsBanksAndHidesChannelAndAccountRows() {
        openLoan("62812000014");
        ConfirmExtensionActivity activity = confirm("MG77");
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE);
        Intent next = pick(activity, List.of("BCA", "BNI", "BRI", "MANDIRI", "PERMATA"), 2);
        assertEquals(1, next.getIntExtra("repayType", 0));
        ExtensionActivity page = Robolectric.buildActivity(ExtensionActivity.class, next).setup().get();
        waitFor(() -> page.loadPart.getVisibility() == View.GONE);
        assertEquals("BRI", text(page.repaymentBankItem));
        assertEquals(page.getString(R.string.repay_bank_title), page.repaymentBankItem.titleView.getText().toString());
        assertEquals(View.GONE, page.repaymentChannelItem.getVisibility());
        assertEquals(View.GONE, page.accountNameItem.getVisibility());
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryReloads() {
        // The user has no order yet, so both first loads fail, and the server's message appears as
        // a toast.
        User user = login("62812000015");
        ConfirmExtensionActivity activity = confirm("MG77");
        ExtensionActivity page = payment(2, "ALFAMART");
        waitFor(() -> activity.loadPart.findViewById(R.id.load_error).getVisibility() == View.VISIBLE
                && page.loadPart.findViewById(R.id.load_error).getVisibility() == View.VISIBLE);
        assertEquals("Pinjaman tidak ditemukan", ShadowToast.getTextOfLatestToast());
        assertNull(activity.model);

        user.order = new Order("MG77");
        Loans.openLoan(user);
        // Each retry fetches again and now finds the order opened just before, so both panels
        // hide.
        activity.loadPart.findViewById(R.id.retry_btn).performClick();
        page.loadPart.findViewById(R.id.retry_btn).performClick();
        waitFor(() -> activity.loadPart.getVisibility() == View.GONE && page.loadPart.getVisibility() == View.GONE);
        assertEquals("1000000", text(activity.contractAmountItem));
        assertEquals("47000", page.sumView.getText().toString());

        // With the order one day overdue, refresh_iv reloads the payment page. The wait ends once
        // the new amount appears.
        user.order.dueDate = LocalDate.now().minusDays(1);
        page.findViewById(R.id.refresh_iv).performClick();
        waitFor(() -> page.sumView.getText().toString().equals("67000"));
    }
}
