/*
 * Click handler that dismisses the main screen's dialog if one is set. It then always reloads the
 * main screen.
 */
package app.ui.callback;

import android.view.View;

import com.alveria.mangga.app.MainActivity;

public class MainDialogConfirmListener implements View.OnClickListener {

  public final MainActivity activity;

  public MainDialogConfirmListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (null != activity.dialog) {
      activity.dialog.dismiss();
    }
    activity.reload();
  }
}
