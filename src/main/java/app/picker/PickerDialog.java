/*
 * Shows a list dialog of strings; tapping a row hands the string to the listener and closes the
 * dialog. Callers give the items and a tag number through setItems, which may run before or after
 * onCreate: fields are checked for null so the list height and adapter are updated either at once
 * or when onCreate builds the views.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alveria.mangga.app.MyApplication;
import com.ksp.dompetmangga.R;

import app.util.ViewUtils;

import java.util.List;

public class PickerDialog extends AlertDialog {
    public Context context;

    /**
     * Caller-supplied number returned unchanged with the picked item, not the index of the tapped
     * row.
     */
    public int position;
    public List<String> items;
    public BaseAdapter adapter;
    public ListView listView;

    public OnPickListener listener = null;

    public interface OnPickListener {
        void onItemPicked(String item, int pos);
    }

    public PickerDialog(Context context) {
        super(context);
        this.context = context;
        this.items = null;
    }

    /**
     * Lists under six items wrap their content; six or more are capped at 245 dp as converted by
     * ViewUtils, so longer lists scroll. Returns early before onCreate has found the list view.
     */
    public final void updateListHeight() {
        if (listView == null) {
            return;
        }
        if (items == null || items.size() < 6) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(params);
        }
        else {
            listView.getLayoutParams().height = ViewUtils.dpToPx(context, 245.0F);
        }
    }

    /**
     * Stores the new list and tag; the adapter refresh is skipped before onCreate, which then
     * builds the adapter over these same fields.
     */
    public void setItems(List<String> items, int pos) {
        this.items = items;
        this.position = pos;
        updateListHeight();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(MyApplication.context);
        View contentView = inflater.inflate(R.layout.picker_dialog_layout, null);
        setContentView(contentView);

        // The adapter reads the items field on each call, so setItems can swap the list without
        // replacing the adapter.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String item = items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.picker_dialog_list_item_layout, null);
                }
                TextView text = (TextView)convertView.findViewById(R.id.text);
                text.setText(item);
                return convertView;
            }
        };
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String)adapter.getItem(position);
                if (listener != null) {
                    // The second argument is the stored tag, e.g. setItems(list, 3) followed by a
                    // tap on row 0 reports 3.
                    listener.onItemPicked(item, PickerDialog.this.position);
                }
                PickerDialog.this.dismiss();
            }
        });
        // Applies the height for items that were set before the dialog was created.
        updateListHeight();
    }

    @Override
    public void show() {
        super.show();
    }
}
