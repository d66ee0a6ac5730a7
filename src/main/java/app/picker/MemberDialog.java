/*
 * Displays a dialog with a fixed membership and loan application form text and three buttons:
 * cancel and the first submit button just close it, while the second opens a downloadable form in
 * an external viewer and then closes. The views are built in onCreate, so the text and handlers
 * exist only once show has created the dialog.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alveria.mangga.app.MyApplication;
import com.ksp.dompetmangga.R;

public class MemberDialog extends AlertDialog {
    /**
     * Kept for starting the viewer activity from the second submit button.
     */
    public Context context;

    public MemberDialog(Context context) {
        super(context);
        this.context = context;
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
        // Inflates through the application-wide context held in MyApplication rather than the
        // dialog's own.
        LayoutInflater inflater = LayoutInflater.from(MyApplication.context);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.home_member_dialog_layout, null);
        setContentView(root);

        TextView title = (TextView) findViewById(R.id.text_title);
        TextView content = (TextView) findViewById(R.id.text_content);
        // Both texts are set in code, replacing anything the layout holds; the body lists the
        // form's fields followed by the applicant's declarations.
        title.setText("FORMULIR KEANGGOTAAN DAN PENGAJUAN PINJAMAN\n" +
                " PAGUYUBAN KREDIT NUSA LESTARI \n" +
                "Berkedudukan di Jakarta");
        content.setText("Formulir ini saya lengkapi dengan informasi yang dimintakan secara benar dan akurat serta dengan persetujuan dari istri/ suami saya (apabila telah kawin tanpa pisah harta):\n" +
                "Nama :\n" +
                "Jenis Kelamin :\n" +
                "Tempat & Tanggal Lahir :\n" +
                "Nama Istri/Suami :\n" +
                "Nomor KTP :\n" +
                "Alamat :\n" +
                "Telepon (Mohon isi dengan 2 nomor : telepon yang dapat dihubungi)\n" +
                "Jumlah Pinjaman yang Diajukan :\n" +
                "Jangka Waktu Pengembalian :\n" +
                "Tujuan Pinjaman :\n" +
                "Pencairan Pinjaman ke :\n" +
                "• Saya sepakat bahwa seluruh data yang saya sampaikan ini kepada Paguyuban Kredit Nusa Lestari dapat digunakan sepenuhnya oleh Paguyuban Kredit Nusa Lestari dan pihak-pihak yang terkait dengan usaha simpan pinjam dari Paguyuban Kredit Nusa Lestari.\n" +
                "• Saya mengerti bahwa permohonan saya untuk menjadi anggota Paguyuban Kredit Nusa Lestari tunduk sepenuhnya pada keputusan pengurus Paguyuban Kredit Nusa Lestari berdasarkan ketentuan yang berlaku dan pada saat pinjaman yang saya ajukan dicairkan, maka saya sepakat untuk terlebih dahulu berstatus sebagai calon anggota.\n" +
                "• Formulir ini saya lengkapi dan tanda tangani secara elektronik sesuai Undang-Undang Nomor 11 Tahun 2008.\n" +
                "• Nomor Pengajuan: [Untuk dilengkapi oleh PKNL]");
        // Lets the dialog window shrink to the height of its content.
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Both buttons only close the dialog; neither records an answer.
        findViewById(R.id.cancel).setOnClickListener(view -> MemberDialog.super.dismiss());
        findViewById(R.id.submit_btn1).setOnClickListener(view -> MemberDialog.super.dismiss());
        // Builds an ACTION_VIEW intent for the form document's web address, so the system picks an
        // app able to open it, then closes the dialog.
        findViewById(R.id.submit_btn2).setOnClickListener(view -> {
            Uri uri = Uri.parse("https://db.cooperative.example/indonesia_loan/download/keanggotaan.pdf");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            MemberDialog.super.dismiss();
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
