/*
 * Stores its inputs in final fields at construction. doInBackground reads them on a worker thread,
 * and onPostExecute delivers the result to callback on the main thread; as an AsyncTask, each
 * instance can be executed only once. The bytes are decoded twice, first for the size and then for
 * the pixels at a power-of-two sample size. A Matrix then applies scale, mirror and rotation in a
 * single createBitmap.
 */
package app.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns the camera's JPEG into an upload: decoded off the main thread, turned upright, scaled to
 * at most MAX_SIDE pixels on its longer side and encoded again as JPEG in Base64. The callback
 * runs on the main thread, with null when the bytes are no image.
 */
public class ImageCompressTask extends AsyncTask<Void, Void, ImageResult> {

    public interface Callback {
        void onCompressed(ImageResult result);
    }

    public static final int MAX_SIDE = 1280;

    public final byte[] data;
    public final int cameraId;
    public final int orientation;
    public final Callback callback;

    public ImageCompressTask(byte[] data, int cameraId, int orientation, Callback callback) {
        this.data = data;
        this.cameraId = cameraId;
        this.orientation = orientation;
        this.callback = callback;
    }

    @Override
    protected ImageResult doInBackground(Void... voids) {
        try {
            // This first pass reads only the size, so no pixels are allocated; bytes that are not
            // an image leave outWidth at -1 and end here with null.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving would still leave at least MAX_SIDE.
            // For a 4000x3000 image, 4000/2=2000 ≥ 1280 gives 2, then 4000/4=1000 stops it, so the
            // decode is 2000x1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (decoded == null) {
                return null;
            }
            // Does the exact fit after the coarse sampling: for 2000x1500, scale = 1280/2000 =
            // 0.64, giving 1280x960; an image already within MAX_SIDE keeps scale 1 and is never
            // enlarged.
            float scale = Math.min(1F, (float) MAX_SIDE / Math.max(decoded.getWidth(), decoded.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front camera's picture is mirrored against its preview.
                matrix.postScale(-1F, 1F);
            }
            // Post-concatenation applies the scale and the mirror before the rotation, so the flip
            // acts along the picture's own horizontal axis before it is turned.
            matrix.postRotate(orientation);
            Bitmap bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG quality is 80 of 100; NO_WRAP keeps the Base64 text on a single line.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            ImageResult result = new ImageResult();
            result.bitmap = bitmap;
            result.encodedData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            result.format = "jpg";
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ImageResult result) {
        callback.onCompressed(result);
    }
}
