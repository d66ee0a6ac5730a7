/*
 * Binds a label and a value view taken from the first child group of a row, and keeps the last
 * value written through setText in the text field alongside what the value view shows.
 */
package app.form;

import android.view.ViewGroup;
import android.widget.TextView;

public class LabeledText {

    public TextView labelView;
    public TextView valueView;
    public ViewGroup container;

    public String text;

    public LabeledText(ViewGroup root, String name) {
        if (root != null) {
            container = root;
            labelView = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
            valueView = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        }
        labelView.setText(name);
    }

    public void setText(String text) {
        this.text = text;
        valueView.setText(text);
    }
}
