/*
 * Click handler that asks the image upload screen to open the camera for its typeItem1 type. It
 * then dismisses the photo dialog if one is set.
 */
package app.ui.callback;

import android.view.View;

import com.alveria.mangga.app.UploadImageInfoActivity;

public class ImageUploadClickListener implements View.OnClickListener {

  public final UploadImageInfoActivity activity;

  public ImageUploadClickListener(UploadImageInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.requestCameraForType(activity.typeItem1);
    if (activity.photoDialog != null) {
      activity.photoDialog.dismiss();
    }
  }
}
