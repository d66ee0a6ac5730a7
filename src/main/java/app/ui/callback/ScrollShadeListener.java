/*
 * Changes the panel background as the scroll view nears its bottom. Within 100 dp of the bottom,
 * it draws a vertical gradient from transparent white to white, fading out as the bottom is
 * reached. Further up, it shows the permission background drawable. Tags on the image record which
 * background is shown.
 */
package app.ui.callback;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.alveria.mangga.app.MainActivity;
import com.ksp.dompetmangga.R;

import app.util.ViewUtils;

import app.ui.binding.ScrollPanelBinding;

public class ScrollShadeListener implements NestedScrollView.OnScrollChangeListener {

  public final MainActivity activity;
  public final ScrollPanelBinding backgroundHolder;

  public ScrollShadeListener(MainActivity activity, ScrollPanelBinding backgroundHolder) {
    this.activity = activity;
    this.backgroundHolder = backgroundHolder;
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                             int oldScrollY) {
    View view = v.getChildAt(0);
    // The distance from the bottom is content height minus viewport height minus scrollY. For
    // example, 2000 - 800 - 1150 gives 50, and the value is 0 at the very bottom.
    int diff = Math.abs(view.getHeight() - v.getHeight() - scrollY);
    if (diff < ViewUtils.dpToPx(activity, 100.0F)) {
      // The alpha is 255 times the distance divided by 100 dp, in whole numbers. At 300 px per 100
      // dp, a distance of 150 gives 127, written as 7f. The result is always below 255, so it fits
      // in two hex digits.
      String hex = String.format("%02x", 255 * diff / ViewUtils.dpToPx(activity, 100.0F));
      Log.e("hahaha", hex);
      // The top stop is fully transparent white and the bottom stop is white with the computed
      // alpha.
      int[] colors = {0x00FFFFFF, Color.parseColor("#" + hex + "FFFFFF")};
      GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
          colors);
      gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
      backgroundHolder.image.setImageDrawable(gradientDrawable);
      backgroundHolder.image.setTag("111");
    } else {
      // The drawable is set only when switching away from the gradient. The reference comparison
      // works because the tag is always set from the same interned literal.
      if (backgroundHolder.image.getTag() != "222") {
        backgroundHolder.image.setTag("222");
        backgroundHolder.image.setImageResource(R.drawable.permission_bg);
      }
    }
  }
}
