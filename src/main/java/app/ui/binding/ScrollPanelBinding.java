/*
 * Wraps a single ImageView in a final field so that MainActivity can hand it to
 * ScrollShadeListener.
 */
package app.ui.binding;

import android.widget.ImageView;

/**
 * The home screen's background image, which ScrollShadeListener fades while the page scrolls.
 */
public class ScrollPanelBinding {
    public final ImageView image;

    public ScrollPanelBinding(ImageView image) {
        this.image = image;
    }
}
