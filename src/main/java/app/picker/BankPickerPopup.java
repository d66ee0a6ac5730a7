/*
 * Shows a full-window popup listing bank names from its items field; a row tap only marks a
 * choice, and the confirm button closes the popup and passes that choice to the listener. Cancel
 * or a tap on the outer area closes it without a callback.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ksp.dompetmangga.R;

import app.util.ViewUtils;

import java.util.List;

public class BankPickerPopup extends PopupWindow {

    public Context context;
    public BaseAdapter adapter;
    public ListView listView;

    /**
     * Filled in by callers before showing; the constructor never sets it, so the list stays empty
     * until then.
     */
    public List<String> items = null;
    public String selected;

    public OnBankSelectedListener listener;

    public interface OnBankSelectedListener {
        void onBankSelected(String shortName);
    }

    public BankPickerPopup(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.repay_bank_picker_pop_layout, null);
        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);

        contentView.setOnClickListener(v -> BankPickerPopup.super.dismiss());
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> BankPickerPopup.super.dismiss());
        contentView.findViewById(R.id.sure).setOnClickListener(v -> {
            BankPickerPopup.super.dismiss();
            // The popup is dismissed first, and the callback is skipped when nothing was picked or
            // no listener is set.
            if (!TextUtils.isEmpty(selected) && listener != null) {
                listener.onBankSelected(selected);
            }
        });
        // The sheet takes two fifths of the screen height, e.g. 800 px on a 2000 px screen.
        contentView.getChildAt(0).getLayoutParams().height = ViewUtils.getScreenHeight((Activity) context) * 2 / 5;

        listView = (ListView) contentView.findViewById(R.id.listView);
        adapter = new BankAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankItemClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity,x, y);
    }
}
