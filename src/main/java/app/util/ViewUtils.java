/*
 * Static helpers for screens and device data: dp-to-pixel conversion, screen height, choice lists
 * from the server, the app version name, and the phone's IMEI and IMSI through the system
 * TelephonyManager. Each lookup that can fail returns an empty string instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alveria.mangga.app.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 is 27.5 + 0.5,
        // which gives 28 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The server sends a choice list as {"key":"label",...}: the labels, in the server's order.
     */
    public static List<String> parseOptions(JSONObject options) {
        // Keys are dropped and only the labels are kept; a null object gives an empty list, never
        // null.
        List<String> labels = new ArrayList<>();
        if (options != null) {
            for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
                labels.add(options.optString(keys.next()));
            }
        }
        return labels;
    }

    public static String getVersionName(Context context) {
        // A package-manager failure gives callers an empty version instead of an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // The app holds no phone-state permission, so where the system refuses, the id is empty.
    public static String getImei() {
        try {
            String imei = telephony().getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Uses the same fallback as getImei: a null subscriber id or a refused lookup gives an empty
     * string.
     */
    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Fetched on each call through MyApplication.context, so the application must already have
     * been created.
     */
    public static TelephonyManager telephony() {
        return (TelephonyManager) MyApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
