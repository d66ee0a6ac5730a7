/*
 * Wraps one photo slot view. The constructor finds the title and image by child position,
 * setPictureUrl loads a server URL through Glide, setBitmap shows a local capture, and clear
 * recycles that capture. imageUrl and bitmap are tracked separately, so hasNoBitmap reports only
 * whether a new photo was taken.
 */
package app.form;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A photo slot: root, first child, then [title, image]. It shows either the photo saved on the
 * server (imageUrl) or one just taken (bitmap).
 */
public class ImageRowHolder {

    public ViewGroup container;
    public TextView titleView;
    public ImageView imageView;

    public String imageUrl;
    public Bitmap bitmap;

    public ImageRowHolder(ViewGroup root, String title) {
        container = root;
        titleView = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        imageView = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        titleView.setText(title);
    }

    public void setPictureUrl(String url) {
        imageUrl = url;
        // An empty or null URL is stored but loads nothing, so the view keeps its current image.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public boolean hasNoBitmap() {
        return bitmap == null;
    }

    public void clear() {
        // Detaches the bitmap from the view before recycling it, so the view never draws a
        // recycled bitmap; calling clear again is harmless.
        imageView.setImageDrawable(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }
}
