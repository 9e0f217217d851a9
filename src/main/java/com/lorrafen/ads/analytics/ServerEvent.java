/*
 * Builds an Event from a server JSON object, where "n" is the required name (parse throws
 * JSONException without it), "s" an optional service and "p" an optional object whose entries
 * become string parameters.
 */
package com.lorrafen.ads.analytics;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.analytics.event.Event;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerEvent {
    public static Event parse(@NonNull JSONObject jObject) throws JSONException {

        String name      = jObject.getString("n");
        String service   = jObject.optString("s");
        JSONObject jParams = jObject.optJSONObject("p");

        Map<String, String> params = new ArrayMap<>();
        if (jParams != null) {
            for (Iterator<String> iter = jParams.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // optString gives each value, numbers or nested objects included, in its string
                // form.
                String value = jParams.optString(key);
                params.put(key, value);
            }
        }

        return Event.newBuilder(name)
                    .setService(service)
                    .set(params)
                    .build();
    }
}
