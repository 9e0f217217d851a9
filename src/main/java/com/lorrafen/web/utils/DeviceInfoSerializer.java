/*
 * Turns a DeviceInfo into name/value pairs through one map, so the multipart form and the Gson
 * JSON use the same keys in the same order. The multipart path uses the info given at construction
 * and skips null values. The JSON path uses the object Gson passes in and writes nulls as JSON
 * null.
 */
package com.lorrafen.web.utils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Writes the device info as form parts or as a JSON object, under the same names. Ids that are
 * not known yet are left out of the form and written as JSON nulls.
 */
public class DeviceInfoSerializer implements JsonSerializer<DeviceInfo> {

    @NonNull
    private final DeviceInfo mDeviceInfo;

    public DeviceInfoSerializer(@NonNull DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /**
     * Only entries with a value become parts, so an unknown id adds no part at all instead of an
     * empty one.
     */
    public void serialize(@NonNull MultipartBody.Builder builder) {
        for (Map.Entry<String, String> entry : toMap(mDeviceInfo).entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public JsonElement serialize(DeviceInfo src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : toMap(src).entrySet()) {
            // addProperty with a null string stores JsonNull, so a missing id appears as, for
            // example, "adjust_id": null.
            json.addProperty(entry.getKey(), entry.getValue());
        }
        return json;
    }

    @NonNull
    private static Map<String, String> toMap(@NonNull DeviceInfo info) {
        // LinkedHashMap keeps insertion order, so parts and JSON members come out in the order
        // they are put below.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("app_id", info.getAppId());
        map.put("bundle_id", info.getBundleId());
        map.put("app_version", info.getAppVersionName());
        map.put("app_version_code", info.getAppVersionCode());
        map.put("ads_version", info.getAdsModuleVersion());
        map.put("platform", info.getPlatform());
        map.put("os_version", info.getOsVersion());
        map.put("device_type", info.getDeviceType());
        map.put("device_codename", info.getDeviceCodename());
        map.put("device_brand", info.getDeviceBrand());
        map.put("device_oem", info.getDeviceOEM());
        map.put("device_model", info.getDeviceModel());
        map.put("language", info.getLanguageCode());
        // String.valueOf never returns null, so timezone is present in both the form and the JSON.
        map.put("timezone", String.valueOf(info.getTimeZoneOffset()));
        map.put("resolution_app", info.getResolutionApp());
        map.put("resolution_real", info.getResolutionReal());
        map.put("density_code", info.getDensityCode());
        map.put("density", info.getDensity());
        map.put("advertising_id", info.getAdvertisingId());
        // The flag becomes "1" when tracking is limited and "0" otherwise, so this key is never
        // skipped in the form.
        map.put("limit_ad_tracking", info.isLimitedAdTracking() ? "1" : "0");
        map.put("instance_id", info.getInstanceId());
        map.put("adjust_id", info.getAdjustId());
        map.put("android_id", info.getAndroidId());
        return map;
    }
}
