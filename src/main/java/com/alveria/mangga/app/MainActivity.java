package com.alveria.mangga.app;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.callback.ScreenTrackingActivity;

public class MainActivity extends ScreenTrackingActivity {
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void reload() {
    }
}
