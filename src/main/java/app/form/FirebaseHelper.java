/*
 * Routes login analytics to Firebase. logEvent does nothing while analytics is unset; otherwise it
 * records the id on the instance and sends a bundle built by MessageBuilder.bundleOf.
 */
package app.form;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.MessageBuilder;

/**
 * Firebase Analytics as MyApplication set it up; null where it is not available.
 */
public class FirebaseHelper {
    public static FirebaseAnalytics analytics;

    // Ties later events to the user and reports the login.
    public static void logEvent(String userId) {
        if (analytics != null) {
            analytics.setUserId(userId);
            analytics.logEvent("login", MessageBuilder.bundleOf("userId", userId));
        }
    }
}
