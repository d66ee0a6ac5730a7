/*
 * The home screen. Each time it resumes, it asks /loan/get_home_info for the user's loan status
 * and turns the answer into a tip text and an action button that opens the next screen. Without a
 * login it skips the request and points to LoginActivity instead. A failed request shows a dialog
 * whose buttons MainDialogConfirmListener and MainDialogDismissListener handle, and only one such
 * dialog is kept at a time.
 */
package com.alveria.mangga.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.alveria.mangga.datamodel.UserInfo;
import com.ksp.dompetmangga.R;

import app.net.ApiClient;
import app.picker.MemberDialog;
import app.ui.binding.ScrollPanelBinding;
import app.ui.callback.MainDialogConfirmListener;
import app.ui.callback.MainDialogDismissListener;
import app.ui.callback.ScreenTrackingActivity;
import app.ui.callback.ScrollShadeListener;

import org.json.JSONObject;

public class MainActivity extends ScreenTrackingActivity {
    public AlertDialog dialog;

    public TextView statusText;

    public Button actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_layout);

        statusText = findViewById(R.id.home_status);
        actionButton = findViewById(R.id.home_action);

        NestedScrollView scrollView = findViewById(R.id.home_scroll);
        // The listener gets the background image through ScrollPanelBinding and receives this
        // view's scroll changes.
        scrollView.setOnScrollChangeListener(new ScrollShadeListener(this, new ScrollPanelBinding(findViewById(R.id.home_bg))));

        findViewById(R.id.home_personal).setOnClickListener(v -> startActivity(new Intent(this, PersonalActivity.class)));

        // The showMember extra opens MemberDialog once, at creation only; later resumes do not
        // reopen it.
        if (getIntent().getBooleanExtra("showMember", false)) {
            new MemberDialog(this).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the status after returning
        // from login or a form step.
        reload();
    }

    public void reload() {
        if (!UserInfo.hasLogin()) {
            showState(this, R.string.home_login_tip, R.string.home_login, new Intent(this, LoginActivity.class));
            return;
        }
        // ApiClient answers on the main thread, so the callback can update the views directly.
        ApiClient.post("{}", "/loan/get_home_info", (error, res) -> {
            if (!TextUtils.isEmpty(error)) {
                showErrorDialog(this, error);
                return;
            }
            JSONObject ret = res.optJSONObject("ret");
            int status = ret.optInt("status");
            // Status 0 leads to the first form, and 1 shows a tip with no button. Status 2 passes
            // order_no and supplement_pic under "orderNo" and "supplementPic", while 3 passes
            // order_no under "order_no". Any other status leaves the previous text and button as
            // they were.
            if (status == 0) {
                showState(this, R.string.home_apply_tip, R.string.home_apply, new Intent(this, UploadUserInfoActivity.class));
            } else if (status == 1) {
                showState(this, R.string.home_review_tip, 0, null);
            } else if (status == 2) {
                Intent intent = new Intent(this, UploadImageInfoActivity2.class);
                intent.putExtra("orderNo", ret.optString("order_no"));
                intent.putExtra("supplementPic", ret.optString("supplement_pic"));
                showState(this, R.string.home_goback_tip, R.string.home_goback, intent);
            } else if (status == 3) {
                Intent intent = new Intent(this, ConfirmExtensionActivity.class);
                intent.putExtra("order_no", ret.optString("order_no"));
                showState(this, R.string.home_loan_tip, R.string.home_loan, intent);
            }
        }, null);
    }

    // An action of 0 shows the status alone.
    public static void showState(MainActivity activity, int tip, int action, Intent intent) {
        activity.statusText.setText(tip);
        activity.actionButton.setVisibility(action == 0 ? View.GONE : View.VISIBLE);
        if (action != 0) {
            // The click listener is replaced on every call, so the button opens the intent from
            // the latest answer.
            activity.actionButton.setText(action);
            activity.actionButton.setOnClickListener(v -> activity.startActivity(intent));
        }
    }

    public static void showErrorDialog(MainActivity activity, String error) {
        // Dismissing the old dialog first keeps repeated failures from stacking dialogs on top of
        // each other.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // The null listeners are replaced after show, because getButton returns the buttons only
        // once the dialog is shown. Listeners set directly on a button also stop the dialog from
        // closing itself on a tap.
        activity.dialog = new AlertDialog.Builder(activity)
                .setMessage(error)
                .setPositiveButton(R.string.retry, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        activity.dialog.show();
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MainDialogConfirmListener(activity));
        activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new MainDialogDismissListener(activity));
    }
}
