/*
 * Wraps a label and a text field taken from an inflated row: the constructor fetches both from the
 * row's first child group and sets the label, and getText reads the field's current text.
 */
package app.form;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class LabeledInput {

    public TextView label;
    public EditText input;

    public LabeledInput(ViewGroup root, String name) {
        if (root != null) {
            label = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
            input = (EditText) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        }
        label.setText(name);
    }

    public String getText() {
        return input.getText().toString();
    }
}
