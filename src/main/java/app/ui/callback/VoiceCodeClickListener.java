/*
 * On click it shows the submit spinner and posts the country code joined to the typed account
 * number to the voice-code endpoint; SendCodeCallback receives the answer. The voice dialog is
 * dismissed as soon as the request starts, without waiting for the answer.
 */
package app.ui.callback;

import android.view.View;

import com.alveria.mangga.app.LoginActivity;
import com.ksp.dompetmangga.R;

import app.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the code by voice call for the typed phone, then closes the voice dialog. The answer
 * is handled like an SMS code.
 */
public class VoiceCodeClickListener implements View.OnClickListener {

  public final LoginActivity activity;

  public VoiceCodeClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.submitLoadPart.setVisibility(View.VISIBLE);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("phone", activity.getString(R.string.country_code) + activity.accountInput.getText().toString());
    } catch (JSONException ignore) {
    }
    ApiClient.post(jsonObject.toString(), "/user/get_voice_validate_code", new SendCodeCallback(activity), null);
    if (null != activity.voiceDialog) {
      activity.voiceDialog.dismiss();
    }
  }
}
