/*
 * Phone-number login with a one-time code: the user enters an account, asks for a text or voice
 * code, then submits both to /user/login. The consent checkbox toggles agreed, which
 * sendValidateCode and showVoiceCodeDialog check before anything else; both also hide the keyboard
 * and reject an empty account. Requests go through ApiClient.post with callbacks that receive this
 * activity, and submitLoadPart is made visible before each post. The fields are public and the
 * helpers are static methods taking the activity, so all shared state lives on the instance.
 */
package com.alveria.mangga.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alveria.mangga.datamodel.AppConstant;
import com.alveria.mangga.datamodel.UserInfo;
import com.ksp.dompetmangga.R;

import app.util.ViewUtils;

import app.ui.callback.SendCodeCallback;
import app.ui.callback.RegisterCallback;
import app.ui.callback.DismissDialogListener;
import app.ui.callback.ScreenTrackingActivity;
import app.ui.callback.VoiceCodeClickListener;
import app.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ScreenTrackingActivity {

    public EditText accountInput;

    public View submitLoadPart;

    public ImageView checkButton;

    /**
     * Consent starts granted; each tap on the check button flips it and swaps the icon to match.
     */
    public boolean agreed = true;

    public TextView codeTextView;

    public TextView voiceCodeText;

    public EditText codeInput;

    /**
     * This class only cancels and clears it, in onDestroy.
     */
    public CountDownTimer countDownTimer;

    /**
     * Built on the first showVoiceCodeDialog call that passes its checks, then reused on later
     * calls.
     */
    public AlertDialog voiceDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login_layout);

        ImageView logoView = findViewById(R.id.login_logo);
        Glide.with(this).load(R.mipmap.ic_launcher)
                .apply(new RequestOptions().transform(new RoundedCorners(ViewUtils.dpToPx(this, 16.0F))))
                .into(logoView);

        findViewById(R.id.login_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 提交
        findViewById(R.id.login_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit checks the account first and then the code, with a different toast for
                // each missing value.
                if (TextUtils.isEmpty(accountInput.getText().toString())) {
                    Toast.makeText(LoginActivity.this, getString(R.string.login_str_1), Toast.LENGTH_SHORT).show();
                    return;
                }
                String validCode = codeInput.getText().toString();
                if (!TextUtils.isEmpty(validCode)) {
                    submitLoadPart.setVisibility(View.VISIBLE);
                    // A channel saved under "channel" in firebase_data wins; the manifest's
                    // APP_CHANNEL meta-data is only the fallback.
                    SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("firebase_data", Context.MODE_PRIVATE);
                    // default channel comes from the APP_CHANNEL meta-data of the manifest
                    Context appContext = MyApplication.context;
                    String defaultChannel = null;
                    if (appContext != null) {
                        try {
                            ApplicationInfo applicationInfo = appContext.getPackageManager()
                                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                            Bundle metaData = applicationInfo != null ? applicationInfo.metaData : null;
                            if (metaData != null) {
                                defaultChannel = metaData.getString("APP_CHANNEL");
                            }
                        } catch (PackageManager.NameNotFoundException ignore) {
                        }
                        // A failed package lookup, a missing meta-data bundle or a missing key all
                        // end as an empty string, so in those cases place is "" rather than null.
                        if (defaultChannel == null) {
                            defaultChannel = "";
                        }
                    }
                    String place = sharedPreferences.getString("channel", defaultChannel);
                    String appName = LoginActivity.this.getString(R.string.app_name);
                    String areaCode = getString(R.string.country_code);
                    String account = accountInput.getText().toString();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The country_code string is prefixed with no separator: if it held "99",
                        // account "812" is sent as "99812".
                        jsonObject.put("phone", areaCode + account);
                        jsonObject.put("valid_code", validCode);
                        jsonObject.put("app", appName);
                        jsonObject.put("sub_app", "android");
                        // Android SDK level sent as a decimal string, for example "33" on API 33.
                        jsonObject.put("ov", "" + Build.VERSION.SDK_INT);
                        jsonObject.put("cv", ViewUtils.getVersionName(LoginActivity.this));
                        // Stays 0 if the version code lookup throws; the error is only printed.
                        int build = 0;
                        try {
                            build = LoginActivity.this.getPackageManager().getPackageInfo(LoginActivity.this.getPackageName(), 0).versionCode;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jsonObject.put("build", build);
                        jsonObject.put("place", place);
                        jsonObject.put("phone_brand", Build.BRAND);
                        jsonObject.put("phone_model", Build.MODEL);
                        jsonObject.put("imei", ViewUtils.getImei());
                        jsonObject.put("imsi", ViewUtils.getImsi());
                    } catch (JSONException e) {
                    }
                    // RegisterCallback gets the plain account without the area code. The trailing
                    // "1.2" argument is passed only on this login call; the code request passes
                    // null.
                    ApiClient.post(jsonObject.toString(), "/user/login",
                            new RegisterCallback(LoginActivity.this, account), "1.2");
                    // Returning here skips the missing-code toast. The overlay is left visible,
                    // since nothing in this method hides it again.
                    return;
                }
                Toast.makeText(LoginActivity.this, getString(R.string.login_code_dialog_str2), Toast.LENGTH_SHORT).show();
            }
        });

        // 协议1
        findViewById(R.id.login_doc1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                // The three document links differ only in the type extra: 3, 1 and 2 for doc1,
                // doc2 and doc3.
                intent.putExtra("type", 3);
                LoginActivity.this.startActivity(intent);
            }
        });

        // 协议2
        findViewById(R.id.login_doc2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                LoginActivity.this.startActivity(intent);
            }
        });

        // 协议3
        findViewById(R.id.login_doc3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                LoginActivity.this.startActivity(intent);
            }
        });

        // 是否同意
        checkButton = findViewById(R.id.login_check_btn);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = !agreed;

                checkButton.setImageResource(agreed ? R.drawable.type1_checked_img : R.drawable.type1_unchecked_img);
            }
        });


        accountInput = findViewById(R.id.login_input_account);

        submitLoadPart = findViewById(R.id.submit_load_part);

        // Prefilled from the account kept in UserInfo memory.
        accountInput.setText(UserInfo.userInfo.getMemoryUserAccount());// 自动填充


        codeTextView = findViewById(R.id.code_tv);

        voiceCodeText = findViewById(R.id.voice_code_tv);

        codeInput = findViewById(R.id.login_code);

        codeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidateCode(LoginActivity.this);
            }
        });

        voiceCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceCodeDialog(LoginActivity.this);
            }
        });

        // Evaluated once in onCreate. The voice link shows only when AppConstant.mSendCodeTimes is
        // at least 3 and mVoiceCanUse is true, for example after a third send. A later change to
        // either value is not picked up here.
        voiceCodeText.setVisibility((AppConstant.mSendCodeTimes >= 3 && AppConstant.mVoiceCanUse) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so its ticks stop once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Hides the keyboard and clears focus before validating, so a rejected request still drops the
     * keyboard. Consent is checked before the account, so when both are missing only the consent
     * toast shows.
     */
    public static void sendValidateCode(LoginActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.accountInput.getWindowToken(), 0); //强制隐藏键盘
        }
        activity.accountInput.clearFocus();
        if (!activity.agreed) {
            Toast.makeText(activity, activity.getString(R.string.login_str_6), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.accountInput.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.login_str_1), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.submitLoadPart.setVisibility(View.VISIBLE);
        String account = activity.accountInput.getText().toString();
        String areaCode = activity.getString(R.string.country_code);
        // Only the phone is sent, in the same area-code-plus-account form as login;
        // SendCodeCallback receives the activity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", areaCode + account);
        } catch (JSONException ignore) {
        }
        ApiClient.post(jsonObject.toString(), "/user/get_validate_code", new SendCodeCallback(activity), null);
    }

    /**
     * Runs the same keyboard, consent and empty-account steps as sendValidateCode before any
     * dialog is shown.
     */
    public static void showVoiceCodeDialog(LoginActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.accountInput.getWindowToken(), 0); //强制隐藏键盘
        }
        activity.accountInput.clearFocus();
        if (!activity.agreed) {
            Toast.makeText(activity, activity.getString(R.string.login_str_6), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(activity.accountInput.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.login_str_1), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog and its listeners are built once. Later calls show the same instance, whose
        // Cancel button uses DismissDialogListener and Confirm uses VoiceCodeClickListener, both
        // given this activity.
        if (activity.voiceDialog == null) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_code, null);
            Button btnCancel = dialogView.findViewById(R.id.cancel_btn);
            Button btnConfirm = dialogView.findViewById(R.id.confirm_btn);
            btnCancel.setOnClickListener(new DismissDialogListener(activity));

            btnConfirm.setOnClickListener(new VoiceCodeClickListener(activity));
            activity.voiceDialog = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .create();
        }
        activity.voiceDialog.show();
    }
}
