// Part of the stand-in for the lender's API server (see ApiServer): pictures and their checks.
package lender;

public class Pictures {
    public static final String[] NAMES = {"", "idcard_front", "idcard_hand", "work_license", "income_proof"};

    public static void register(ApiServer server) {
    }

    /** Where the server serves a user's picture of a type; "" while there is none. */
    public static String url(ApiServer server, User user, int type) {
        return user.pictures.containsKey(type) ? server.baseUrl + "/pic/" + user.id + "/" + type + ".jpg" : "";
    }
}
