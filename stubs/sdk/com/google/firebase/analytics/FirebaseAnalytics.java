// Stand-in for Firebase Analytics (not served on Maven Central). Nothing is sent anywhere: events,
// screens and the user id are recorded, so a run can see what the app reported.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();
    public final List<String> screens = new ArrayList<>();
    public String userId;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // Returns a new, empty recorder on every call, unlike Firebase, whose getInstance always
        // gives back one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
        eventParams.add(params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screens.add(screenName);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
