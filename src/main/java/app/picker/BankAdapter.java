/*
 * Supplies the bank list rows from the popup's items, highlighting the row equal to the popup's
 * selected name. All state lives in the popup, so changes show only after notifyDataSetChanged.
 */
package app.picker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ksp.dompetmangga.R;

public class BankAdapter extends BaseAdapter {
    public final BankPickerPopup owner;

    @Override
    public int getCount() {
        // Null items, the initial value, give an empty list.
        return owner.items == null ? 0 : owner.items.size();
    }

    @Override
    public String getItem(int position) {
        if (owner.items == null || position >= owner.items.size()) {
            return null;
        }
        return owner.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.repay_bank_pop_list_item_layout, null);
        }
        TextView text = (TextView)convertView.findViewById(R.id.text);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        text.setText(item);
        // Rows are recycled, so the plain look is restored on each bind; before any tap selected
        // is null and equals returns false, leaving every row plain.
        text.setBackgroundColor(Color.WHITE);
        image.setVisibility(View.GONE);
        if (item.equals(owner.selected)) {
            text.setBackgroundColor(owner.context.getResources().getColor(R.color.colorGrayeee));
            image.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public BankAdapter(BankPickerPopup owner) {
        this.owner = owner;
    }
}
