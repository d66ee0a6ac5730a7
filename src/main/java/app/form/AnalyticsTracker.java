/*
 * Builds one Adjust event from a token and a parameter map, then sends it through the Adjust SDK.
 */
package app.form;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Map;

/**
 * Sends an Adjust event with its parameters as callback parameters.
 */
public class AnalyticsTracker {
    public static void trackEvent(String eventToken, Map<String, Object> params) {
        AdjustEvent event = new AdjustEvent(eventToken);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null", so the parameter is still
            // sent rather than dropped.
            event.addCallbackParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Adjust.trackEvent(event);
    }
}
