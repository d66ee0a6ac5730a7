/*
 * Handles the answer to ApiClient.fetchConfig. The shared ApiClient.h5Url changes only when the
 * request succeeded and ret holds a non-empty h5_url; every other outcome leaves it untouched.
 */
package app.form;

import android.text.TextUtils;

import app.net.ApiClient;

import org.json.JSONObject;

/**
 * Takes the H5 address from the domain config answer. On any failure the base address stays.
 */
public class DomainConfigCallback implements ApiClient.ResponseCallback {

  @Override
  public void onResponse(String error, JSONObject res) {
    if (TextUtils.isEmpty(error) && res != null) {
      JSONObject ret = res.optJSONObject("ret");
      String h5Url = ret == null ? null : ret.optString("h5_url", null);
      if (!TextUtils.isEmpty(h5Url)) {
        ApiClient.h5Url = h5Url;
      }
    }
  }
}
