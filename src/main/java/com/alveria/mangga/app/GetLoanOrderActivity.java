package com.alveria.mangga.app;

import android.os.Bundle;

import app.ui.callback.ScreenTrackingActivity;

public class GetLoanOrderActivity extends ScreenTrackingActivity {

    public static void submitLoanFor(GetLoanOrderActivity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
