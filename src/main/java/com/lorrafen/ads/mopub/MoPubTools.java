package com.lorrafen.ads.mopub;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads line items, network, creative and impression data from a MoPub AdResponse. A null response
 * yields "unknown" or an empty container, never null.
 */
public final class MoPubTools {

    //Impression data format
    public static final String MOPUB_ILRD_FORMAT = "mopub_ilrd_%s";

    //Network SDKs impression data & server extra keys for differ fields
    public static final String NETWORK_CREATIVE_ID = "nwkCreativeId";

    private MoPubTools() {

    }

    /**
     * Get line items data for MoPub
     *
     * @param adResponse - ad response from interstitial.
     * @param adapters   - ad map to find module
     * @return map with data about line items.
     */
    @NonNull
    public static Map<String, String> getLineItems(@Nullable AdResponse adResponse,
                                                   @NonNull ArrayMap<String, String> adapters) {
        final Map<String, String> lineItems = new ArrayMap<>();
        if (adResponse == null) {
            return lineItems;
        }

        // The switch uses the short name from adapters. An unmapped class returns its full class
        // name, and "mopub" has no case, so both fall to default and return an empty map.
        final String lineItemName = getNetworkName(adResponse, adapters);
        final Map<String, String> extras = adResponse.getServerExtras();
        // Values are copied straight from server extras and are null when a key is absent.
        // ArrayMap stores such null values as entries.
        switch (lineItemName) {
            case "amazon":
                lineItems.put("line_item_1", extras.get("appKey"));
                break;

            case "applovin":
                lineItems.put("line_item_1", extras.get("zone_id"));
                break;

            case "facebook":
                lineItems.put("line_item_1", extras.get("placement_id"));
                break;

            case "admob":
                lineItems.put("line_item_1", extras.get("adUnitID"));
                break;

            case "inneractive":
                lineItems.put("line_item_1", extras.get("appID"));
                lineItems.put("line_item_2", extras.get("spotID"));
                break;

            case "ironsource":
                lineItems.put("line_item_1", extras.get("applicationKey"));
                lineItems.put("line_item_2", extras.get("placementName"));
                break;

            case "millenial":
                lineItems.put("line_item_1", extras.get("adUnitID"));
                lineItems.put("line_item_2", extras.get("dcn"));
                break;

            case "smaato":
                lineItems.put("line_item_1", extras.get("publisherId"));
                lineItems.put("line_item_2", extras.get("adSpaceId"));
                break;

            case "unity":
                lineItems.put("line_item_1", extras.get("gameId"));
                lineItems.put("line_item_2", extras.get("zoneId"));
                break;

            case "vungle":
                lineItems.put("line_item_1", extras.get("appId"));
                lineItems.put("line_item_2", extras.get("pid"));
                // Vungle reports both pid and pids, as separate line items.
                lineItems.put("line_item_3", extras.get("pids"));
                break;

            case "mytarget":
                lineItems.put("line_item_1", extras.get("slotId"));
                break;

            case "pubnative":
                lineItems.put("line_item_1", extras.get("pn_app_token"));
                lineItems.put("line_item_2", extras.get("pn_zone_id"));
                break;

            case "iqzone":
                lineItems.put("line_item_1", extras.get("PLACEMENT_ID"));
                break;

            case "yandex":
                lineItems.put("line_item_1", extras.get("blockID"));
                break;

            default:
                break;
        }

        return lineItems;
    }

    /**
     * Determine network name which served ad.
     *
     * @param adResponse where {@link AdResponse#getCustomEventClassName()} placed.
     * @return {@code custom event class name} either {@code custom event short name}.
     * If name is {@code null} or empty returns "unknown".
     */
    @NonNull
    public static String getNetworkName(@Nullable AdResponse adResponse,
                                        @NonNull ArrayMap<String, String> adapters) {
        if (adResponse == null) {
            return "unknown";
        }
        final String adapter = adResponse.getCustomEventClassName();
        // A null class name finds no mapping and fails the isEmpty check, so it yields "unknown".
        // Example: "com.mopub.mobileads.FacebookInterstitial" gives "facebook", and an unlisted
        // class name is returned unchanged.
        final String networkName = adapters.get(adapter);
        if (!TextUtils.isEmpty(networkName)) {
            return networkName;
        } else if (!TextUtils.isEmpty(adapter)) {
            return adapter;
        } else {
            return "unknown";
        }
    }

    /**
     * Get creative id of the ad
     *
     * @param adResponse - response from server to check.
     * @return either {@code nwkCreativeId/dspCreativeId/creativeId}.
     * If all null or empty returns "unknown".
     */
    @NonNull
    public static String getCreativeId(@Nullable AdResponse adResponse) {
        // Precedence is: network creative id from the adapter extras, then the DSP creative id,
        // then the MoPub creative id, then "unknown". Empty strings are skipped like null.
        if (adResponse == null) {
            return "unknown";
        }
        final Map<String, String> adapterExtras = adResponse.getAdapterExtras();
        if (adapterExtras != null) {
            final String nwkCreative = adapterExtras.get(NETWORK_CREATIVE_ID);
            if (!TextUtils.isEmpty(nwkCreative)) {
                return nwkCreative;
            }
        }
        final String dspCreativeId = adResponse.getDspCreativeId();
        if (!TextUtils.isEmpty(dspCreativeId)) {
            return dspCreativeId;
        }

        final String creativeId = adResponse.getCreativeId();
        return !TextUtils.isEmpty(creativeId) ? creativeId : "unknown";
    }

    /**
     * @param adResponse where {@link AdResponse#getClickTrackingUrl()} placed.
     * @return {@code click tracking url}. If url is {@code null} or empty returns "unknown".
     */
    @NonNull
    public static String getClickTrackingUrl(@Nullable AdResponse adResponse) {
        if (adResponse == null) {
            return "unknown";
        }
        final String clickUrl = adResponse.getClickTrackingUrl();
        return !TextUtils.isEmpty(clickUrl) ? clickUrl : "unknown";
    }

    /**
     * @param adResponse where {@link AdResponse#getImpressionData()} placed.
     * @return {@code Bundle with impression data}. See the list in {@link ImpressionData}.
     *  All keys are <strong>mopub_ilrd_%s</strong>
     * If impression data is {@code null} return empty bundle.
     */
    @NonNull
    public static Bundle getImpressionData(@Nullable AdResponse adResponse) {
        if (adResponse == null) {
            return new Bundle();
        }
        return getImpressionData(adResponse.getImpressionData());
    }

    /**
     * @param impressionData - comes from MoPub.
     * @return {@code Bundle with Impression Level Revenue data}. See the list in {@link ImpressionData}.
     *  All keys are <strong>mopub_ilrd_%s</strong>
     * If impression data is {@code null} return empty bundle.
     */
    @NonNull
    public static Bundle getImpressionData(@Nullable ImpressionData impressionData) {
        final Bundle bundle = new Bundle();
        if (impressionData == null) {
            return bundle;
        }
        // Each top-level JSON key becomes a string entry, e.g. "currency" is stored as
        // "mopub_ilrd_currency". getString stores non-string values in their string form.
        final JSONObject json = impressionData.getJsonRepresentation();
        final Iterator<String> jKeys = json.keys();
        while (jKeys.hasNext()) {
            String key = jKeys.next();
            if (json.has(key)) {
                try {
                    final String value = json.getString(key);
                    bundle.putString(String.format(MOPUB_ILRD_FORMAT, key), value);
                } catch (JSONException e) {
                    //Keys already checked, though just put nothing into bundle.
                }
            }
        }
        return bundle;
    }
}
