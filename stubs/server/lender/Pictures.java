// Part of the stand-in for the lender's API server (see ApiServer): pictures and their checks.
package lender;

import android.text.TextUtils;

import java.util.Base64;

import org.json.JSONObject;

public class Pictures {
    public static final String[] NAMES = {"", "idcard_front", "idcard_hand", "work_license", "income_proof"};

    public static void register(ApiServer server) {
        // Keeps the picture of a type (1 to 4) and serves it back at its URL.
        server.endpoints.put("/user/pic_upload", (user, body) -> {
            ApiServer.requireUser(user);
            int type = body.optInt("picture_type");
            JSONObject picture = body.optJSONObject("picture");
            String content = picture == null ? "" : picture.optString("content");
            if (type < 1 || type >= NAMES.length || TextUtils.isEmpty(content)) {
                throw new ApiServer.ApiError("Foto tidak valid");
            }
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(content);
            } catch (IllegalArgumentException e) {
                throw new ApiServer.ApiError("Foto tidak valid");
            }
            user.pictures.put(type, bytes);
            server.pages.put("/pic/" + user.id + "/" + type + ".jpg", (u, query) -> new ApiServer.Response("image/jpeg", bytes));
            return new JSONObject().put("url", url(server, user, type));
        });
    }

    /** Where the server serves a user's picture of a type; "" while there is none. */
    public static String url(ApiServer server, User user, int type) {
        return user.pictures.containsKey(type) ? server.baseUrl + "/pic/" + user.id + "/" + type + ".jpg" : "";
    }
}
