/*
 * Click handler that dismisses the main screen's dialog if one is set, then always reloads. It
 * behaves the same as the confirm listener.
 */
package app.ui.callback;

import android.view.View;

import com.alveria.mangga.app.MainActivity;

public class MainDialogDismissListener implements View.OnClickListener {

  public final MainActivity activity;

  public MainDialogDismissListener(MainActivity activity) {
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
