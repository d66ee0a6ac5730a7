// Part of the stand-in for the lender's API server (see ApiServer): bank account, loan orders and extensions.
package lender;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loans {
    // The product: one loan size and term; rates and fees in per mille of the amount.
    public static final long AMOUNT = 1000000;
    public static final int DAYS = 14;
    public static final int INTEREST_PER_DAY = 1;
    public static final int PENALTY_PER_DAY = 10;
    public static final int EXTENSION_DAYS = 7;
    public static final int EXTENSION_SERVICE_FEE = 50;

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
        server.endpoints.put("/user/get_user_detail_info#4", (user, body) -> {
            JSONObject part = ApiServer.requireUser(user).parts.get(4);
            JSONObject info = new JSONObject().put("bank_name", part == null ? "" : part.getString("bank_name"))
                    .put("account_no", part == null ? "" : part.getString("account_no"));
            return new JSONObject().put("bank_info_list", new JSONObject().put("bank_info", info)
                    .put("options", ApiServer.data("banks.json").getJSONObject("bank_options")));
        });
        server.endpoints.put("/user/save_user_detail_info#4", (user, body) -> {
            ApiServer.requireUser(user);
            JSONObject options = ApiServer.data("banks.json").getJSONObject("bank_options");
            String bank = body.optString("bank_name");
            String account = body.optString("account_no");
            if (!listed(options.toJSONArray(options.names()), bank) || account.isEmpty()) {
                throw new ApiServer.ApiError("Data rekening tidak valid");
            }
            user.parts.put(4, new JSONObject().put("bank_name", bank).put("account_no", account));
            return new JSONObject();
        });
        // An order needs parts 1, 2 and 4 and the pictures of types 2 to 4; it then waits for review.
        server.endpoints.put("/loan/submit_loan_order", (user, body) -> {
            ApiServer.requireUser(user);
            if (user.order != null) {
                throw new ApiServer.ApiError("Masih ada pinjaman yang berjalan");
            }
            if (!user.parts.keySet().containsAll(List.of(1, 2, 4)) || !user.pictures.keySet().containsAll(List.of(2, 3, 4))) {
                throw new ApiServer.ApiError("Data verifikasi belum lengkap");
            }
            user.order = new Order("MG" + server.ids.incrementAndGet());
            return new JSONObject().put("order_no", user.order.orderNo);
        });
        server.endpoints.put("/loan/get_postponement_confirm_data", (user, body) -> confirmData(server, loan(user, body)));
        // Type "1" lists the stores, type "2" the banks.
        server.endpoints.put("/loan/get_repay_bank_list", (user, body) -> {
            ApiServer.requireUser(user);
            JSONArray list = ApiServer.data("banks.json").getJSONObject("repay_lists").optJSONArray(body.optString("type"));
            if (list == null) {
                throw new ApiServer.ApiError("Jenis pembayaran tidak dikenal");
            }
            return list;
        });
        server.endpoints.put("/loan/get_postponement_page_data", (user, body) -> {
            Order order = loan(user, body);
            String bank = body.optString("repay_bank");
            JSONObject lists = ApiServer.data("banks.json").getJSONObject("repay_lists");
            boolean store = listed(lists.getJSONArray("1"), bank);
            if (!store && !listed(lists.getJSONArray("2"), bank)) {
                throw new ApiServer.ApiError("Bank atau toko tidak dikenal");
            }
            JSONObject confirm = confirmData(server, order);
            return new JSONObject().put("repay_amount", confirm.get("total_fee"))
                    .put("va_code", vaCode(order, bank))
                    .put("repay_bank", bank)
                    .put("deadline", deadline())
                    .put("repay_end_time", confirm.get("repay_end_day"))
                    .put("postponement_days", EXTENSION_DAYS)
                    .put("payment_channel", store ? "Tunai di kasir " + bank : bank + " Virtual Account")
                    .put("account_name", "PT Dompet Mangga");
        });
        server.pages.put("/loan/contract", (user, query) -> {
            for (User u : server.usersByPhone.values()) {
                Order order = u.order;
                if (order != null && order.status == Order.LOAN && order.orderNo.equals(query.get("order_no"))) {
                    return ApiServer.Response.html("<html><body><h3>Kontrak Perpanjangan " + order.orderNo
                            + "</h3><p>Pinjaman Rp " + order.amount + " diperpanjang " + EXTENSION_DAYS
                            + " hari sejak hari pembayaran biaya perpanjangan.</p></body></html>");
                }
            }
            return ApiServer.Response.html("<html><body>Kontrak tidak ditemukan</body></html>");
        });
    }

    /** The lender's review: the order becomes an open loan from today. */
    public static void openLoan(User user) {
        user.order.status = Order.LOAN;
        user.order.amount = AMOUNT;
        user.order.days = DAYS;
        user.order.dueDate = LocalDate.now().plusDays(DAYS);
    }

    public static Order loan(User user, JSONObject body) throws ApiServer.ApiError {
        Order order = ApiServer.requireUser(user).order;
        if (order == null || order.status != Order.LOAN || !order.orderNo.equals(body.optString("order_no"))) {
            throw new ApiServer.ApiError("Pinjaman tidak ditemukan");
        }
        return order;
    }

    // The extension's fees: interest for its days, the penalty while overdue and a service fee, of
    // which a fifth is waived before the due date; the new end date counts from today.
    public static JSONObject confirmData(ApiServer server, Order order) throws JSONException {
        long overdueDays = Math.max(0, ChronoUnit.DAYS.between(order.dueDate, LocalDate.now()));
        long interest = order.amount * INTEREST_PER_DAY * EXTENSION_DAYS / 1000;
        long penalty = order.amount * PENALTY_PER_DAY * overdueDays / 1000;
        long service = order.amount * EXTENSION_SERVICE_FEE / 1000;
        long reduce = overdueDays > 0 ? 0 : service / 5;
        return new JSONObject().put("contract_amount", order.amount)
                .put("interest_fee", order.amount * INTEREST_PER_DAY * order.days / 1000)
                .put("penalty", penalty)
                .put("postponement_interest_fee", interest)
                .put("postponement_service_fee", service)
                .put("postponement_reduce_fee", reduce)
                .put("postponement_total_fee", interest + penalty + service)
                .put("total_fee", interest + penalty + service - reduce)
                .put("postponement_days", EXTENSION_DAYS)
                .put("repay_end_day", LocalDate.now().plusDays(EXTENSION_DAYS).toString())
                .put("contract_link", server.baseUrl + "/loan/contract?order_no=" + order.orderNo);
    }

    /** The payment code of an order at a bank or store: a code of the bank, then the order's digits. */
    public static String vaCode(Order order, String bank) {
        return String.format("88%03d", Math.abs(bank.hashCode()) % 1000) + order.orderNo.replaceAll("\\D", "");
    }

    public static String deadline() {
        return LocalDate.now().plusDays(1) + " 23:59";
    }

    public static boolean listed(JSONArray list, String name) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(name)) {
                return true;
            }
        }
        return false;
    }
}
