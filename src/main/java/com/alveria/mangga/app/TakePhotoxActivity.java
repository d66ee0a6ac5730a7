package com.alveria.mangga.app;

import android.os.Bundle;

import app.form.ImageResult;
import app.ui.callback.ScreenTrackingActivity;

public class TakePhotoxActivity extends ScreenTrackingActivity {
    public static ImageResult helper;
    public int cameraId;

    public int getCameraOrientation() {
        return 0;
    }

    public static void restartCamera(TakePhotoxActivity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
