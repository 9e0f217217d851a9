// Stand-in for the MoPub SDK (ad SDK, not rebuilt): impression-level revenue data.
package com.mopub.network;

import org.json.JSONObject;

public class ImpressionData {
    private final JSONObject mJson;

    public ImpressionData(JSONObject json) {
        mJson = json;
    }

    public JSONObject getJsonRepresentation() {
        return mJson;
    }
}
