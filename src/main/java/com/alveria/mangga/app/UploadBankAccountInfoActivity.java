package com.alveria.mangga.app;

import android.os.Bundle;

import app.form.LabeledInput;
import app.form.LabeledText;
import app.ui.callback.ScreenTrackingActivity;

import java.util.List;

import org.json.JSONObject;

public class UploadBankAccountInfoActivity extends ScreenTrackingActivity {
    public LabeledText bankNameInput;
    public LabeledInput bankAccountInput;
    public JSONObject bankInfo;
    public List<String> bankNames;

    public static void setLoadState(UploadBankAccountInfoActivity activity, int state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
