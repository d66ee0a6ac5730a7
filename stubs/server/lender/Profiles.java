// Part of the stand-in for the lender's API server (see ApiServer): info parts 1 (personal) and 2
// (job and contacts) with their choice lists from profile_options.json, and the four-level region
// list from regions.json.
package lender;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profiles {
    public static final List<String> PERSONAL = Arrays.asList("last_name", "first_name", "id_no", "age", "email",
            "family_detail_address", "gender", "education_degree", "job_category", "family_province", "family_city",
            "family_area", "family_town");
    public static final List<String> JOB = Arrays.asList("company_name", "company_phone", "company_address",
            "get_salary_date", "monthly_income");
    // How many contacts the lender asks for; a user's saved part 2 may hold its own.
    public static final String COUNT = "contacter_display_count";

    public static void register(ApiServer server) {
        server.endpoints.put("/user/get_user_detail_info#1", (user, body) -> new JSONObject().put("personal_info_list",
                new JSONObject().put("user_info", info(user, 1).put("idcard_front", Pictures.url(server, user, 1)))
                        .put("options", data(1).getJSONObject("options"))));
        server.endpoints.put("/user/get_user_detail_info#2", (user, body) -> new JSONObject().put("additional_info_list",
                new JSONObject().put("additional_info", info(user, 2)).put("options", data(2).getJSONObject("options"))));
        server.endpoints.put("/user/save_user_detail_info#1", (user, body) -> save(user, 1, body, PERSONAL));
        server.endpoints.put("/user/save_user_detail_info#2", (user, body) -> {
            JSONObject info = info(user, 2);
            int count = info.isNull(COUNT) ? 2 : Math.max(0, Math.min(5, info.getInt(COUNT)));
            Object own = user.parts.containsKey(2) ? user.parts.get(2).opt(COUNT) : null;
            JSONObject ret = save(user, 2, body, fields(2, count));
            user.parts.get(2).putOpt(COUNT, own);
            return ret;
        });
        // The regions under a parent id, 0 giving the provinces.
        server.endpoints.put("/user/get_region_list", (user, body) -> {
            JSONArray regions = ApiServer.data("regions.json").optJSONArray(body.optString("id"));
            return regions == null ? new JSONArray() : regions;
        });
    }

    static JSONObject data(int part) throws Exception {
        return ApiServer.data("profile_options.json").getJSONObject(String.valueOf(part));
    }

    // Part 1's fields, or part 2's with the given number of contacts.
    static List<String> fields(int part, int contacts) {
        List<String> fields = new ArrayList<>(part == 1 ? PERSONAL : JOB);
        for (int i = 1; part == 2 && i <= contacts; i++) {
            fields.addAll(Arrays.asList("contacter_0" + i + "_name", "contacter_0" + i + "_relationship",
                    "contacter_0" + i + "_phone"));
        }
        return fields;
    }

    // A part as saved, with "" for what is not.
    static JSONObject info(User user, int part) throws Exception {
        ApiServer.requireUser(user);
        JSONObject info = new JSONObject();
        for (String field : fields(part, 5)) {
            info.put(field, "");
        }
        if (part == 2) {
            info.put(COUNT, data(2).getInt(COUNT));
        }
        JSONObject saved = user.parts.get(part);
        if (saved != null) {
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.put(key, saved.get(key));
            }
        }
        return info;
    }

    static JSONObject save(User user, int part, JSONObject body, List<String> required) throws Exception {
        ApiServer.requireUser(user);
        JSONObject saved = new JSONObject();
        for (String field : required) {
            if (TextUtils.isEmpty(body.optString(field))) {
                throw new ApiServer.ApiError("Data belum lengkap: " + field);
            }
            saved.put(field, body.optString(field));
        }
        user.parts.put(part, saved);
        return new JSONObject();
    }
}
