/*
 * A chainable wrapper over StringBuilder: append returns the same builder and toString gives the
 * text so far. bundleOf makes a one-entry Bundle, such as the one FirebaseHelper logs.
 */
package app.util;

import android.os.Bundle;

public class MessageBuilder {
    public final StringBuilder text;

    public MessageBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static MessageBuilder newBuilder(String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(Object part) {
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
