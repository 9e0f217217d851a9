/*
 * Copies a creative id into an ad parameter map as a decimal string.
 */
package com.mopub.mobileads;

import java.util.Map;

public class AppLovinRouter {

    static void putNetworkCreativeId(long creativeId, Map<String, String> params) {
        // A null map is skipped; an existing entry under this key is replaced.
        if (params != null) {
            params.put("nwkCreativeId", String.valueOf(creativeId));
        }
    }
}
