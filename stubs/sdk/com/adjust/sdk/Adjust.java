// Stand-in for Adjust's SDK (not served on Maven Central). Nothing is sent anywhere: tracked
// events are recorded in order, so a run can see what the app reported.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }
}
