/*
 * Collects the first profile step: one ID-card photo, names, ID number, age, email, gender,
 * education, job and a home address picked in four levels. onCreate wires the form, shows a
 * warning dialog and requests the saved details, whose answer goes to UserInfoCallback with this
 * activity while loadPart covers the form. Tapping the photo row checks the camera permission,
 * starts the capture screen, and onActivityResult shows the image and uploads it at once. Submit
 * checks every field in screen order, posts them all in one request, and on success opens
 * UploadExtraInfoActivity.
 */
package com.alveria.mangga.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ksp.dompetmangga.R;

import app.form.ImageResult;
import app.form.ImageRowHolder;
import app.form.LabeledInput;
import app.form.LabeledText;
import app.net.ApiClient;
import app.picker.AddressPickerPopup;
import app.picker.PickerDialog;
import app.picker.WarningDialog;
import app.ui.callback.ScreenTrackingActivity;
import app.ui.callback.UserInfoCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserInfoActivity extends ScreenTrackingActivity {
    /**
     * Submit treats the photo as present if this row holds a new bitmap or a server image URL.
     */
    public ImageRowHolder photoItem;
    public LabeledInput lastNameInput, firstNameInput, idCardInput, ageInput, emailInput, addressInput;
    public LabeledText genderPicker, educationPicker, jobPicker, foreverAddressPicker;
    /**
     * Only the address popup's listener assigns these here, and submit sends them as they stand.
     */
    public String familyProvince, familyCity, familyArea, familyTown;
    public JSONObject jobJson, educationJson, genderJson;
    /**
     * Nothing in this class assigns these lists; each is read when its picker row is tapped and
     * handed to the dialog as it is.
     */
    public List<String> jobOptions, educationOptions, genderOptions;

    /**
     * loadPart covers the form while the detail request runs; submitLoadPart shows during the
     * submit and photo upload requests.
     */
    public ViewGroup loadPart;
    public ViewGroup submitLoadPart;
    public AddressPickerPopup addressPopup;

    public static void setLoadState(UploadUserInfoActivity activity, int state) {
        showLoadState(activity.loadPart, state);
    }

    // state: 0 = loading, 1 = load error, 2 = hidden
    public static void showLoadState(ViewGroup loadPart, int state) {
        // A state outside 0 to 2 leaves the part visible with both children hidden, e.g. 3 gives
        // VISIBLE, progress GONE, error GONE.
        loadPart.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        loadPart.findViewById(R.id.load_progress).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        loadPart.findViewById(R.id.load_error).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    public static void showPicker(Context context, List<String> options, LabeledText target) {
        // The dialog always opens on index 0, not on the row's current value; choosing an item
        // copies its text into the target row.
        PickerDialog dialog = new PickerDialog(context);
        dialog.setItems(options, 0);
        dialog.listener = (item, pos) -> target.setText(item);
        dialog.show();
    }

    // An empty value gets a toast naming its field.
    public static boolean isMissing(Activity activity, CharSequence name, CharSequence value) {
        // TextUtils.isEmpty is true only for null or length 0, so a value of one space counts as
        // filled.
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        // The tip string is formatted with the field's label text, so the toast names the empty
        // field.
        Toast.makeText(activity, activity.getString(R.string.profile_fill_tip, name), Toast.LENGTH_SHORT).show();
        return true;
    }

    public static boolean isMissing(Activity activity, LabeledInput field) {
        // The label comes from the field's own label view, so renaming a label changes the toast
        // as well.
        return isMissing(activity, field.label.getText(), field.getText());
    }

    public static boolean isMissing(Activity activity, LabeledText field) {
        return isMissing(activity, field.labelView.getText(), field.text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_user_info_layout);

        loadPart = findViewById(R.id.load_part);
        submitLoadPart = findViewById(R.id.submit_load_part);
        // Returns the part to its spinner before repeating the exact request that onCreate sends
        // at its end.
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(v -> {
            setLoadState(this, 0);
            ApiClient.post("{\"part_info\":\"1\"}", "/user/get_user_detail_info", new UserInfoCallback(this), "1.2");
        });

        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.verity_title);
        ((TextView) ((ViewGroup) findViewById(R.id.auth_tabbar_item1)).getChildAt(1)).setTextColor(0xFF333333);

        photoItem = new ImageRowHolder(findViewById(R.id.photo_item), getString(R.string.upload_pic_title1));
        photoItem.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 0x1001 must match onRequestPermissionsResult, which launches the
                // camera once the grant arrives.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0x1001);
            } else {
                launchCamera();
            }
        });
        lastNameInput = new LabeledInput(findViewById(R.id.last_name_input), getString(R.string.profile_last_name));
        firstNameInput = new LabeledInput(findViewById(R.id.first_name_input), getString(R.string.profile_first_name));
        idCardInput = new LabeledInput(findViewById(R.id.id_card_input), getString(R.string.profile_id_no));
        ageInput = new LabeledInput(findViewById(R.id.age_input), getString(R.string.profile_age));
        emailInput = new LabeledInput(findViewById(R.id.email_input), getString(R.string.profile_email));
        addressInput = new LabeledInput(findViewById(R.id.address_input), getString(R.string.profile_detail_address));
        genderPicker = new LabeledText(findViewById(R.id.gender_picker), getString(R.string.profile_gender));
        educationPicker = new LabeledText(findViewById(R.id.education_picker), getString(R.string.profile_education));
        jobPicker = new LabeledText(findViewById(R.id.job_picker), getString(R.string.profile_job));
        foreverAddressPicker = new LabeledText(findViewById(R.id.forever_address_picker), getString(R.string.profile_home_address));
        genderPicker.container.setOnClickListener(v -> showPicker(this, genderOptions, genderPicker));
        educationPicker.container.setOnClickListener(v -> showPicker(this, educationOptions, educationPicker));
        jobPicker.container.setOnClickListener(v -> showPicker(this, jobOptions, jobPicker));
        foreverAddressPicker.container.setOnClickListener(v -> {
            // Made once, so the region lists it fetched are kept.
            if (addressPopup == null) {
                addressPopup = new AddressPickerPopup(this);
                // The four parts are kept separately for submit and shown joined by spaces, e.g.
                // A, B, C, D reads "A B C D".
                addressPopup.listener = (province, city, area, town) -> {
                    familyProvince = province;
                    familyCity = city;
                    familyArea = area;
                    familyTown = town;
                    foreverAddressPicker.setText(province + " " + city + " " + area + " " + town);
                };
            }
            addressPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        });

        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // With neither a fresh bitmap nor a stored URL, the photo toast shows and no field is
            // checked.
            if (photoItem.hasNoBitmap() && TextUtils.isEmpty(photoItem.imageUrl)) {
                Toast.makeText(this, getString(R.string.photo_show_1_str2), Toast.LENGTH_SHORT).show();
                return;
            }
            // The || chain stops at the first empty field, so only one toast shows, in order from
            // last name to detail address.
            if (isMissing(this, lastNameInput) || isMissing(this, firstNameInput) || isMissing(this, idCardInput)
                    || isMissing(this, ageInput) || isMissing(this, genderPicker) || isMissing(this, educationPicker)
                    || isMissing(this, jobPicker) || isMissing(this, emailInput)
                    || isMissing(this, foreverAddressPicker) || isMissing(this, addressInput)) {
                return;
            }
            JSONObject obj = new JSONObject();
            try {
                // Each put returns the object, so the calls chain; gender, education and job are
                // sent as their shown text, and a null family_* value leaves that key out, since
                // put with null removes the name.
                obj.put("part_info", "1").put("last_name", lastNameInput.getText())
                        .put("first_name", firstNameInput.getText()).put("id_no", idCardInput.getText())
                        .put("age", ageInput.getText()).put("email", emailInput.getText())
                        .put("family_detail_address", addressInput.getText()).put("gender", genderPicker.text)
                        .put("education_degree", educationPicker.text).put("job_category", jobPicker.text)
                        .put("family_province", familyProvince).put("family_city", familyCity)
                        .put("family_area", familyArea).put("family_town", familyTown);
            } catch (JSONException e) {}
            // The overlay stays until the reply, and the callback hides it on both the error and
            // the success path.
            submitLoadPart.setVisibility(View.VISIBLE);
            // A null or empty error means success; the next step opens while this screen stays on
            // the back stack, as finish is not called.
            ApiClient.post(obj.toString(), "/user/save_user_detail_info", (error, jsonResult) -> {
                submitLoadPart.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, UploadExtraInfoActivity.class));
            }, null);
        });

        new WarningDialog(this).show();
        // The same request as the retry button; it starts together with the warning dialog, not
        // after it is closed.
        ApiClient.post("{\"part_info\":\"1\"}", "/user/get_user_detail_info", new UserInfoCallback(this), "1.2");
    }

    public final void launchCamera() {
        // Request code 0x1000 is the one onActivityResult accepts.
        startActivityForResult(new Intent(this, TakeCardPhotoActivity.class), 0x1000);
    }

    // Uploads the ID-card front as picture type 1; a failure removes the preview again.
    public final void uploadPicture(ImageResult picture) {
        // Without encoded data nothing is sent, and the preview set by onActivityResult stays.
        if (picture.encodedData == null) return;
        submitLoadPart.setVisibility(View.VISIBLE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("picture_type", 1);
            // The image goes nested as content plus its extension taken from the result's format.
            obj.put("picture", new JSONObject().put("content", picture.encodedData).put("extension", picture.format));
        } catch (JSONException e) {}
        ApiClient.post(obj.toString(), "/user/pic_upload", (error, jsonResult) -> {
            submitLoadPart.setVisibility(View.GONE);
            // On success nothing else changes; only a non-empty error removes the preview and
            // shows the message.
            if (TextUtils.isEmpty(error)) return;
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            photoItem.setBitmap(null);
        }, "1.2");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled capture is ignored and the row keeps its earlier
        // image.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x1000) {
            ImageResult picture = TakePhotoxActivity.photo;
            // The static is cleared at once so a later result cannot pick up the same picture
            // again.
            TakePhotoxActivity.photo = null;
            if (picture == null) return;
            photoItem.setBitmap(picture.bitmap);
            // The bitmap moves to the row and is dropped from the result, so the upload keeps only
            // the encoded data and format.
            picture.bitmap = null;
            uploadPicture(picture);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoItem.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x1001) {
            // An empty grantResults, as for a cancelled request, counts as denied and gets the
            // app-name toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, getString(R.string.app_name) + " "
                        + getString(R.string.camera_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
