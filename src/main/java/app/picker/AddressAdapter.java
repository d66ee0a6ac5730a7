/*
 * Supplies the rows of the address picker's list from the popup's current region list, marking the
 * region already chosen at the popup's current level. All of its state is read from the owning
 * popup, so a change there shows only after the popup calls notifyDataSetChanged.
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

public class AddressAdapter extends BaseAdapter {
    public final AddressPickerPopup owner;

    @Override
    public int getCount() {
        // A null list, as before the first answer for a level arrives, shows as an empty list.
        return owner.regions == null ? 0 : owner.regions.size();
    }

    @Override
    public AddressPickerPopup.Region getItem(int position) {
        if (owner.regions == null || position >= owner.regions.size()) {
            return null;
        }
        return owner.regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressPickerPopup.Region item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.context).inflate(R.layout.address_pop_list_item_layout, null);
        }
        TextView text = (TextView)convertView.findViewById(R.id.text);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        text.setText(item.name);
        // Rows are recycled, so the plain white look with no check image is restored on every bind
        // before the match test below can re-apply the highlight.
        text.setBackgroundColor(Color.WHITE);
        image.setVisibility(View.GONE);
        // Only the selection for the current level is compared; e.g. at level 1 a row whose id
        // equals selectedCity gets the gray background and the check image, whatever the other
        // selected ids hold.
        if ((owner.level == 0 && item.id == owner.selectedProvince)
                || (owner.level == 1 && item.id == owner.selectedCity)
                || (owner.level == 2 && item.id == owner.selectedDistrict)
                || (owner.level == 3 && item.id == owner.selectedVillage)) {
            text.setBackgroundColor(owner.context.getResources().getColor(R.color.colorGrayeee));
            image.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public AddressAdapter(AddressPickerPopup owner) {
        this.owner = owner;
    }
}
