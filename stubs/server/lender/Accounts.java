// Part of the stand-in for the lender's API server (see ApiServer): verification codes, login and
// the two H5 pages.
package lender;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class Accounts {
    // The last code sent to each phone (country code + account), read as the phone would get it.
    public static final Map<String, String> smsCodes = new HashMap<>();
    public static final Map<String, String> voiceCodes = new HashMap<>();
    // Codes asked per phone; a voice code is offered from the third ask on.
    public static final Map<String, Integer> asks = new HashMap<>();
    public static final Random random = new Random();

    public static void register(ApiServer server) {
        smsCodes.clear();
        voiceCodes.clear();
        asks.clear();
        server.endpoints.put("/user/get_validate_code", (user, body) -> sendCode(smsCodes, body.optString("phone")));
        server.endpoints.put("/user/get_voice_validate_code", (user, body) -> sendCode(voiceCodes, body.optString("phone")));
        // The first login of a phone makes its user (new_guest 1); later logins answer new_guest 0.
        server.endpoints.put("/user/login", (user, body) -> {
            String phone = body.optString("phone");
            String code = body.optString("valid_code");
            if (!code.equals(smsCodes.get(phone)) && !code.equals(voiceCodes.get(phone))) {
                throw new ApiServer.ApiError("Kode verifikasi salah");
            }
            smsCodes.remove(phone);
            voiceCodes.remove(phone);
            User known = server.usersByPhone.get(phone);
            int newGuest = known == null ? 1 : 0;
            if (known == null) {
                known = server.addUser(phone);
            }
            return new JSONObject().put("token", known.token).put("user_id", known.id).put("new_guest", newGuest);
        });
        server.pages.put("/ksp/privacy/", (user, query) -> ApiServer.Response.html("<html><head><title>Kebijakan Privasi</title></head><body>"
                + "<p>Kami mengumpulkan dan menyimpan data pribadi Anda hanya untuk memproses pinjaman Anda.</p>"
                + "<p><a href=\"" + server.baseUrl + "/ksp/privacy/?protocol_name=privacy\">Kebijakan Privasi lengkap</a></p>"
                + "<p><a href=\"app://goHomeScreen\">Setuju dan lanjutkan</a></p></body></html>"));
        server.pages.put("/pages/repay_help/index.html", (user, query) -> ApiServer.Response.html("<html><head><title>Pusat Bantuan</title></head><body>"
                + "<h3>Cara membayar</h3><p>Bayar melalui bank atau toko yang tercantum di halaman perpanjangan sebelum jatuh tempo.</p>"
                + "</body></html>"));
    }

    public static JSONObject sendCode(Map<String, String> codes, String phone) throws Exception {
        codes.put(phone, String.format("%04d", random.nextInt(10000)));
        int asked = asks.merge(phone, 1, Integer::sum);
        return new JSONObject().put("voice_sms_status", asked >= 3);
    }
}
