/*
 * Shows a full-window popup that walks the user through four levels of regions, province, city,
 * district and village, fetching each level's children from the server on demand. The level and
 * the four selected ids are shared with AddressAdapter and AddressItemClickListener: a row tap
 * stores an id and raises the level, a tab tap lowers it and clears deeper ids, and both then call
 * updateTabs followed by loadRegions. Fetched lists are cached by parent id and every name is kept
 * by id, so tab labels and the final callback can turn ids back into names.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ksp.dompetmangga.R;

import app.net.ApiClient;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPickerPopup extends PopupWindow {

    public Context context;
    public BaseAdapter adapter;
    public ListView listView;

    /**
     * Children keyed by parent id, with the top level stored under parent 0. A key may map to null
     * after an empty or unparsable answer, which getRegions reports the same way as a missing key.
     */
    public Map<Integer, List<Region>> regionCache = new HashMap<>();
    // Region names by id, across all levels.
    public Map<Integer, String> names = new HashMap<>();

    public ViewGroup tabProvince;
    public ViewGroup tabCity;
    public ViewGroup tabDistrict;
    public ViewGroup tabVillage;

    // Order is: 0 - province, 1 - city, 2 - district, 3 - village.
    public int level = 0;
    /**
     * Zero means nothing chosen at that level; deeper ids are cleared whenever a shallower tab is
     * tapped or the popup is shown.
     */
    public int selectedProvince = 0;
    public int selectedCity = 0;
    public int selectedDistrict = 0;
    public int selectedVillage = 0;

    /**
     * The list the adapter currently shows; null or empty while its level is still being fetched.
     */
    public List<Region> regions = null;
    /**
     * Receives the four names once a village is tapped; while null, a village tap leaves the popup
     * open.
     */
    public OnAddressSelectedListener listener = null;

    public AddressPickerPopup(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.address_picker_pop_layout, null);
        setContentView(contentView);

        // The popup fills the window in both directions.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);

        // Taps on the outer content view close the popup, as does the cancel button; super.dismiss
        // is the same call the dismiss override below makes.
        contentView.setOnClickListener(v -> AddressPickerPopup.super.dismiss());
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> AddressPickerPopup.super.dismiss());
        // The first child, the visible sheet, is sized to three fifths of the screen height, e.g.
        // 1200 px on a 2000 px screen; this cast needs the context to be an Activity.
        contentView.getChildAt(0).getLayoutParams().height = ViewUtils.getScreenHeight((Activity) this.context) * 3 / 5;
        listView = (ListView) contentView.findViewById(R.id.listView);
        tabProvince = (ViewGroup) contentView.findViewById(R.id.bar_item1);
        tabCity = (ViewGroup) contentView.findViewById(R.id.bar_item2);
        tabDistrict = (ViewGroup) contentView.findViewById(R.id.bar_item3);
        tabVillage = (ViewGroup) contentView.findViewById(R.id.bar_item4);
        // Going back to the province level keeps selectedProvince, so the earlier province stays
        // highlighted, while every deeper choice is cleared. Tapping the tab of the level already
        // shown does nothing.
        tabProvince.setOnClickListener(v -> {
            if (level > 0) {
                level = 0;
                selectedCity = 0;
                selectedDistrict = 0;
                selectedVillage = 0;
                updateTabs();
                loadRegions();
            }
        });
        tabCity.setOnClickListener(v -> {
            if (level > 1) {
                level = 1;
                selectedDistrict = 0;
                selectedVillage = 0;
                updateTabs();
                loadRegions();
            }
        });

        tabDistrict.setOnClickListener(v -> {
            if (level > 2) {
                level = 2;
                selectedVillage = 0;
                updateTabs();
                loadRegions();
            }
        });

        // No listener is set on tabVillage: level 3 is the deepest, so that tab is only ever
        // current or deeper than the current level and there is nothing to step back to.
        adapter = new AddressAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    /**
     * Shows the children of the selection one level up, or starts a fetch when they are not
     * cached. A cached list is shown at once; on a miss the list is cleared, the request is sent,
     * and after caching the callback runs this method again so the second pass finds the list.
     * Example: at level 2 with selectedCity 35 it looks up key 35.
     */
    public final void loadRegions() {
        int parentId;
        List<Region> list = null;

        if (level == 0) {
            parentId = 0;
            list = getRegions(parentId);
        }
        else if (level == 1) {
            parentId = selectedProvince;
            list = getRegions(parentId);
        }
        else if (level == 2) {
            parentId = selectedCity;
            list = getRegions(parentId);
        }
        else if (level == 3) {
            parentId = selectedDistrict;
            list = getRegions(parentId);
        }
        else {
            parentId = 0;
        }

        if (list == null || list.size() == 0) {
            final int pid = parentId;
            // The id is sent as a JSON string, e.g. parent 35 gives the body {"id":"35"}.
            String req = "{\"id\":\"" + pid + "\"}";
            ApiClient.post(req, "/user/get_region_list", (err, json) -> {
                ArrayList<Region> list1 = null;
                // A missing or null ret leaves both caches untouched; a ret that is empty or fails
                // to parse still stores null for this parent, so the next load asks again.
                if (json != null && !json.isNull("ret")) {
                    try {
                        JSONArray arr = json.getJSONArray("ret");
                        if (arr != null && arr.length() != 0) {
                            ArrayList<Region> parsed = new ArrayList<>();
                            int len = arr.length();
                            // An entry lacking an integer id or a name string throws and drops the
                            // whole answer, since parsed is assigned to list1 only after the loop
                            // ends.
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int id = obj.getInt("id");
                                String name = obj.getString("name");
                                Region region = new Region();
                                region.id = id;
                                region.name = name;
                                parsed.add(region);
                            }
                            list1 = parsed;
                        }
                    } catch (JSONException e) {
                        // Do nothing.
                    }
                    regionCache.put(pid, list1);

                    // 更新缓存
                    int cnt = list1 == null ? 0 : list1.size();
                    for (int i = 0; i < cnt; i++) {
                        Region r = list1.get(i);
                        names.put(r.id, r.name);
                    }
                }

                // Only a list that arrived is reloaded, so an empty, failed or unparsable answer
                // leaves the list empty until the next tab tap or show asks again. The reload
                // loads whatever level is current by then, which may differ from the one that sent
                // the request.
                if (list1 != null) {
                    loadRegions();
                }
            }, "1.2");
        }

        // Set on both paths, so a miss replaces the previous level's rows with nothing instead of
        // leaving them tappable under the new level.
        regions = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null for a parent never fetched or whose answer held no regions.
     */
    public final List<Region> getRegions(int parent) {
        return regionCache.get(parent);
    }

    /**
     * Redraws the four tabs from the selected ids: each shows its region name, or the select
     * prompt when the id has no known name, and its text takes the main color and its indicator
     * child shows only for the current level. A cleared id of 0 shows the prompt as long as no
     * region has id 0.
     */
    public final void updateTabs() {
        String province = names.get(selectedProvince);
        ((TextView) tabProvince.getChildAt(0))
                .setText(province == null
                        ? context.getString(R.string.str_select_tip)
                        : province);
        ((TextView) tabProvince.getChildAt(0))
                .setTextColor(context.getResources().getColor(level == 0
                        ? R.color.colorMain
                        : R.color.colorGray333));
        tabProvince.getChildAt(1)
                .setVisibility(level == 0 ? View.VISIBLE : View.INVISIBLE);

        String city = names.get(selectedCity);
        ((TextView) tabCity.getChildAt(0))
                .setText(city == null
                        ? context.getString(R.string.str_select_tip)
                        : city);
        ((TextView) tabCity.getChildAt(0))
                .setTextColor(context.getResources().getColor(level == 1
                        ? R.color.colorMain
                        : R.color.colorGray333));
        tabCity.getChildAt(1)
                .setVisibility(level == 1 ? View.VISIBLE : View.INVISIBLE);

        String district = names.get(selectedDistrict);
        ((TextView) tabDistrict.getChildAt(0))
                .setText(district == null
                        ? context.getString(R.string.str_select_tip)
                        : district);

        ((TextView) tabDistrict.getChildAt(0))
                .setTextColor(context.getResources().getColor(level == 2
                        ? R.color.colorMain
                        : R.color.colorGray333));
        tabDistrict.getChildAt(1)
                .setVisibility(level == 2 ? View.VISIBLE : View.INVISIBLE);

        String village = names.get(selectedVillage);
        ((TextView) tabVillage.getChildAt(0))
                .setText(village == null
                        ? context.getString(R.string.str_select_tip)
                        : village);

        ((TextView) tabVillage.getChildAt(0))
                .setTextColor(context.getResources().getColor(level == 3
                        ? R.color.colorMain
                        : R.color.colorGray333));
        tabVillage.getChildAt(1)
                .setVisibility(level == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Every showing starts over at the province level with nothing chosen; the caches persist, so
     * provinces fetched earlier appear without a new request.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity,x, y);
        level = 0;
        selectedProvince = 0;
        selectedCity = 0;
        selectedDistrict = 0;
        selectedVillage = 0;
        updateTabs();
        loadRegions();
    }

    public interface OnAddressSelectedListener {
        void onSelected(String province, String city, String district, String village);
    }

    /**
     * Inner rather than static, so each instance belongs to a popup; the fetch callback creates
     * them through the enclosing instance.
     */
    public class Region {
        public int id;
        public String name;
    }
}
