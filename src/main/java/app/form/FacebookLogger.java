/*
 * Returns a new Facebook App Events logger, bound to the given context, on each call.
 */
package app.form;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class FacebookLogger {
    public static AppEventsLogger getLogger(Context context) {
        return AppEventsLogger.newLogger(context);
    }
}
