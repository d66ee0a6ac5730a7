/*
 * Shows a fixed warning layout in a dialog whose only button closes it. The layout is inflated
 * with the application-wide context and wired up in onCreate, so the button works once show has
 * created the dialog.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alveria.mangga.app.MyApplication;
import com.ksp.dompetmangga.R;

public class WarningDialog extends AlertDialog {
    public WarningDialog(Context context) {
        super(context);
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
        View contentView = inflater.inflate(R.layout.true_info_warning_dialog_layout, null);
        setContentView(contentView);
        // Calls the base dismiss directly; the override above adds nothing to it.
        contentView.findViewById(R.id.submit_btn).setOnClickListener(view -> WarningDialog.super.dismiss());
    }

    @Override
    public void show() {
        super.show();
    }
}
