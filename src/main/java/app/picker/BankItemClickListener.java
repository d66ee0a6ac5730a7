/*
 * Records the tapped bank name as the popup's selection and refreshes the list to move the
 * highlight; the popup stays open until its confirm button is tapped.
 */
package app.picker;

import android.view.View;
import android.widget.AdapterView;

public class BankItemClickListener implements AdapterView.OnItemClickListener {
    public final BankPickerPopup owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        owner.selected = (String) owner.adapter.getItem(pos);
        owner.adapter.notifyDataSetChanged();
    }

    public BankItemClickListener(BankPickerPopup owner) {
        this.owner = owner;
    }
}
