package com.alveria.mangga.app;

import android.os.Bundle;
import android.widget.EditText;

import app.form.LabeledInput;
import app.form.LabeledText;
import app.ui.callback.ScreenTrackingActivity;

import java.util.List;

import org.json.JSONObject;

public class UploadExtraInfoActivity extends ScreenTrackingActivity {
    public LabeledInput companyNameInput, companyPhoneInput, companyAddressInput, payDateInput;
    public LabeledText monthlyIncomePicker;
    public int maxContacts = 2;
    public ContactRow[] contactSlots = new ContactRow[5];
    public JSONObject userDetailJson, relationJsonFirst, relationJsonOther;
    public List<String> monthlyIncomeOptions, firstContactOptions, otherContactOptions;

    public static class ContactRow {
        public LabeledInput name;
        public LabeledText relationship;
        public EditText phone;
    }

    public static void updateLoadState(UploadExtraInfoActivity activity, int state) {
    }

    public void refreshContactRows() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
