// Stand-in for the Adjust SDK's event (not rebuilt): an event token and its callback parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        // As in the SDK, a parameter without a key or a value is skipped.
        if (key != null && value != null) {
            callbackParameters.put(key, value);
        }
    }

    /**
     * Adjust event tokens are six characters long.
     */
    public boolean isValid() {
        return eventToken != null && eventToken.length() == 6;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }
}
