/*
 * Fills the personal info form from the server answer. A success sets load state 2 and shows the
 * ID card photo, names, ID number, age, email, address and picker values. It builds the permanent
 * address from four parts and stores the job, education and gender options with their parsed
 * lists. An error is shown as a toast; both an error and a parse failure set load state 1. A
 * missing login opens the login screen.
 */
package app.ui.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alveria.mangga.app.LoginActivity;
import com.alveria.mangga.app.UploadUserInfoActivity;
import com.alveria.mangga.datamodel.UserInfo;

import app.net.ApiClient;

import app.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCallback implements ApiClient.ResponseCallback {

  public final UploadUserInfoActivity activity;

  public UserInfoCallback(UploadUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String error, JSONObject res) {
    // Without a login, the activity finishes and opens the login screen. It does not return, so
    // the answer below is still applied to the finishing activity.
    if (!UserInfo.hasLogin()) {
      activity.finish();
      activity.startActivity(new Intent(activity, LoginActivity.class));
    }
    // A success needs an empty error, a non-null body, and a ret that is present and not JSON
    // null.
    if (TextUtils.isEmpty(error) && res != null && !res.isNull("ret")) {
      // State 2 is set before parsing. A missing field is left empty; an answer without its
      // lists shows the retry view.
      UploadUserInfoActivity.setLoadState(activity, 2);
      try {
        JSONObject ret = res.getJSONObject("ret");
        JSONObject infoList = ret.getJSONObject("personal_info_list");
        JSONObject userInfo = infoList.getJSONObject("user_info");
        activity.photoItem.setPictureUrl(userInfo.optString("idcard_front"));
        activity.lastNameInput.input.setText(userInfo.optString("last_name"));
        activity.firstNameInput.input.setText(userInfo.optString("first_name"));
        activity.idCardInput.input.setText(userInfo.optString("id_no"));
        activity.ageInput.input.setText(userInfo.optString("age"));
        activity.emailInput.input.setText(userInfo.optString("email"));
        activity.addressInput.input.setText(userInfo.optString("family_detail_address"));
        activity.genderPicker.setText(userInfo.optString("gender"));
        activity.educationPicker.setText(userInfo.optString("education_degree"));
        activity.jobPicker.setText(userInfo.optString("job_category"));
        // optString gives an empty string for a missing part, which the check below detects.
        activity.familyProvince = userInfo.optString("family_province");
        activity.familyCity = userInfo.optString("family_city");
        activity.familyArea = userInfo.optString("family_area");
        activity.familyTown = userInfo.optString("family_town");
        // The address is shown only when all four parts are non-empty. For example, parts A, B, C
        // and D show as "A B C D".
        if (!TextUtils.isEmpty(activity.familyProvince) && !TextUtils.isEmpty(activity.familyCity)
            && !TextUtils.isEmpty(activity.familyArea) && !TextUtils.isEmpty(activity.familyTown)) {
          activity.foreverAddressPicker.setText(activity.familyProvince + " " + activity
              .familyCity + " " + activity.familyArea + " " + activity.familyTown);
        }
        // The options are read after all fields are shown. If any option object is missing, the
        // fields stay filled and the state drops to 1.
        JSONObject options = infoList.getJSONObject("options");
        activity.jobJson = options.getJSONObject("job_category_options");
        activity.educationJson = options.getJSONObject("education_degree_options");
        activity.genderJson = options.getJSONObject("gender_options");
        activity.jobOptions = ViewUtils.parseOptions(activity.jobJson);
        activity.educationOptions = ViewUtils.parseOptions(activity.educationJson);
        activity.genderOptions = ViewUtils.parseOptions(activity.genderJson);
      } catch (JSONException e) {
        UploadUserInfoActivity.setLoadState(activity, 1);
      }
    } else {
      if (!TextUtils.isEmpty(error)) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
      }
      UploadUserInfoActivity.setLoadState(activity, 1);
    }
  }
}
