package com.alveria.mangga.app;

import android.os.Bundle;

import app.form.ImageRowHolder;
import app.form.LabeledInput;
import app.form.LabeledText;
import app.ui.callback.ScreenTrackingActivity;

import java.util.List;

import org.json.JSONObject;

public class UploadUserInfoActivity extends ScreenTrackingActivity {
    public ImageRowHolder photoItem;
    public LabeledInput lastNameInput, firstNameInput, idCardInput, ageInput, emailInput, addressInput;
    public LabeledText genderPicker, educationPicker, jobPicker, foreverAddressPicker;
    public String familyProvince, familyCity, familyArea, familyTown;
    public JSONObject jobJson, educationJson, genderJson;
    public List<String> jobOptions, educationOptions, genderOptions;

    public static void setLoadState(UploadUserInfoActivity activity, int state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
