/*
 * Fills the extra-info form from the server answer. It shows the company and salary date fields,
 * limits the number of visible contact rows, and fills all five contact slots. It then stores the
 * income and relationship option objects with their parsed lists. An error is shown as a toast;
 * both an error and a parse failure set load state 1.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alveria.mangga.app.UploadExtraInfoActivity;

import app.net.ApiClient;

import app.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraInfoCallback implements ApiClient.ResponseCallback {
  public final UploadExtraInfoActivity activity;

  public ExtraInfoCallback(UploadExtraInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String error, JSONObject res) {
    // A success needs an empty error, a non-null body, and a ret that is present and not JSON
    // null.
    if (TextUtils.isEmpty(error) && res != null && !res.isNull("ret")) {
      // State 2 is set before parsing. A missing field is left empty; an answer without its
      // lists shows the retry view.
      UploadExtraInfoActivity.updateLoadState(activity, 2);
      try {
        JSONObject ret = res.getJSONObject("ret");
        JSONObject additionalInfoList = ret.getJSONObject("additional_info_list");
        JSONObject additionalInfo = additionalInfoList.getJSONObject("additional_info");
        activity.companyNameInput.input.setText(additionalInfo.optString("company_name"));
        activity.companyPhoneInput.input.setText(additionalInfo.optString("company_phone"));
        activity.companyAddressInput.input.setText(additionalInfo.optString("company_address"));
        activity.payDateInput.input.setText(additionalInfo.optString("get_salary_date"));
        // The default is 2 visible contacts when contacter_display_count is absent or JSON null.
        int maxCount = 2;
        if (!additionalInfo.isNull("contacter_display_count")) {
          // A value that getInt cannot read as a number throws JSONException, which sets load
          // state 1.
          maxCount = additionalInfo.getInt("contacter_display_count");
        }
        // The count is clamped to the range 0 to 5. For example, 7 becomes 5, -1 becomes 0, and 3
        // stays 3.
        maxCount = maxCount > 5 ? 5 : maxCount < 0 ? 0 : maxCount;
        activity.maxContacts = maxCount;
        // The rows are refreshed only after maxContacts holds the clamped count.
        activity.refreshContactRows();
        // All five slots are filled whatever maxCount is, so contactSlots needs at least five
        // entries.
        for (int i = 0; i < 5; i++) {
          // The key is built from the slot number, so i = 0 gives contacter_01_name and i = 4
          // gives contacter_05_name. A missing key sets the text to null.
          String key = "contacter_0" + (i + 1) + "_name";
          activity.contactSlots[i].name.input.setText(additionalInfo.has(key) ? additionalInfo.getString(key)
              : null);
          key = "contacter_0" + (i + 1) + "_relationship";
          activity.contactSlots[i].relationship.setText(additionalInfo.has(key) ? additionalInfo.getString
              (key) : null);
          key = "contacter_0" + (i + 1) + "_phone";
          activity.contactSlots[i].phone.setText(additionalInfo.has(key) ? additionalInfo.getString(key)
              : null);
        }
        activity.monthlyIncomePicker.setText(additionalInfo.optString("monthly_income"));
        // The options are read last. If any of the three option objects is missing, the fields
        // above stay filled and the state drops to 1.
        JSONObject options = additionalInfoList.getJSONObject("options");
        activity.monthlyIncomeJson = options.getJSONObject("monthly_income");
        // The first contact has its own relationship options. Contacts two to five share the
        // contacter_02 options.
        activity.relationJsonFirst = options.getJSONObject("contacter_01_relationship");
        activity.relationJsonOther = options.getJSONObject("contacter_02_relationship");
        activity.monthlyIncomeOptions = ViewUtils.parseOptions(activity.monthlyIncomeJson);
        activity.firstContactOptions = ViewUtils.parseOptions(activity.relationJsonFirst);
        activity.otherContactOptions = ViewUtils.parseOptions(activity.relationJsonOther);
      } catch (JSONException e) {
        UploadExtraInfoActivity.updateLoadState(activity, 1);
      }
    } else {
      if (!TextUtils.isEmpty(error)) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
      }
      UploadExtraInfoActivity.updateLoadState(activity, 1);
    }
  }
}
