/*
 * Runs the photo step of a three-tab form: it loads saved data from the server, takes three
 * photos, uploads each as soon as it is taken, and on submit asks the server to check the uploads
 * before opening the bank account screen. Tapping a slot goes through requestCameraForType, then
 * the permission callback if needed, then launchCamera. onActivityResult then reads the photo that
 * TakePhotoxActivity left in its static field, shows it in the slot and calls uploadPicture.
 * pendingType, the picture fields and the slot holders are shared across these callbacks, so the
 * type has to be stored before the camera flow starts.
 */
package com.alveria.mangga.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ksp.dompetmangga.R;

import app.form.ImageResult;
import app.form.ImageRowHolder;
import app.net.ApiClient;
import app.ui.callback.ImageDialogDismissListener;
import app.ui.callback.ImageInfoCallback;
import app.ui.callback.ImageUploadClickListener;
import app.ui.callback.ScreenTrackingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageInfoActivity extends ScreenTrackingActivity {
    public ImageRowHolder photoSlot1;
    public ImageRowHolder photoSlot2;
    public ImageRowHolder photoSlot3;

    /**
     * Each photo waits here between onActivityResult and the answer to its upload, and the upload
     * callback sets it back to null.
     */
    public ImageResult picture1 = null;
    public ImageResult picture2 = null;
    public ImageResult picture3 = null;

    /**
     * These are the picture_type values sent to the server. They also decide which slot, picture
     * field and request code belong together. For example, slot 2 uses type 3 and request code
     * 4098.
     */
    public int typeItem1 = 2;
    public int typeItem2 = 3;
    public int typeItem3 = 4;

    /**
     * loadPart covers the first data fetch and holds a progress view and an error view.
     * submitLoadPart is the spinner shown during uploads and during submit.
     */
    public ViewGroup loadPart;
    public ViewGroup submitLoadPart;

    // state: 0 = loading, 1 = load error, 2 = hidden
    public static void setLoadState(UploadImageInfoActivity activity, int state) {
        // State 2 hides the whole panel, and any other state shows it. Only 0 and 1 then choose a
        // child view, so a state such as 5 shows the panel and leaves its children as they were.
        if (state == 2) {
            activity.loadPart.setVisibility(View.GONE);
        } else {
            activity.loadPart.setVisibility(View.VISIBLE);
            if (state == 0) {
                activity.loadPart.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
                activity.loadPart.findViewById(R.id.load_error).setVisibility(View.GONE);
            } else if (state == 1) {
                activity.loadPart.findViewById(R.id.load_progress).setVisibility(View.GONE);
                activity.loadPart.findViewById(R.id.load_error).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_info_layout);

        loadPart = findViewById(R.id.load_part);
        submitLoadPart = findViewById(R.id.submit_load_part);

        // Retry brings the spinner back and sends the same detail request that onCreate sends at
        // the end.
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(v -> {
            setLoadState(UploadImageInfoActivity.this, 0);
            ApiClient.post("{\"part_info\":\"3\"}", "/user/get_user_detail_info", new ImageInfoCallback(UploadImageInfoActivity.this), "1.2");
        });


        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.verity_title);

        ((ViewGroup) findViewById(R.id.auth_tabbar_item1)).getChildAt(2).setVisibility(View.GONE);
        ((ImageView) ((ViewGroup) findViewById(R.id.auth_tabbar_item1)).getChildAt(0)).setImageResource(R.drawable.upload_info_tab_finish);
        ((ImageView) ((ViewGroup) findViewById(R.id.auth_tabbar_item2)).getChildAt(0)).setImageResource(R.drawable.upload_info_tab_finish);
        ((TextView) ((ViewGroup) findViewById(R.id.auth_tabbar_item2)).getChildAt(1)).setTextColor(0xFF333333);
        ((ImageView) ((ViewGroup) findViewById(R.id.auth_tabbar_item3)).getChildAt(0)).setImageResource(R.drawable.upload_info_tab_checked);
        ((TextView) ((ViewGroup) findViewById(R.id.auth_tabbar_item3)).getChildAt(1)).setTextColor(0xFF333333);
        ((ViewGroup) findViewById(R.id.auth_tabbar_item3)).getChildAt(2).setVisibility(View.VISIBLE);

        photoSlot1 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item1), getString(R.string.upload_pic_title2));
        photoSlot2 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item2), getString(R.string.upload_pic_title3));
        photoSlot3 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item3), getString(R.string.upload_pic_title4));

        // All three slots share this listener. Slot 1 opens a dialog that is built once and
        // reused, slots 2 and 3 go straight to the camera with their type, and any other view id
        // returns without doing anything.
        View.OnClickListener onClickListener = v -> {
            int type = 0;
            switch (v.getId()) {
                case R.id.photo_item1:
                    if (photoDialog == null) {
                        View view = LayoutInflater.from(this).inflate(R.layout.dialog_face_photo, null);
                        TextView confirm = view.findViewById(R.id.confirm);
                        confirm.setOnClickListener(new ImageUploadClickListener(this));
                        ImageView close = view.findViewById(R.id.close);
                        close.setOnClickListener(new ImageDialogDismissListener(this));
                        photoDialog = new AlertDialog.Builder(this)
                                .setView(view)
                                .create();
                        // The transparent window background means only the inflated layout's own
                        // drawing is visible around the dialog.
                        photoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    photoDialog.show();
                    return;
                case R.id.photo_item2:
                    type = typeItem2;
                    break;
                case R.id.photo_item3:
                    type = typeItem3;
                    break;
                default:
                    return;
            }
            requestCameraForType(type);
        };
        if (this.photoSlot1.container != null) {
            this.photoSlot1.container.setOnClickListener(onClickListener);
        }
        if (this.photoSlot2.container != null) {
            this.photoSlot2.container.setOnClickListener(onClickListener);
        }
        if (this.photoSlot3.container != null) {
            this.photoSlot3.container.setOnClickListener(onClickListener);
        }
        // Slots are checked in order, and the first one with neither a bitmap nor an imageUrl
        // gives its message and stops the submit. A URL from the server counts as filled. For
        // example, if slot 1 has a URL and slot 2 is empty, the message is photo_show_3_str2.
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            int resId = -1;
            if (this.photoSlot1.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot1.imageUrl)) {
                resId = R.string.photo_show_2_str2;
            } else if (this.photoSlot2.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot2.imageUrl)) {
                resId = R.string.photo_show_3_str2;
            } else if (this.photoSlot3.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot3.imageUrl)) {
                resId = R.string.photo_show_4_str2;
            }

            if (resId != -1) {
                Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
                return;
            }

            this.submitLoadPart.setVisibility(View.VISIBLE);
            // The check request has no body, because the server judges the pictures that were
            // already uploaded.
            ApiClient.post(null, "/user/check_upload_picture", (error, jsonResult) -> {
                // The spinner is hidden before either branch. A non-empty error is shown; an empty
                // one means success.
                this.submitLoadPart.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(UploadImageInfoActivity.this, error, Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(UploadImageInfoActivity.this, UploadBankAccountInfoActivity.class));
            }, null);
        });
        // This first fetch runs on every creation, and ImageInfoCallback gets this activity so it
        // can fill in the screen.
        ApiClient.post("{\"part_info\":\"3\"}", "/user/get_user_detail_info", new ImageInfoCallback(this), "1.2");
    }

    // ===== 相机权限处理 =====
    public int pendingType;

    /**
     * The type is stored first. Then, if the camera permission is missing, the request goes out
     * with code 0x1001 and onRequestPermissionsResult continues the flow; otherwise the camera
     * opens right away.
     */
    public final void requestCameraForType(int type) {
        pendingType = type;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 0x1001);
        } else {
            launchCamera();
        }
    }

    public final void launchCamera() {
        // The request code is chosen from pendingType so that onActivityResult can tell the slots
        // apart. For example, type 3 gives 4098. An unknown type gives 0, which onActivityResult
        // ignores.
        int code = pendingType == typeItem1 ? 4097
                : pendingType == typeItem2 ? 4098
                : pendingType == typeItem3 ? 4099 : 0;
        startActivityForResult(new Intent(this, TakePhotoxActivity.class), code);
    }

    /**
     * The picture field is picked by type. If it is missing or has no encoded data, the method
     * returns before the spinner appears and nothing is sent.
     */
    public final void uploadPicture(int type) {
        ImageResult picture = null;
        if (type == typeItem1) {
            picture = this.picture1;
        } else if (type == typeItem2) {
            picture = this.picture2;
        } else if (type == typeItem3) {
            picture = this.picture3;
        }
        if (picture == null || picture.encodedData == null) return;

        submitLoadPart.setVisibility(View.VISIBLE);
        // The body is {"picture_type": type, "picture": {"content": encoded data, "extension":
        // format}}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("picture_type", type);
            JSONObject pictureObj = new JSONObject();
            pictureObj.put("content", picture.encodedData);
            pictureObj.put("extension", picture.format);
            obj.put("picture", pictureObj);
        } catch (JSONException e) {}
        ApiClient.post(obj.toString(), "/user/pic_upload", (error, jsonResult) -> {
            submitLoadPart.setVisibility(View.GONE);
            // The picture field is set back to null on both success and error, so a slot's photo
            // is only ever uploaded once.
            if (type == typeItem1) {
                this.picture1 = null;
            } else if (type == typeItem2) {
                this.picture2 = null;
            } else if (type == typeItem3) {
                this.picture3 = null;
            }
            // An empty error is success, and the preview stays.
            if (TextUtils.isEmpty(error)) {
                return;
            }
            // On error the preview is cleared, so the submit check sees the slot as empty again
            // unless it has an imageUrl.
            Toast.makeText(UploadImageInfoActivity.this, error, Toast.LENGTH_SHORT).show();
            if (type == typeItem1) {
                this.photoSlot1.setBitmap(null);
            } else if (type == typeItem2) {
                this.photoSlot2.setBitmap(null);
            } else if (type == typeItem3) {
                this.photoSlot3.setBitmap(null);
            }
        }, "1.2");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The photo comes back through the static
        // TakePhotoxActivity.photo field, and that field is set to null as soon as it is read so a
        // later result cannot pick up the same photo. If the photo is null, nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            int type = 0;
            if (requestCode == 4097) {
                this.picture1 = TakePhotoxActivity.photo;
                TakePhotoxActivity.photo = null;
                if (this.picture1 == null) return;
                type = typeItem1;
                this.photoSlot1.setBitmap(this.picture1.bitmap);
                // The bitmap now belongs to the slot and is dropped from the picture object,
                // because the upload only needs encodedData.
                this.picture1.bitmap = null;
            } else if (requestCode == 4098) {
                this.picture2 = TakePhotoxActivity.photo;
                TakePhotoxActivity.photo = null;
                if (this.picture2 == null) return;
                type = typeItem2;
                this.photoSlot2.setBitmap(this.picture2.bitmap);
                this.picture2.bitmap = null;
            } else if (requestCode == 4099) {
                this.picture3 = TakePhotoxActivity.photo;
                TakePhotoxActivity.photo = null;
                if (this.picture3 == null) return;
                type = typeItem3;
                this.photoSlot3.setBitmap(this.picture3.bitmap);
                this.picture3.bitmap = null;
            } else {
                return;
            }
            uploadPicture(type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // photoDialog exists only if slot 1 was ever tapped, and the slot holders release their
        // images here.
        if (photoDialog != null) photoDialog.dismiss();
        this.photoSlot1.clear();
        this.photoSlot2.clear();
        this.photoSlot3.clear();
    }

    public AlertDialog photoDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x1001) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // handled the same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, getString(R.string.app_name) + " "
                        + getString(R.string.camera_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
