/*
 * One static instance holds the logged-in user, backed by private SharedPreferences. Every write
 * goes through setUserInfo, which saves all three values and then reloads the static from the
 * preferences, so memory and storage agree after each call.
 */
package com.alveria.mangga.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alveria.mangga.app.MyApplication;

/**
 * The logged-in user: the login token, the user id and the account (phone number without the
 * country code), kept in the "user_info" preferences.
 */
public class UserInfo {

    /**
     * Starts empty; in the code shown only setUserInfo replaces it, so a saved login is read only
     * when load is assigned here.
     */
    public static UserInfo userInfo = new UserInfo();

    public String token;
    public String userId;
    public String account;

    public static SharedPreferences preferences() {
        // MyApplication.context must already be set, since it is dereferenced on every call.
        return MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static UserInfo load() {
        SharedPreferences sp = preferences();
        UserInfo info = new UserInfo();
        info.token = sp.getString("token", null);
        info.userId = sp.getString("user_id", null);
        info.account = sp.getString("account", null);
        return info;
    }

    public static void setUserInfo(String token, String userId, String account) {
        preferences().edit().putString("token", token).putString("user_id", userId)
                .putString("account", account).apply();
        // apply writes to disk later, but SharedPreferences updates its memory copy at once, so
        // load already sees the new values.
        userInfo = load();
    }

    public static boolean hasLogin() {
        return !TextUtils.isEmpty(userInfo.token);
    }

    /**
     * The token and user id go; the account stays, so the login screen can fill it in again.
     */
    public static void userExit() {
        setUserInfo(null, null, userInfo.account);
    }

    /**
     * With hide set, every digit but the last four is shown as '*'.
     */
    public static String getUserAccount(boolean hide) {
        String account = userInfo.account == null ? "" : userInfo.account;
        // Four characters or fewer come back unmasked; e.g. 81234567 gives ****4567.
        if (!hide || account.length() <= 4) {
            return account;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < account.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(account.substring(account.length() - 4)).toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getMemoryUserAccount() {
        return account;
    }
}
