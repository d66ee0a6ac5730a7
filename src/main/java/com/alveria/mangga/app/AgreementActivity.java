/*
 * Shows one of three fixed legal texts on a read-only screen, chosen by the integer "type" intent
 * extra that onCreate reads once. The layout supplies a back control, a title-bar label, a
 * secondary title view and a content text view. Each recognized type writes its own title-bar text
 * and body into these views and hides the secondary title. All texts are string literals in this
 * class, so changing the wording means editing them here. Callers pick the document by setting the
 * extra before starting the activity, and the user leaves through the back control.
 */
package com.alveria.mangga.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ksp.dompetmangga.R;

import app.ui.callback.ScreenTrackingActivity;

/**
 * The class has no fields, and the whole screen is built in onCreate. A recreation, such as after
 * rotation, rebuilds the same screen from the same starting intent, because getIntent() still
 * returns it.
 */
public class AgreementActivity extends ScreenTrackingActivity {

    /**
     * Activity declares onCreate as protected. Java lets an override widen it to public, as done
     * here, but not narrow it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before anything else. Android throws SuperNotCalledException if the chain
        // of onCreate overrides never reaches Activity.onCreate, and the superclass's own setup
        // finishes before the layout is inflated.
        super.onCreate(savedInstanceState);
        // This must come before every findViewById call below. Before a content view is set, those
        // lookups return null and the chained calls would throw NullPointerException. The layout
        // must contain titlebar_back, titlebar_title, text_title and text_content. Both
        // titlebar_title and text_content are cast to TextView, so they must be TextView or a
        // subclass, or the cast throws ClassCastException.
        setContentView(R.layout.activity_agreement_layout);

        // The lambda ignores its view argument and just finishes this activity, returning to
        // whatever started it. No result is set, so a caller that used startActivityForResult
        // receives RESULT_CANCELED.
        findViewById(R.id.titlebar_back).setOnClickListener(view -> finish());

        // 1 = terms of use, 2 = loan agreement, 3 = privacy policy; anything else leaves the content empty
        int type = getIntent().getIntExtra("type", 1);

        // The default of 1 means an intent with no "type" extra shows the terms of use. An extra
        // stored under another type also yields the default, because Bundle.getInt returns it on a
        // type mismatch; for example, putExtra("type", "2") shows the terms, not the loan
        // agreement. Values such as 0, 4 or -1 match no branch. In that case the title-bar label
        // and text_title keep whatever the layout declares, and nothing here calls finish().
        if (type == 1) {
            ((TextView) findViewById(R.id.titlebar_title)).setText("SYARAT DAN KETENTUAN");
            // GONE removes the view from layout measurement, so the content text moves up into its
            // space, unlike INVISIBLE. Here the title bar is set before the view is hidden, while
            // the other branches hide first. The order does not matter because the two calls touch
            // different views.
            findViewById(R.id.text_title).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.text_content)).setText(" Ketentuan Penggunaan\n" +
                    "Selamat datang di Dompet mangga!\n" +
                    "Harap membaca dengan baik ketentuan penggunaan Platform ini (“Ketentuan Penggunaan”) sebelum Anda (atau dalam Ketentuan Penggunaan ini disebut juga sebagai “Pengguna”) menggunakan lebih lanjut Platform ini. Ketentuan Penggunaan berisi syarat dan ketentuan sehubungan dengan penggunaan Anda terhadap Platform maupun layanan yang terdapat di dalamnya yang dikelola oleh Koperasi Contoh Sentosa (selanjutnya disebut sebagai “Penyedia Layanan”).\n" +
                    "Dengan mengakses dan/atau menggunakan Platform, Anda dianggap telah menyatakan persetujuan Anda terhadap seluruh Ketentuan Penggunaan ini. Jika Anda tidak menyetujui Ketentuan Penggunaan ini, harap segera menghentikan penggunaan Platform.\n" +
                    "Ketentuan Penggunaan ini dapat berubah dari waktu ke waktu. Perubahan Ketentuan Penggunaan akan berlaku efektif dalam jangka waktu 14 (empat belas) hari kalender sejak pemberitahuan dikirimkan via sms ke nomor telepon Anda yang tercatat pada Platform. Apabila Anda tidak menyetujui perubahan tersebut, harap segera hentikan penggunaan Platform.\n" +
                    "1. DEFINISI\n" +
                    "Dalam Ketentuan Penggunaan ini, istilah yang disebutkan di bawah ini memiliki arti sebagai\n" +
                    "berikut:\n" +
                    "“Platform” adalah situs web, aplikasi mobile, dan/atau aplikasi web yang dikelola oleh Penyedia Layanan dalam rangka menyediakan Layanan untuk Pengguna, dengan nama “Dompet mangga”, dan/ atau nama lain dan/atau variasinya yang ditetapkan dari waktu ke waktu oleh Penyedia Layanan.\n" +
                    "“Layanan” adalah layanan pinjaman yang disediakan oleh Penyedia Layanan melalui Platform kepada Pengguna yang telah memenuhi syarat dan ketentuan yang ditetapkan oleh Penyedia Layanan.\n" +
                    "2. PENGGUNAAN PLATFORM\n" +
                    "Anda dapat menggunakan Platform untuk mengajukan pinjaman kepada Penyedia Layanan dengan mengikuti dan memenuhi seluruh syarat dan ketentuan yang ditetapkan oleh Penyedia Layanan.\n" +
                    "3. PEMBERIAN DATA PRIBADI\n" +
                    "a. Untuk proses pengajuan pinjaman, Anda akan diminta untuk menyampaikan data pribadi\n" +
                    "Anda.\n" +
                    "b. Anda dengan ini menyatakan dan menjamin bahwa data yang Anda sampaikan adalah benar dan akurat sesuai dengan kenyataan yang sebenarnya. Anda sepakat dan menyetujui bahwa pernyataan Anda terkait kebenaran dan akurasi data yang Anda sampaikan sebagaimana dimaksud dalam pasal ini adalah tindakan yang cukup dalam memverifikasi data yang Anda berikan. Meskipun demikian, Anda sepakat dan menyetujui bahwa Penyedia Layanan dapat melakukan tindakan-tindakan lain yang diperlukan dalam memverifikasi kebenaran dan akurasi data yang Anda berikan, dan Anda dengan ini memberikan izin bagi Penyedia Layanan untuk melakukan verifikasi tersebut termasuk namun tidak terbatas pada pemeriksaan latar belakang, apabila diperlukan.\n" +
                    "c. Data pribadi yang Anda berikan melalui Platform tunduk pada ketentuan Kebijakan Privasi yang dapat diakses di sini. Harap membaca dengan seksama Kebijakan Privasi tersebut.\n" +
                    "4. KEKAYAAN INTELEKTUAL\n" +
                    "\n" +
                    " Platform beserta seluruh komponennya dapat memuat hak cipta, merek, paten, maupun kekayaan intelektual lainnya yang dimiliki oleh Penyedia Layanan. Anda tidak diizinkan untuk dengan cara apapun menggunakan, menyalin, mendistribusikan, atau dengan cara apapun memperoleh hak ekonomi atas setiap komponen dalam Platform tanpa izin sebelumnya dari Penyedia Layanan.\n" +
                    "5. TIDAK ADA JAMINAN\n" +
                    "a. Penyedia Layanan memberikan layanan melalui Platform dengan sebagaimana adanya tanpa adanya jaminan apapun mengenai ketersediaan, performa, bebas-gangguan, bebas-kesalahan, maupun jaminan-jaminan apapun lainnya, baik secara tersurat maupun tersirat, sehubungan dengan penggunaan Platform. Anda memahami bahwa sistem elektronik rentan terhadap kerusakan-kerusakan atau gangguan dan tidak ada sistem yang sempurna yang dapat mengatasi segala bentuk gangguan. Meskipun Penyedia Layanan akan melakukan upaya terbaik dalam menanggulangi setiap gangguan sistem, Penyedia Layanan tidak bertanggung jawab dalam hal terjadi gangguan sistem yang disebabkan oleh pihak ketiga.\n" +
                    "b. Sepanjang diperbolehkan oleh peraturan perundang-undangan yang berlaku, Penyedia Layanan menyangkal segala bentuk pernyataan dan/atau jaminan oleh Penyedia Layanan sehubungan dengan penggunaan Platform oleh Anda.\n" +
                    "6. PEMBATASAN TANGGUNG JAWAB\n" +
                    "a. Sepanjang diperbolehkan oleh peraturan perundang-undangan yang berlaku, Penyedia Layanan tidak bertanggung jawab apapun kepada Anda atas setiap kerugian yang diderita sehubungan dengan penggunaan Platform oleh Anda kecuali dapat dibuktikan bahwa terdapat kesalahan material yang dilakukan oleh Penyedia Layanan yang secara langsung menyebabkan kerugian terhadap Anda.\n" +
                    "b. Tanpa mengurangi ketentuan di atas, Penyedia Layanan tidak bertanggung jawab atas kerugian yang bersifat tidak langsung, seperti namun tidak terbatas pada, kelangsungan usaha, hilangnya keuntungan, hilangnya peluang usaha, atau risiko reputasi.\n" +
                    "7. LAIN-LAIN\n" +
                    "a. Ketentuan Penggunaan ini ditafsirkan dan diatur berdasarkan hukum negara Republik Indonesia. Segala pertentangan dan perbedaan pendapat sehubungan dengan Ketentuan Penggunaan ini akan diselesaikan melalui Pengadilan Negeri Jakarta Selatan.\n" +
                    "b. Dalam hal terdapat suatu ketentuan dalam Ketentuan Penggunaan yang dinyatakan tidak berlaku atau bertentangan dengan peraturan perundang-undangan, maka ketentuan tersebut tidak akan mempengaruhi keberlakuan seluruh ketentuan lainnya dan Ketentuan Penggunaan ini dianggap disesuaikan sedemikian rupa sehingga mencerminkan ketentuan yang sesuai dengan peraturan perundang-undangan.\n" +
                    "c. Tidak ada pengesampingan suatu hak apapum oleh Penyedia Layanan yang akan dilakukan kecuali secara tegas dan tertulis dinyatakan oleh Penyedia Layanan. Tidak dilaksanakannya, terlambat dilaksanakannya, atau dilaksanakan sebagian suatu hak yang dimiliki oleh Penyedia Layanan tidak akan dianggap sebagai pengesampingan hak apapun dari Penyedia Layanan.\n" +
                    "8. LAYANAN PENGADUAN DAN INFORMASI\n" +
                    "Apabila Anda memiliki pertanyaan seputar Platform, Anda dapat menghubungi Penyedia Layanan di [*].\n" +
                    "\n" +
                    " Anda mengakui dan sepakat bahwa dokumen ini dapat ditandatangani secara elektronik dan Anda, dalam kondisi apapun dan/atau dengan alasan apapun, tidak akan mempertentangkan keabsahan dan keberlakuan dokumen ini.\n");

        } else if (type == 2) {
            // This follows the same pattern as the terms-of-use branch, with the two view calls in
            // the opposite order. Nothing from the intent or any user data is inserted into the
            // text, so every caller sees the same literal body. Its line breaks come only from the
            // embedded "\n" sequences combined with the TextView's own word wrapping.
            findViewById(R.id.text_title).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.titlebar_title)).setText("PERSETUJUAN PINJAMAN");
            ((TextView) findViewById(R.id.text_content)).setText("Kami, pengurus Koperasi Contoh Sentosa (“KCS”), dengan ini memberikan persetujuan pemberian pinjaman kepada:\n" +
                    "Nama : Alamat : No. KTP : No. Pengajuan:\n" +
                    "Dengan syarat dan ketentuan pinjaman sebagai berikut:\n" +
                    "Pokok Pinjaman\n" +
                    "Bunga\n" +
                    "Pembayaran Bunga\n" +
                    "Biaya Administarsi\n" +
                    "Jangka Waktu Pengembalian Denda Keterlambatan Ketentuan Lain-Lain:\n" +
                    ": Rp____________\n" +
                    ": __% per hari sejak pencairan Pokok Pinjaman\n" +
                    ": Sekaligus bersama Pokok Pinjaman / Mingguan / Bulanan\n" +
                    ": __% dari Pokok Pinjaman – dipotong pada saat pencairan Pokok Pinjaman : ___ hari kalender sejak pencairan Pokok Pinjaman\n" +
                    ": __% per hari dari Pokok Pinjaman dan Bunga yang tertunggak\n" +
                    "1. Pembayaran kembali Pokok Pinjaman serta pembayaran bunga dan denda wajib dilakukan ke rekening bank KCS pada Bank _________, No. Rekening: __________;\n" +
                    "2. Keterlambatan atas pembayaran kembali Pokok Pinjaman dan/atau keterlambatan pembayaran bunga adalah suatu WANPRESTASI yang memberikan hak kepada KCS untuk MENGAMBIL LANGKAH HUKUM apapun terhadap penerima pinjaman;\n" +
                    "3. Dalam hal terjadinya WANPRESTASI, KCS berhak meminta penerima pinjaman untuk memberikan asetnya sebagai jaminan untuk pelunasan utang;\n" +
                    "4. Setiap sengketa yang timbul akan diselesaikan melalui PENGADILAN NEGERI JAKARTA SELATAN.\n" +
                    "Demikian surat persetujuan pemberian pinjaman oleh KCS ini. Mohon berikan penerimaan Anda dengan menandatangani surat persetujuan pemberian pinjaman ini secara elektronik (sesuai Undang-Undang Nomor 11 Tahun 2008).");

        } else if (type == 3) {
            // This sets the longest of the three bodies into the single content view. Whether the
            // user can scroll through all of it depends on the layout around text_content, because
            // this code sets no movement method on the TextView. The body is passed as a plain
            // String with no spans, so no phrase inside it becomes a link.
            findViewById(R.id.text_title).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.titlebar_title)).setText("KEBIJAKAN PRIVASI");
            ((TextView) findViewById(R.id.text_content)).setText("Selamat datang di Kebijakan Privasi terkait dengan penggunaan Platform (didefinisikan di Ketentuan Penggunaan yang dapat diakses di sini). \n" +
                    "\n" +
                    "Harap membaca dengan seksama Kebijakan Privasi ini. Anda dianggap menyetujui Kebijakan Privasi ini dengan mengklik bagian akhir dari Kebijakan Privasi ini. Apabila tidak menyetujuinya, harap tidak melanjutkan penggunaan Platform.\n" +
                    "\n" +
                    "Kebijakan Privasi ini merupakan bagian yang tidak terpisahkan dari Ketentuan Penggunaan. Istilah yang diawali huruf besar dan tidak didefinisikan di sini mengacu pada istilah yang didefinisikan dalam Ketentuan Penggunaan.\n" +
                    "\n" +
                    "Data Pribadi yang Diperoleh dan Dikumpulkan\n" +
                    "Dalam penggunaan Platform, Penyedia Layanan akan mengumpulkan data pribadi Anda yang meliputi nama lengkap, tempat dan tanggal lahir, alamat tempat tinggal, alamat email, data rekening bank, dan data lain yang mungkin diminta melalui Platform dari waktu ke waktu (“Data Pribadi”).\n" +
                    "\n" +
                    "Anda dapat menyatakan rahasia Data Pribadi yang diberikan melalui Platform dengan cara menghubungi Penyedia Layanan mengenai hal tersebut baik sebelum maupun sesudah informasi ini Anda dapatkan. ANDA SEPAKAT BAHWA SEBELUM ANDA MENYAMPAIKAN BAHWA DATA PRIBADI TERTENTU BERSIFAT RAHASIA, MAKA DATA TERSEBUT AKAN DIANGGAP TIDAK RAHASIA KECUALI DINYATAKAN SEBALIKNYA OLEH PERATURAN PERUNDANG-UNDANGAN YANG BERLAKU.\n" +
                    "\n" +
                    "Pengungkapan Data Pribadi yang tidak dinyatakan rahasia dapat tetap dilakukan sesuai dengan Kebijakan Privasi ini.\n" +
                    "\n" +
                    "Bagaimana Data Pribadi Dikumpulkan\n" +
                    "Data Pribadi dikumpulkan melalui Platform dari data yang Anda unggah, maupun data yang diminta kemudian secara terpisah oleh Penyedia Layanan kepada Anda.\n" +
                    "\n" +
                    "Penyedia Layanan dapat juga memperoleh Data Pribadi dari pihak ketiga yang sah, apabila diperlukan.\n" +
                    "\n" +
                    "Anda berhak untuk mengubah Data Pribadi yang Anda sampaikan melalui Platform dengan menyampaikan pemberitahuan kepada Penyedia Layanan melalui kontak sebagaimana dijabarkan dalam Kebijakan Privasi ini.\n" +
                    "\n" +
                    "Pernyataan Verifikasi: Tanpa mengurangi pernyataan yang Anda buat dalam Ketentuan Penggunaan, dengan menandatangani formulir ini, Anda menyatakan bahwa seluruh Data Pribadi yang Anda berikan melalui Platform adalah benar dan akurat sebagaimana mestinya dan tidak ada informasi yang keliru, tidak sesuai, salah, atau menyesatkan yang terdapat pada Data Pribadi yang Anda sampaikan.\n" +
                    "\n" +
                    "Tujuan Pengumpulan Data Pribadi\n" +
                    "Data Pribadi dikumpulkan untuk tujuan pemrosesan transaksi yang Anda ajukan melalui Platform.\n" +
                    "\n" +
                    "Pengolahan dan Penganalisisan Data Pribadi\n" +
                    "Penyedia Layanan mengelola dan menganalisis Data Pribadi sesuai dengan tujuan sebagaimana disebutkan dalam Kebijakan Privasi ini.  \n" +
                    "\n" +
                    "Penyimpanan Data Pribadi\n" +
                    "Penyedia Layanan menyimpan Data Pribadi dengan standar keamanan sesuai ketentuan peraturan perundang-undangan. Data Pribadi disimpan untuk jangka waktu 10 tahun sejak tanggal perolehan.\n" +
                    "\n" +
                    "Dalam hal Anda tidak lagi menjadi pengguna Platform, Penyedia Layanan berhak untuk tetap menyimpan Data Pribadi Anda untuk jangka waktu 10 tahun sejak Anda efektif tidak menjadi pengguna Platform.\n" +
                    "\n" +
                    "Data Pribadi Anda disimpan di dalam fasilitas penyimpanan yang berlokasi di wilayah Negara Republik Indonesia. Salinan Data Pribadi Anda mungkin dapat disimpan juga di luar wilayah Negara Republik Indonesia. \n" +
                    "\n" +
                    "Penampilan, Pengumuman, Pengiriman, Penyebarluasan, dan/atau Pembukaan Akses Data Pribadi (secara bersama-sama bergantung konteksnya, “Pengungkapan”, “Diungkapkan”  atau “Mengungkapkan”)\n" +
                    "\n" +
                    "Data Pribadi Anda yang dikumpulkan dan diperoleh melalui Platform, akan Diungkapkan oleh Penyedia Layanan kepada pihak ketiga yang bekerja sama dan/atau dipekerjakan oleh Penyedia Layanan, bank-bank dalam rangka penyelesaian transaksi pembayaran dan para penyedia layanan telekomunikasi yang digunakan oleh Penyedia Layanan. \n" +
                    "\n" +
                    "Pengungkapan juga mungkin dilakukan kepada pihak-pihak selain yang disebutkan di atas sepanjang masih sejalan dengan tujuan-tujuan sebagaimana dimaksud dalam Kebijakan Privasi ini. Penyedia Layanan akan memastikan bahwa pihak-pihak yang menerima Pengungkapan akan memperlakukan Data Pribadi Anda secara rahasia dan tidak akan meneruskan Pengungkapan lebih lanjut tanpa Anda ketahui dan setujui.\n" +
                    "\n" +
                    "Dikarenakan sifat teknologi yang digunakan dalam Platform, Pengungkapan mungkin saja dilakukan bukan hanya terhadap pihak-pihak yang berada di dalam negeri, namun juga pihak-pihak di luar negeri, seperti misalnya, tanpa pembatasan, transmisi data yang harus melalui server di luar negeri, atau kasus-kasus lainnya.\n" +
                    "\n" +
                    "Pengungkapan juga mungkin dilakukan dalam hal diwajibkan oleh otoritas yang berwenang sesuai dengan ketentuan peraturan perundang-undangan yang berlaku, atau dalam hal Penyedia Layanan memerlukan Data Pribadi Anda dalam perkara hukum apapun yang dihadapi oleh Penyedia Layanan. Dalam hal Data Pribadi Anda diperlukan untuk proses hukum apapun, Anda sepakat bahwa hak Anda untuk menyatakan Data Pribadi Anda bersifat rahasia dapat dikesampingkan demi memastikan Penyedia Layanan dapat menjalani proses hukum tanpa suatu hambatan apapun.\n" +
                    "\n" +
                    "Pemusnahan Data Pribadi\n" +
                    "Penyedia Layanan dapat memusnahkan Data Pribadi (i) apabila waktu penyimpanan sebagaimana dimaksud dalam Kebijakan Privasi ini telah terlampaui; atau (ii) atas permintaan Anda, kecuali ditentukan lain dalam peraturan perundang-undangan yang berlaku. Untuk menghindari keragu-raguan, Penyedia Layanan tidak berkewajiban untuk memenuhi permintaan Anda untuk menghapuskan Data Pribadi dalam hal Penyedia Layanan menilai bahwa masih terdapat kepentingan yang sah untuk menyimpan Data Pribadi Anda.\n" +
                    "\n" +
                    "Perubahan\n" +
                    "Perubahan terhadap Kebijakan Privasi ini akan diberitahukan kepada Anda melalui sms kepada nomor telepon Anda yang tercatat pada Platform dalam waktu 30 (tiga puluh) hari kalender sebelum perubahan tersebut berlaku. Anda dapat menyatakan setuju atau tidak setuju pada perubahan tersebut. Dalam hal pernyataan tidak setuju tidak diterima dalam waktu 30 (tiga puluh) hari kalender tersebut, maka Anda dianggap menyetujui perubahan tersebut.\n" +
                    "\n" +
                    "Layanan Pengaduan atau Informasi\n" +
                    "Apabila Anda memiliki pertanyaan mengenai Kebijakan Privasi ini, Anda dapat menghubungi [*].\n" +
                    "\n" +
                    "Pernyataan Persetujuan\n" +
                    "Dengan ini, Anda menyatakan:\n" +
                    "\n" +
                    "telah membaca dan memahami sepenuhnya seluruh isi dan aturan Kebijakan Privasi ini dan tidak memiliki keberatan apapun; dan\n" +
                    "\n" +
                    "b.  mengakui bahwa Kebijakan Privasi ini disampaikan dengan cara yang sederhana dan mudah dipahami.\n" +
                    "\n" +
                    "Oleh karenanya, Anda sepakat untuk memberikan persetujuan atas Perolehan, Pengumpulan, Pengolahan, Penganalisisan, Penyimpanan, Penampilan, Pengumuman, Pengiriman, Penyebarluasan, dan Pemusnahan Data Pribadi Anda yang dilakukan oleh Penyedia Layanan atau pihak-pihak yang terkait dengan Penyedia Layanan sehubungan dengan penggunaan Platform, sesuai dengan Kebijakan Privasi ini.\n" +
                    "\n" +
                    "Anda mengakui dan sepakat bahwa dokumen ini dapat ditandatangani secara elektronik dan Anda, dalam kondisi apapun dan/atau dengan alasan apapun, tidak akan mempertentangkan keabsahan dan keberlakuan dokumen ini.");

        }
    }
}
