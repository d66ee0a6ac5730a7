/*
 * Fills the bank account form from the server answer. A success sets load state 2, shows the saved
 * bank name and account number, and stores the bank options with their parsed names for the
 * picker. An error is shown as a toast; both an error and a parse failure set load state 1.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alveria.mangga.app.UploadBankAccountInfoActivity;

import app.net.ApiClient;

import app.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BankInfoCallback implements ApiClient.ResponseCallback {

  public final UploadBankAccountInfoActivity activity;

  public BankInfoCallback(UploadBankAccountInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String error, JSONObject res) {
    // A success needs an empty error, a non-null body, and a ret that is present and not JSON
    // null.
    if (TextUtils.isEmpty(error) && res != null && !res.isNull("ret")) {
      // State 2 is set before parsing. A missing field is left empty; an answer without its
      // list shows the retry view.
      UploadBankAccountInfoActivity.setLoadState(activity, 2);
      try {
        JSONObject ret = res.getJSONObject("ret");
        JSONObject bankInfoList = ret.getJSONObject("bank_info_list");
        JSONObject bankInfo = bankInfoList.getJSONObject("bank_info");
        activity.bankNamePicker.setText(bankInfo.optString("bank_name"));
        activity.bankAccountInput.input.setText(bankInfo.optString("account_no"));
        // The options object is read after the two fields are shown. If it is missing, the name
        // and account stay filled while the state drops to 1.
        activity.bankJson = bankInfoList.getJSONObject("options");
        activity.bankNames = ViewUtils.parseOptions(activity.bankJson);
      } catch (JSONException e) {
        UploadBankAccountInfoActivity.setLoadState(activity, 1);
      }
    } else {
      // When the error is empty but the body or ret is null, state 1 is set without a toast.
      if (!TextUtils.isEmpty(error)) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
      }
      UploadBankAccountInfoActivity.setLoadState(activity, 1);
    }
  }
}
