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
            if (user.order != null) {
                user.order.resentPictures.add(NAMES[type]);
            }
            server.pages.put("/pic/" + user.id + "/" + type + ".jpg", (u, query) -> new ApiServer.Response("image/jpeg", bytes));
            return new JSONObject().put("url", url(server, user, type));
        });
        // Part 3 of the user's details: the URLs of the step-3 pictures.
        server.endpoints.put("/user/get_user_detail_info#3", (user, body) -> {
            ApiServer.requireUser(user);
            JSONObject list = new JSONObject();
            for (int type = 2; type < NAMES.length; type++) {
                list.put(NAMES[type], url(server, user, type));
            }
            return new JSONObject().put("picture_info_list", list);
        });
        server.endpoints.put("/user/check_upload_picture", (user, body) -> {
            ApiServer.requireUser(user);
            for (int type = 2; type < NAMES.length; type++) {
                if (!user.pictures.containsKey(type)) {
                    throw new ApiServer.ApiError("Foto belum lengkap");
                }
            }
            return new JSONObject();
        });
        // A sent-back order goes under review again once each picture it names is uploaded anew.
        server.endpoints.put("/loan/update_goback_order_status", (user, body) -> {
            Order order = ApiServer.requireUser(user).order;
            if (order == null || order.status != Order.GOBACK || !order.orderNo.equals(body.optString("order_no"))) {
                throw new ApiServer.ApiError("Pesanan tidak ditemukan");
            }
            for (String name : order.supplementPic.split(",")) {
                if (!order.resentPictures.contains(name.trim())) {
                    throw new ApiServer.ApiError("Foto belum lengkap");
                }
            }
            order.status = Order.REVIEW;
            return new JSONObject();
        });
    }

    /** The lender's review sends the order under review back for the named pictures, e.g. "idcard_hand,income_proof". */
    public static void sendBack(User user, String supplementPic) {
        Order order = user.order;
        if (order == null || order.status != Order.REVIEW) {
            throw new IllegalStateException("no order under review");
        }
        order.status = Order.GOBACK;
        order.supplementPic = supplementPic;
        order.resentPictures.clear();
    }

    /** Where the server serves a user's picture of a type; "" while there is none. */
    public static String url(ApiServer server, User user, int type) {
        return user.pictures.containsKey(type) ? server.baseUrl + "/pic/" + user.id + "/" + type + ".jpg" : "";
    }
}
