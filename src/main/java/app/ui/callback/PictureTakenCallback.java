/*
 * Handles a captured camera frame. It stops the preview, then compresses the bytes in an
 * ImageCompressTask using the activity's camera id and orientation. A null result restarts the
 * camera and shows an error toast. Any other result replaces the shared static photo, and the
 * activity finishes with RESULT_OK.
 */
package app.ui.callback;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.Toast;

import com.alveria.mangga.app.TakePhotoxActivity;
import com.ksp.dompetmangga.R;

import app.form.ImageCompressTask;
import app.form.ImageResult;

public class PictureTakenCallback implements Camera.PictureCallback {

  public final TakePhotoxActivity activity;

  public PictureTakenCallback(TakePhotoxActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPictureTaken(final byte[] data, Camera camera) {
    if (null != camera) {
      // Any failure to stop the preview is ignored, so compression still starts.
      try {
        camera.stopPreview();
      } catch (Exception ignore) {

      }
    }
    new ImageCompressTask(data, activity.cameraId, activity.getCameraOrientation(), result -> {
      if (result == null) {
        TakePhotoxActivity.restartCamera(activity);
        Toast.makeText(activity, activity.getString(R
            .string.take_photo_error_tip), Toast.LENGTH_SHORT).show();
      } else {
        // The old photo's bitmap is recycled unless it already was, and both its fields are
        // cleared before the new result replaces it.
        ImageResult previous = TakePhotoxActivity.photo;
        if (previous != null) {
          if (previous.bitmap != null && !previous.bitmap.isRecycled()) {
            previous.bitmap.recycle();
          }
          previous.bitmap = null;
          previous.encodedData = null;
        }
        TakePhotoxActivity.photo = result;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
      }
    }).execute();
  }
}
