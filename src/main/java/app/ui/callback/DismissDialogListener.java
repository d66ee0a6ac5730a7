/*
 * Click handler that closes the login screen's voice dialog. It does nothing when no dialog is
 * set.
 */
package app.ui.callback;

import android.view.View;

import com.alveria.mangga.app.LoginActivity;

public class DismissDialogListener implements View.OnClickListener {

  public final LoginActivity activity;

  public DismissDialogListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (null != activity.voiceDialog) {
      activity.voiceDialog.dismiss();
    }
  }
}
