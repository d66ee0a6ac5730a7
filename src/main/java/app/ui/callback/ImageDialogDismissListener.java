/*
 * Click handler that dismisses the image upload screen's photo dialog when one is set. Otherwise
 * it does nothing.
 */
package app.ui.callback;

import android.view.View;

import com.alveria.mangga.app.UploadImageInfoActivity;

public class ImageDialogDismissListener implements View.OnClickListener {
  public final UploadImageInfoActivity activity;

  public ImageDialogDismissListener(UploadImageInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.photoDialog != null) {
      activity.photoDialog.dismiss();
    }
  }
}
