/*
 * Lets the user add extra photos for an existing order, choosing among four photo kinds based on
 * the supplementPic intent extra. Kinds that are not named in that extra have their slot and title
 * hidden, and their holder stays null. Tapping a slot stores its type, asks for the camera
 * permission if needed, and then launchCamera opens a capture screen. onActivityResult reads the
 * returned photo, shows it and uploads it right away. Submit checks that every shown slot is
 * filled, posts the order number, and closes the screen on success.
 */
package com.alveria.mangga.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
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
import app.net.ApiClient;
import app.ui.callback.ScreenTrackingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageInfoActivity2 extends ScreenTrackingActivity {
    /**
     * A slot holder is only created when supplementPic asks for it, so every later use checks for
     * null first.
     */
    public ImageRowHolder photoSlot0 = null;
    public ImageRowHolder photoSlot1 = null;
    public ImageRowHolder photoSlot2 = null;
    public ImageRowHolder photoSlot3 = null;

    // The photo taken for each slot, kept until its upload answers.
    public ImageResult picture0 = null;
    public ImageResult picture1 = null;
    public ImageResult picture2 = null;
    public ImageResult picture3 = null;

    /**
     * These are the picture_type values sent with each upload, and they also link each slot to its
     * picture field and request code. Slot 0 is type 1 and slot 3 is type 4.
     */
    public int typeItem0 = 1;
    public int typeItem1 = 2;
    public int typeItem2 = 3;
    public int typeItem3 = 4;

    public ViewGroup submitLoadPart;
    /**
     * Both values come from the launching intent. orderNo is sent on submit, and supplementPic
     * decides which slots appear.
     */
    public String orderNo;
    public String supplementPic;

    /**
     * This is set by the slot listener before any permission request, so launchCamera can still
     * read it after the permission callback.
     */
    public int pendingType;
    /**
     * Type 1 opens TakeCardPhotoActivity with code 0x1000, and the other types open
     * TakePhotoxActivity. For example, type 4 gives 0x1003. An unknown type gives code 0, which
     * onActivityResult ignores.
     */
    public final void launchCamera() {
        int code;
        Intent intent;
        if (pendingType == typeItem0) {
            code = 0x1000;
            intent = new Intent(this, TakeCardPhotoActivity.class);
        } else {
            code = pendingType == typeItem1 ? 0x1001
                    : pendingType == typeItem2 ? 0x1002
                    : pendingType == typeItem3 ? 0x1003 : 0;
            intent = new Intent(this, TakePhotoxActivity.class);
        }
        startActivityForResult(intent, code);
    }

    /**
     * If the slot has no picture or no encoded data, the method returns before showing the
     * spinner. Otherwise the body has picture_type and a picture object with content and
     * extension.
     */
    public final void uploadPicture(int type) {
        ImageResult picture = null;
        if (type == typeItem0) {
            picture = this.picture0;
        } else if (type == typeItem1) {
            picture = this.picture1;
        } else if (type == typeItem2) {
            picture = this.picture2;
        } else if (type == typeItem3) {
            picture = this.picture3;
        }
        if (picture == null || picture.encodedData == null) return;

        submitLoadPart.setVisibility(View.VISIBLE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("picture_type", type);
            JSONObject pictureObj = new JSONObject();
            pictureObj.put("content", picture.encodedData);
            pictureObj.put("extension", picture.format);
            obj.put("picture", pictureObj);
        } catch (JSONException e) {}
        // The picture field is set to null whatever the result, so each capture is only uploaded
        // once. On error the message is shown and the preview is cleared, so the submit check
        // treats that slot as empty again.
        ApiClient.post(obj.toString(), "/user/pic_upload", (error, jsonResult) -> {
            submitLoadPart.setVisibility(View.GONE);
            if (type == typeItem0) {
                this.picture0 = null;
            } else if (type == typeItem1) {
                this.picture1 = null;
            } else if (type == typeItem2) {
                this.picture2 = null;
            } else if (type == typeItem3) {
                this.picture3 = null;
            }
            if (TextUtils.isEmpty(error)) return;
            Toast.makeText(UploadImageInfoActivity2.this, error, Toast.LENGTH_SHORT).show();
            if (type == typeItem0) {
                this.photoSlot0.setBitmap(null);
            } else if (type == typeItem1) {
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
        // Only RESULT_OK results are handled. Every branch, including 0x1000, reads the static
        // TakePhotoxActivity.photo field and then sets it to null so a later result cannot reuse
        // it. If the photo is null, the method returns without uploading.
        if (resultCode == Activity.RESULT_OK) {
            int type = 0;
            if (requestCode == 0x1000) {
                this.picture0 = TakePhotoxActivity.photo;
                TakePhotoxActivity.photo = null;
                if (this.picture0 == null) return;
                type = typeItem0;
                this.photoSlot0.setBitmap(this.picture0.bitmap);
                // The bitmap now belongs to the slot, and the picture keeps only the encoded data
                // that the upload needs.
                this.picture0.bitmap = null;
            } else if (requestCode == 0x1001) {
                this.picture1 = TakePhotoxActivity.photo;
                TakePhotoxActivity.photo = null;
                if (this.picture1 == null) return;
                type = typeItem1;
                this.photoSlot1.setBitmap(this.picture1.bitmap);
                this.picture1.bitmap = null;
            } else if (requestCode == 0x1002) {
                this.picture2 = TakePhotoxActivity.photo;
                TakePhotoxActivity.photo = null;
                if (this.picture2 == null) return;
                type = typeItem2;
                this.photoSlot2.setBitmap(this.picture2.bitmap);
                this.picture2.bitmap = null;
            } else if (requestCode == 0x1003) {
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_info_layout2);

        // 获取订单号
        orderNo = getIntent().getStringExtra("orderNo");
        supplementPic = getIntent().getStringExtra("supplementPic");
        // A null or empty supplementPic closes the screen before any view is wired, because
        // without it there is no slot to show.
        if(TextUtils.isEmpty(supplementPic)){
            finish();
            return;
        }

        submitLoadPart = findViewById(R.id.submit_load_part);

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.photo_goback_title);

        // Any view id not listed leaves type at 0, which launchCamera turns into request code 0
        // and onActivityResult then ignores.
        View.OnClickListener onClickListener = v -> {
            int type = 0;
            switch (v.getId()) {
                case R.id.photo_item0:
                    type = typeItem0;
                    break;
                case R.id.photo_item1:
                    type = typeItem1;
                    break;
                case R.id.photo_item2:
                    type = typeItem2;
                    break;
                case R.id.photo_item3:
                    type = typeItem3;
                    break;
            }
            pendingType = type;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 0x1001);
            } else {
                launchCamera();
            }
        };

        // Each kind is matched as a substring, so for example "idcard_front,income_proof" shows
        // slots 0 and 3 and hides slots 1 and 2 along with their titles.
        if(supplementPic.contains("idcard_front")) {
            this.photoSlot0 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item0), getString(R.string.upload_pic_title1));
            this.photoSlot0.setOnClickListener(onClickListener);
        }else {
            findViewById(R.id.photo_item_title0).setVisibility(View.GONE);
            findViewById(R.id.photo_item0).setVisibility(View.GONE);
        }
        if(supplementPic.contains("idcard_hand")) {
            this.photoSlot1 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item1), getString(R.string.upload_pic_title2));
            this.photoSlot1.setOnClickListener(onClickListener);
        }else {
            findViewById(R.id.photo_item_title1).setVisibility(View.GONE);
            findViewById(R.id.photo_item1).setVisibility(View.GONE);
        }
        if(supplementPic.contains("work_license")) {
            this.photoSlot2 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item2), getString(R.string.upload_pic_title3));
            this.photoSlot2.setOnClickListener(onClickListener);
        }else {
            findViewById(R.id.photo_item_title2).setVisibility(View.GONE);
            findViewById(R.id.photo_item2).setVisibility(View.GONE);
        }
        if(supplementPic.contains("income_proof")) {
            this.photoSlot3 = new ImageRowHolder((ViewGroup) findViewById(R.id.photo_item3), getString(R.string.upload_pic_title4));
            this.photoSlot3.setOnClickListener(onClickListener);
        }else {
            findViewById(R.id.photo_item_title3).setVisibility(View.GONE);
            findViewById(R.id.photo_item3).setVisibility(View.GONE);
        }

        // Slots that were never created are skipped. The first shown slot with neither a bitmap
        // nor an imageUrl gives its message and stops the submit.
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            int resId = -1;
            if (this.photoSlot0 != null && this.photoSlot0.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot0.imageUrl)) {
                resId = R.string.photo_show_1_str2;
            } else if (this.photoSlot1 != null && this.photoSlot1.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot1.imageUrl)) {
                resId = R.string.photo_show_2_str2;
            } else if (this.photoSlot2 != null && this.photoSlot2.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot2.imageUrl)) {
                resId = R.string.photo_show_3_str2;
            } else if (this.photoSlot3 != null && this.photoSlot3.hasNoBitmap() && TextUtils.isEmpty(this.photoSlot3.imageUrl)) {
                resId = R.string.photo_show_4_str2;
            }

            if (resId != -1) {
                Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
                return;
            }

            // 显示加载框
            this.submitLoadPart.setVisibility(View.VISIBLE);

            // 调用服务器接口上传订单号
            JSONObject obj = new JSONObject();
            try {
                // If orderNo was missing from the intent, the body goes out without an order_no
                // key.
                obj.put("order_no", orderNo);
            } catch (JSONException e) {}
            ApiClient.post(obj.toString(), "/loan/update_goback_order_status", (error, jsonResult) -> {
                this.submitLoadPart.setVisibility(View.GONE);
                // A non-empty error is shown; an empty one means success, which closes the screen.
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(UploadImageInfoActivity2.this, error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // 成功后关闭当前页面
                finish();
            }, null);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the slots that supplementPic created exist, so each one is checked before it is
        // cleared.
        if(this.photoSlot0 != null) this.photoSlot0.clear();
        if(this.photoSlot1 != null) this.photoSlot1.clear();
        if(this.photoSlot2 != null) this.photoSlot2.clear();
        if(this.photoSlot3 != null) this.photoSlot3.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x1001) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated as a denial, and in that case only a message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, getString(R.string.app_name) + " "
                        + getString(R.string.camera_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
