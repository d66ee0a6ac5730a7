/*
 * Handles the login answer. It hides the loading part and shows any error as a toast. Otherwise it
 * reads the token, user id and new-guest flag, stores them with the channel, and hands the user id
 * to Facebook and Firebase. It then logs registration or first-address events for new guests and
 * finishes the activity.
 */
package app.ui.callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alveria.mangga.app.LoginActivity;
import com.alveria.mangga.datamodel.UserInfo;
import com.facebook.appevents.AppEventsLogger;

import app.form.FacebookLogger;
import app.form.FirebaseHelper;
import app.form.AnalyticsTracker;
import app.net.ApiClient;

import app.util.MessageBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCallback implements ApiClient.ResponseCallback {

  public final LoginActivity activity;
  public final String channel;

  public RegisterCallback(LoginActivity activity, String channel) {
    this.activity = activity;
    this.channel = channel;
  }

  @Override
  public void onResponse(String error, JSONObject json) {
    activity.submitLoadPart.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(error)) {
      Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    } else {
      String token = null;
      String userId = null;
      int newGuest = 0;
      // A null body leaves the token and user id null, yet they are still stored and the activity
      // still finishes.
      if (json != null) {
        try {
          Object ret = json.get("ret");
          // A ret that is a bare string is taken as the token alone. The user id then stays null
          // and newGuest stays 0, so no new-guest events are logged.
          if (ret instanceof String) {
            token = (String) ret;
          } else {
            JSONObject jo = (JSONObject) ret;
            token = jo.getString("token");
            // The inner catch keeps the token when user_id or new_guest is missing. If only
            // new_guest is missing, the user id is kept and newGuest stays 0.
            try {
              userId = jo.getString("user_id");
              newGuest = jo.getInt("new_guest");
            } catch (JSONException jsonEx) {
            }
          }
        } catch (JSONException je) {
        }
      }
      UserInfo.setUserInfo(token, userId, channel);
      AppEventsLogger.setUserID(userId);
      FirebaseHelper.logEvent(userId);

      // 新用戶首次註冊
      if (newGuest == 1) {
				// newGuest 1 marks a first registration. It is tracked with its event token,
				// logged as the Facebook registration event, and logged to Firebase as register
				// when analytics is set.
				Map<String, Object> trackMap = new HashMap<>();
				trackMap.put("userId", UserInfo.userInfo.getUserId());
				AnalyticsTracker.trackEvent("fjq64m", trackMap);

				final AppEventsLogger logger = FacebookLogger.getLogger(activity.getApplicationContext());
				logger.logEvent("fb_mobile_complete_registration");

				if (FirebaseHelper.analytics != null) {
					Bundle bundle = MessageBuilder.bundleOf("userId", userId);
					FirebaseHelper.analytics.logEvent("register", bundle);
				}
      }
      // 新用戶第一次填寫住址
			else if (newGuest == 2) {
				// newGuest 2 marks the first address entry, with matching events. Any other value
				// logs nothing.
				Map<String, Object> trackMap = new HashMap<>();
				trackMap.put("userId", UserInfo.userInfo.getUserId());
				AnalyticsTracker.trackEvent("krll5b", trackMap);

				final AppEventsLogger logger = FacebookLogger.getLogger(activity.getApplicationContext());
				logger.logEvent("fb_mobile_complete_registration_addr");

				if (FirebaseHelper.analytics != null) {
					Bundle bundle = MessageBuilder.bundleOf("userId", userId);
					FirebaseHelper.analytics.logEvent("addr", bundle);
				}
			}
      // The activity finishes after any answer without an error, even when no token was found.
      activity.finish();
    }
  }
}
