/*
 * The fourth step of the profile form, for bank details. onCreate marks the first three tabs
 * finished and the fourth current, wires the bank-name picker and the account input, and requests
 * the saved part 4, with BankInfoCallback handling the answer. The picker offers whatever
 * bankNames holds. Submit checks both fields, saves them as part 4 and then opens
 * GetLoanOrderActivity.
 */
package com.alveria.mangga.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ksp.dompetmangga.R;

import app.form.LabeledInput;
import app.form.LabeledText;
import app.net.ApiClient;
import app.ui.callback.BankInfoCallback;
import app.ui.callback.ScreenTrackingActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadBankAccountInfoActivity extends ScreenTrackingActivity {
    public LabeledText bankNamePicker;
    public LabeledInput bankAccountInput;
    public JSONObject bankJson;
    public List<String> bankNames;

    public ViewGroup loadPart;
    public ViewGroup submitLoadPart;

    // state: 0 = loading, 1 = load error, 2 = hidden
    public static void setLoadState(UploadBankAccountInfoActivity activity, int state) {
        // Delegates to UploadUserInfoActivity.showLoadState, which the form steps share for their
        // load panels.
        UploadUserInfoActivity.showLoadState(activity.loadPart, state);
    }

    public static void submitBankInfo(UploadBankAccountInfoActivity activity) {
        // Leading and trailing spaces are trimmed before the empty check, and the trimmed text is
        // what gets sent.
        String account = activity.bankAccountInput.getText().trim();
        // Checks in order and reports only the first gap: with no bank chosen, the account is not
        // checked; -1 means both fields are filled.
        int resId = TextUtils.isEmpty(activity.bankNamePicker.text) ? R.string.bank_name_empty
                : TextUtils.isEmpty(account) ? R.string.bank_account_empty : -1;
        if (resId != -1) {
            Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // part_info "4" marks this as the bank part of the user details, the same value the
            // load request sends.
            obj.put("part_info", "4");
            obj.put("bank_name", activity.bankNamePicker.text);
            obj.put("account_no", account);
        } catch (JSONException e) {}
        // The submit spinner covers the form while saving and is hidden before the answer is acted
        // on, whether it succeeded or not.
        activity.submitLoadPart.setVisibility(View.VISIBLE);
        ApiClient.post(obj.toString(), "/user/save_user_detail_info", (error, res) -> {
            activity.submitLoadPart.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                return;
            }
            // This screen stays on the back stack; GetLoanOrderActivity's success returns to
            // MainActivity with CLEAR_TOP, which removes it.
            activity.startActivity(new Intent(activity, GetLoanOrderActivity.class));
        }, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bank_account_info_layout);

        loadPart = findViewById(R.id.load_part);
        submitLoadPart = findViewById(R.id.submit_load_part);
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(v -> {
            setLoadState(this, 0);
            // Retry switches the panel back to loading, then repeats the same load as onCreate,
            // including the version header "1.2".
            ApiClient.post("{\"part_info\":\"4\"}", "/user/get_user_detail_info", new BankInfoCallback(this), "1.2");
        });

        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.verity_title);

        ((ViewGroup) findViewById(R.id.auth_tabbar_item1)).getChildAt(2).setVisibility(View.GONE);
        // Tab children are taken by position: icon, label, then a marker view. Only item4 gets the
        // checked icon, marking it as the current step.
        for (int id : new int[]{R.id.auth_tabbar_item1, R.id.auth_tabbar_item2, R.id.auth_tabbar_item3, R.id.auth_tabbar_item4}) {
            ViewGroup item = findViewById(id);
            ((ImageView) item.getChildAt(0)).setImageResource(id == R.id.auth_tabbar_item4 ? R.drawable.upload_info_tab_checked : R.drawable.upload_info_tab_finish);
            ((TextView) item.getChildAt(1)).setTextColor(0xFF333333);
        }
        ((ViewGroup) findViewById(R.id.auth_tabbar_item4)).getChildAt(2).setVisibility(View.VISIBLE);

        bankNamePicker = new LabeledText((ViewGroup) findViewById(R.id.bank_name_item), getString(R.string.bank_name_label));
        bankAccountInput = new LabeledInput((ViewGroup) findViewById(R.id.bank_account_item), getString(R.string.bank_account_label));
        // The list is read at tap time rather than when the listener is wired, so options that
        // load later are used.
        bankNamePicker.container.setOnClickListener(v -> UploadUserInfoActivity.showPicker(this, bankNames, bankNamePicker));
        findViewById(R.id.submit_btn).setOnClickListener(v -> submitBankInfo(this));

        // Loads the saved bank data with the version header "1.2" as soon as the screen is built.
        ApiClient.post("{\"part_info\":\"4\"}", "/user/get_user_detail_info", new BankInfoCallback(this), "1.2");
    }
}
