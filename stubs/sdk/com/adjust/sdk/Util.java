// Stand-in for Adjust's SDK (not served on Maven Central). No ad-id service is rebuilt here: the
// reader answers the all-zero id that a device without an ad id reports.
package com.adjust.sdk;

import android.content.Context;

public class Util {
    public static final String NO_AD_ID = "00000000-0000-0000-0000-000000000000";

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdRead) {
        // Answers synchronously on the caller's thread, unlike Adjust, which reads the id in the
        // background and calls back later.
        onDeviceIdRead.onGoogleAdIdRead(NO_AD_ID);
    }
}
