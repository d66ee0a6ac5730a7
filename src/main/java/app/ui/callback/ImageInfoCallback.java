/*
 * Shows the saved photos on the image upload screen from the server answer. A success sets load
 * state 2 and passes the three picture URLs to their slots. An error is shown as a toast; both an
 * error and a parse failure set load state 1.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alveria.mangga.app.UploadImageInfoActivity;

import app.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfoCallback implements ApiClient.ResponseCallback {

  public final UploadImageInfoActivity activity;

  public ImageInfoCallback(UploadImageInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String error, JSONObject res) {
    // A success needs an empty error, a non-null body, and a ret that is present and not JSON
    // null.
    if (TextUtils.isEmpty(error) && res != null && !res.isNull("ret")) {
      // State 2 is set before parsing. A missing photo leaves only its own slot empty; an answer
      // without the list shows the retry view.
      UploadImageInfoActivity.setLoadState(activity, 2);
      try {
        JSONObject ret = res.getJSONObject("ret");
        JSONObject pictureInfoList = ret.getJSONObject("picture_info_list");
        // The slots take, in order, the hand-held ID card, the work license and the income proof
        // URLs.
        activity.photoSlot1.setPictureUrl(pictureInfoList.optString("idcard_hand"));
        activity.photoSlot2.setPictureUrl(pictureInfoList.optString("work_license"));
        activity.photoSlot3.setPictureUrl(pictureInfoList.optString("income_proof"));
      } catch (JSONException e) {
        UploadImageInfoActivity.setLoadState(activity, 1);
      }
    } else {
      if (!TextUtils.isEmpty(error)) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
      }
      UploadImageInfoActivity.setLoadState(activity, 1);
    }
  }
}
