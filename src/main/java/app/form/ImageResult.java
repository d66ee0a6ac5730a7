/*
 * Carries one compressed photo from ImageCompressTask to its callback; that task sets format to
 * "jpg".
 */
package app.form;

import android.graphics.Bitmap;

/**
 * A photo ready for upload: the bitmap to preview and its Base64 data in the given format.
 */
public class ImageResult {
    public Bitmap bitmap;
    public String encodedData;
    public String format;
}
