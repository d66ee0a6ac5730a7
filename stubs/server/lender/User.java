// Part of the stand-in for the lender's API server (see ApiServer): one user and all it sent.
package lender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class User {
    public final String id;
    public final String phone;
    public String token;
    // The saved info parts by part_info: 1 personal, 2 job and contacts, 4 bank account.
    public final Map<Integer, JSONObject> parts = new HashMap<>();
    // The uploaded pictures by picture_type: 1 idcard_front, 2 idcard_hand, 3 work_license, 4 income_proof.
    public final Map<Integer, byte[]> pictures = new HashMap<>();
    // The user's latest loan order, or null.
    public Order order;

    public User(String id, String phone) {
        this.id = id;
        this.phone = phone;
    }
}
