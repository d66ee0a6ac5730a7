/*
 * Handles the answer to a verification code request. It hides the loading part and shows any error
 * as a toast. Otherwise it records whether voice codes are allowed, counts the send, hides the
 * voice option and starts a 60-second countdown on the code button. When the countdown ends, both
 * buttons are enabled again. The voice option appears after three or more sends if the server
 * allowed it.
 */
package app.ui.callback;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alveria.mangga.app.LoginActivity;
import com.alveria.mangga.datamodel.AppConstant;
import com.ksp.dompetmangga.R;

import app.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeCallback implements ApiClient.ResponseCallback {

  public final LoginActivity activity;

  public SendCodeCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String error, JSONObject json) {
    activity.submitLoadPart.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(error)) {
      Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    } else {
      try {
        JSONObject result = json.getJSONObject("ret");
        // A missing flag gives false. A value that is not a boolean throws, which keeps the
        // earlier value.
        AppConstant.mVoiceCanUse = result.has("voice_sms_status") && result.getBoolean
            ("voice_sms_status");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The send is counted even when the answer could not be parsed.
      AppConstant.mSendCodeTimes++;
      activity.voiceCodeText.setVisibility(View.GONE);
      // A timer is created only when none is running. A repeat answer during the countdown is
      // counted but does not restart it.
      if (activity.countDownTimer == null) {
        // The timer runs for 60000 ms and ticks each second. The label shows whole seconds left,
        // so 59500 ms shows 59.
        activity.countDownTimer = new CountDownTimer(60 * 1000, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            activity.codeTextView.setEnabled(false);
            activity.voiceCodeText.setEnabled(false);
            activity.codeTextView.setText(String.format(activity.getResources()
                    .getString(R.string.login_code_dialog_str3),
                millisUntilFinished / 1000));
            activity.codeTextView.setTextColor(Color.parseColor("#FFFFFF"));
          }

          @Override
          public void onFinish() {
            activity.codeTextView.setEnabled(true);
            activity.voiceCodeText.setEnabled(true);
            // On the third send, the count reaches 3 and the voice option appears if voice codes
            // were allowed.
            if (AppConstant.mSendCodeTimes >= 3 && AppConstant
                .mVoiceCanUse) {
              activity.voiceCodeText.setVisibility(View.VISIBLE);
            }
            activity.codeTextView.setText(R.string.login_code_dialog_str5);
            activity.codeTextView.setTextColor(Color.parseColor("#FF1985FB"));
            // Clearing the field lets the next answer start a new countdown.
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
          }
        };
        activity.countDownTimer.start();
      }
    }
  }
}
