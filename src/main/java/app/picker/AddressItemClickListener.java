/*
 * Advances the address picker one level per tapped row, recording the tapped region's id for the
 * level being shown, and at the village level hands all four names to the popup's listener. After
 * each tap it redraws the tabs and then loads the list for the new level.
 */
package app.picker;

import android.view.View;
import android.widget.AdapterView;

public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    public final AddressPickerPopup owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        AddressPickerPopup.Region region = (AddressPickerPopup.Region) owner.adapter.getItem(pos);
        if (owner.level == 0) {
            owner.level = 1;
            owner.selectedProvince = region.id;
        }
        else if (owner.level == 1) {
            owner.level = 2;
            owner.selectedCity = region.id;
        }
        else if (owner.level == 2) {
            owner.level = 3;
            owner.selectedDistrict = region.id;
        }
        else if (owner.level == 3) {
            owner.level = 3;
            owner.selectedVillage = region.id;
            // Select village.
            if (owner.listener != null) {
                String provinceName = owner.names.get(owner.selectedProvince);
                String cityName = owner.names.get(owner.selectedCity);
                String districtName = owner.names.get(owner.selectedDistrict);
                String villageName = owner.names.get(owner.selectedVillage);
                owner.listener.onSelected(provinceName, cityName, districtName, villageName);
                owner.dismiss();
            }
        }
        owner.updateTabs();
        owner.loadRegions();
    }

    public AddressItemClickListener(AddressPickerPopup owner) {
        this.owner = owner;
    }
}
