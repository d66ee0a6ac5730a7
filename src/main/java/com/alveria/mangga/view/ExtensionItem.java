/*
 * A horizontal row of two TextViews built in code, each with zero width and weight 1 so they split
 * the row evenly, the right one end-aligned. The title comes from the itemTitle attribute when the
 * layout is inflated and can be replaced later through setTitle, while the value is set only
 * through setText.
 */
package com.alveria.mangga.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ksp.dompetmangga.R;

/**
 * One row of the extension screens: the title given by the layout's itemTitle on the left, the
 * value on the right.
 */
public class ExtensionItem extends LinearLayout {
    public TextView titleView;
    public TextView valueView;

    public ExtensionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.colorGray999));
        valueView = new TextView(context);
        valueView.setTextColor(getResources().getColor(R.color.colorGray333));
        valueView.setGravity(Gravity.END);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The TypedArray is recycled right after reading, as the framework requires; a missing
        // attribute leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtensionItem);
        titleView.setText(a.getString(R.styleable.ExtensionItem_itemTitle));
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setText(String text) {
        valueView.setText(text);
    }
}
