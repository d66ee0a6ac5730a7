/*
 * Opens the camera in onResume and releases it in onPause, while the SurfaceHolder callbacks track
 * whether the preview surface exists. restartCamera starts the preview only when both the camera
 * and the surface are present, so whichever of them arrives second starts it. The shutter hands
 * each capture to PictureTakenCallback.
 */
package com.alveria.mangga.app;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ksp.dompetmangga.R;

import java.io.IOException;

import app.form.ImageResult;
import app.ui.callback.PictureTakenCallback;
import app.ui.callback.ScreenTrackingActivity;

/**
 * The camera: a preview on a SurfaceView and a shutter whose picture PictureTakenCallback hands
 * back through photo. Back or cancel closes it without a result.
 */
public class TakePhotoxActivity extends ScreenTrackingActivity implements SurfaceHolder.Callback {
    public static ImageResult photo;
    public int cameraId;
    public Camera camera;
    // Null while the preview surface does not exist.
    public SurfaceHolder surfaceHolder;
    public View shutterBtn;

    // The turn from the camera's picture to this portrait screen, for the preview and the photo.
    public int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Front cameras count orientation the other way, so their value is mirrored: a front
        // sensor at 270 gives (360-270)%360 = 90, while a back sensor at 90 stays 90.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - info.orientation) % 360 : info.orientation;
    }

    public static void restartCamera(TakePhotoxActivity activity) {
        // The shutter is re-enabled even when the preview cannot start yet.
        activity.shutterBtn.setEnabled(true);
        if (activity.camera == null || activity.surfaceHolder == null) {
            return;
        }
        try {
            // A failure to attach the surface closes the screen without a photo.
            activity.camera.setPreviewDisplay(activity.surfaceHolder);
            activity.camera.startPreview();
        } catch (IOException e) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_layout);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
        shutterBtn = findViewById(R.id.shutter_btn);
        shutterBtn.setOnClickListener(v -> {
            // One picture at a time: the callback restarts the preview or closes the camera.
            shutterBtn.setEnabled(false);
            camera.takePicture(null, null, new PictureTakenCallback(this));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // cameraId is never assigned in this class, so it keeps its default of 0.
        camera = Camera.open(cameraId);
        // Turns the preview to match the portrait screen before restartCamera starts it.
        camera.setDisplayOrientation(getCameraOrientation());
        restartCamera(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause frees the camera while the screen is hidden; onResume opens it
        // again.
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        restartCamera(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder stops restartCamera from attaching a surface that no longer exists.
        surfaceHolder = null;
    }
}
