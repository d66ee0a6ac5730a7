// Part of the stand-in for the lender's API server (see ApiServer): loan orders and extensions.
package lender;

import org.json.JSONObject;

public class Loans {
    public static void register(ApiServer server) {
        // The home screen's state: status 0 without an order, else the order's Order status.
        server.endpoints.put("/loan/get_home_info", (user, body) -> {
            Order order = ApiServer.requireUser(user).order;
            JSONObject ret = new JSONObject().put("status", order == null ? 0 : order.status);
            if (order != null) {
                ret.put("order_no", order.orderNo).put("supplement_pic", order.supplementPic);
            }
            return ret;
        });
    }
}
