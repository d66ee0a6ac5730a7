/*
 * The second profile step, for job details and contacts. onCreate marks tab 1 finished and tab 2
 * current, builds the company fields and five contact rows, and loads the saved part 2 through
 * ExtraInfoCallback. maxContacts decides how many rows are shown and, on submit, how many are
 * checked and sent. The pickers read their option lists from fields at tap time; the first contact
 * uses its own list, separate from the other contacts'. A successful save opens
 * UploadImageInfoActivity.
 */
package com.alveria.mangga.app;

import static com.alveria.mangga.app.UploadUserInfoActivity.isMissing;
import static com.alveria.mangga.app.UploadUserInfoActivity.showPicker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ksp.dompetmangga.R;

import app.form.LabeledInput;
import app.form.LabeledText;
import app.net.ApiClient;
import app.ui.callback.ExtraInfoCallback;
import app.ui.callback.ScreenTrackingActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadExtraInfoActivity extends ScreenTrackingActivity {
    public LabeledInput companyNameInput, companyPhoneInput, companyAddressInput, payDateInput;
    public LabeledText monthlyIncomePicker;
    /**
     * Starts at 2, so only the first two contact rows show until it changes; it must stay between
     * 0 and contactSlots.length (5), because refreshContactRows and submit index rows up to it.
     */
    public int maxContacts = 2;
    /**
     * All five rows are always built; maxContacts only hides the rest.
     */
    public ContactRow[] contactSlots = new ContactRow[5];
    public JSONObject monthlyIncomeJson, relationJsonFirst, relationJsonOther;
    public List<String> monthlyIncomeOptions, firstContactOptions, otherContactOptions;

    public ViewGroup loadPart;
    public ViewGroup submitLoadPart;
    public ViewGroup contactList;

    public static class ContactRow {
        public LabeledInput name;
        public LabeledText relationship;
        public EditText phone;
    }

    public static void updateLoadState(UploadExtraInfoActivity activity, int state) {
        UploadUserInfoActivity.showLoadState(activity.loadPart, state);
    }

    public void refreshContactRows() {
        // Relies on contactList holding exactly the rows added in onCreate, in order, as its first
        // children; with maxContacts 2, rows 0 and 1 show and rows 2 to 4 are GONE.
        for (int i = 0; i < contactSlots.length; i++) {
            contactList.getChildAt(i).setVisibility(i < maxContacts ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_extra_info_layout);

        loadPart = findViewById(R.id.load_part);
        submitLoadPart = findViewById(R.id.submit_load_part);
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(v -> {
            updateLoadState(this, 0);
            ApiClient.post("{\"part_info\":\"2\"}", "/user/get_user_detail_info", new ExtraInfoCallback(this), "1.2");
        });

        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.verity_title);
        ((ViewGroup) findViewById(R.id.auth_tabbar_item1)).getChildAt(2).setVisibility(View.GONE);
        ((ImageView) ((ViewGroup) findViewById(R.id.auth_tabbar_item1)).getChildAt(0)).setImageResource(R.drawable.upload_info_tab_finish);
        ((ImageView) ((ViewGroup) findViewById(R.id.auth_tabbar_item2)).getChildAt(0)).setImageResource(R.drawable.upload_info_tab_checked);
        ((TextView) ((ViewGroup) findViewById(R.id.auth_tabbar_item2)).getChildAt(1)).setTextColor(0xFF333333);
        ((ViewGroup) findViewById(R.id.auth_tabbar_item2)).getChildAt(2).setVisibility(View.VISIBLE);

        companyNameInput = new LabeledInput(findViewById(R.id.company_name_input), getString(R.string.profile_company_name));
        companyPhoneInput = new LabeledInput(findViewById(R.id.company_phone_input), getString(R.string.profile_company_phone));
        companyAddressInput = new LabeledInput(findViewById(R.id.company_address_input), getString(R.string.profile_company_address));
        payDateInput = new LabeledInput(findViewById(R.id.pay_date_input), getString(R.string.profile_pay_date));
        monthlyIncomePicker = new LabeledText(findViewById(R.id.monthly_income_picker), getString(R.string.profile_monthly_income));
        monthlyIncomePicker.container.setOnClickListener(v -> showPicker(this, monthlyIncomeOptions, monthlyIncomePicker));

        contactList = findViewById(R.id.contact_list);
        for (int i = 0; i < contactSlots.length; i++) {
            // Inflated with attachToRoot false and then added explicitly, so the row gets the
            // list's layout params and inflate returns the row itself.
            ViewGroup row = (ViewGroup) getLayoutInflater().inflate(R.layout.include_contact_row, contactList, false);
            contactList.addView(row);
            ContactRow contact = new ContactRow();
            // Each label takes the row number, 1 to 5, as a format argument.
            contact.name = new LabeledInput((ViewGroup) row.getChildAt(0), getString(R.string.profile_contact_name, i + 1));
            contact.relationship = new LabeledText((ViewGroup) row.getChildAt(1), getString(R.string.profile_contact_relationship, i + 1));
            contact.phone = (EditText) row.getChildAt(2);
            contact.phone.setHint(getString(R.string.profile_contact_phone, i + 1));
            // Copied into an effectively final local so the click lambda can tell row 0, which
            // uses firstContactOptions, from the other rows.
            boolean first = i == 0;
            contact.relationship.container.setOnClickListener(v -> showPicker(this,
                    first ? firstContactOptions : otherContactOptions, contact.relationship));
            contactSlots[i] = contact;
        }
        // Applies the default of two visible rows before any load answer arrives.
        refreshContactRows();

        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // Checks the fields in order and stops at the first one isMissing reports; the company
            // fields come before the contacts.
            if (isMissing(this, companyNameInput) || isMissing(this, companyPhoneInput)
                    || isMissing(this, companyAddressInput) || isMissing(this, payDateInput)
                    || isMissing(this, monthlyIncomePicker)) {
                return;
            }
            JSONObject obj = new JSONObject();
            try {
                // put returns the same object, so one chain fills the request; part_info "2"
                // matches the load request.
                obj.put("part_info", "2").put("company_name", companyNameInput.getText())
                        .put("company_phone", companyPhoneInput.getText())
                        .put("company_address", companyAddressInput.getText())
                        .put("get_salary_date", payDateInput.getText()).put("monthly_income", monthlyIncomePicker.text);
                // Only the contacts shown are checked and sent.
                for (int i = 0; i < maxContacts; i++) {
                    ContactRow contact = contactSlots[i];
                    // The phone row has no label view, so its hint text is passed to isMissing
                    // together with its content.
                    if (isMissing(this, contact.name) || isMissing(this, contact.relationship)
                            || isMissing(this, contact.phone.getHint(), contact.phone.getText())) {
                        // A missing contact stops the submit partway through the loop, before
                        // anything is sent.
                        return;
                    }
                    // Keys are numbered from 1 with a leading zero: row 0 gives contacter_01_name
                    // and row 1 gives contacter_02_name.
                    String key = "contacter_0" + (i + 1);
                    obj.put(key + "_name", contact.name.getText()).put(key + "_relationship", contact.relationship.text)
                            .put(key + "_phone", contact.phone.getText().toString());
                }
            } catch (JSONException e) {}
            // The spinner stays up until the answer arrives and is hidden before the answer is
            // checked.
            submitLoadPart.setVisibility(View.VISIBLE);
            ApiClient.post(obj.toString(), "/user/save_user_detail_info", (error, jsonResult) -> {
                submitLoadPart.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // This screen stays on the back stack beneath the next step.
                startActivity(new Intent(this, UploadImageInfoActivity.class));
            }, null);
        });

        // Makes the same request as retry, with the version header "1.2"; both use
        // ExtraInfoCallback for the answer.
        ApiClient.post("{\"part_info\":\"2\"}", "/user/get_user_detail_info", new ExtraInfoCallback(this), "1.2");
    }
}
