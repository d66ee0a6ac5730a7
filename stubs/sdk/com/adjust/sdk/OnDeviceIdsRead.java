// Stand-in for Adjust's SDK (not served on Maven Central): the callback that receives the ad id.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
