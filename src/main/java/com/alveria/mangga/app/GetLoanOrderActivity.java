/*
 * onCreate posts a LoanOrderRunnable on the load panel at start and again on each retry.
 * submitLoanFor shows the spinner, posts the order to the submit endpoint and acts on the answer
 * on the main thread.
 */
package com.alveria.mangga.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ksp.dompetmangga.R;

import app.net.ApiClient;
import app.ui.callback.LoanOrderRunnable;
import app.ui.callback.ScreenTrackingActivity;

/**
 * Submits the loan order while showing the spinner. Success returns to home, where the step
 * screens below it on the back stack are cleared; an error shows retry.
 */
public class GetLoanOrderActivity extends ScreenTrackingActivity {
    public ViewGroup loadPart;

    public static void submitLoanFor(GetLoanOrderActivity activity) {
        UploadUserInfoActivity.showLoadState(activity.loadPart, 0);
        // ApiClient sends a null body as "{}", so the order carries no fields from this screen.
        ApiClient.post(null, "/loan/submit_loan_order", (error, res) -> {
            if (TextUtils.isEmpty(error)) {
                // CLEAR_TOP with SINGLE_TOP reuses the MainActivity already on the stack instead
                // of creating a new one, and that instance reloads its status in onResume.
                activity.startActivity(new Intent(activity, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
                return;
            }
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            // State 1 switches the panel to its error view, whose retry button onCreate wires to
            // post a new runnable.
            UploadUserInfoActivity.showLoadState(activity.loadPart, 1);
        }, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_loan_order_layout);

        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.loan_order_title);

        loadPart = findViewById(R.id.load_part);
        // View.post runs the runnable only once the panel is attached and its message queue is
        // processed.
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(v -> loadPart.post(new LoanOrderRunnable(this)));
        loadPart.post(new LoanOrderRunnable(this));
    }
}
