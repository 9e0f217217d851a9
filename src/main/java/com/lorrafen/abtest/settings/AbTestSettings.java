/*
 * Stores three sets of A/B test groups (current, applied and divergent) as JSON strings, each
 * under its own key in a named settings store. Each save turns the whole map into JSON with
 * GsonHelper and overwrites that key. Each getter reads the string back, using "{}" when the key
 * is absent, and parses it into a map. The current groups can also be watched as raw JSON strings
 * through getRx. Applied and divergent groups can be removed; current groups cannot be removed
 * here.
 */
package com.lorrafen.abtest.settings;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.abtest.utils.GsonHelper;
import com.lorrafen.settings.BaseSettings;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Keeps data for A/B testing.
 */
public class AbTestSettings extends BaseSettings {

    /**
     * Name of the settings store, supplied to the base class through getSettingsName.
     */
    private static final String SETTINGS_NAME = "com.lorrafen.ads.SETTINGS";
    private static final String KEY_APPLIED_AB_GROUPS = "applied_ab_groups";
    private static final String KEY_DIVERGENT_AB_GROUPS = "divergent_ab_groups";
    /**
     * Public, so other code can test for it with contains() or match it against stored keys.
     */
    public static final String KEY_CURRENT_AB_GROUPS = "current_ab_groups";
    /**
     * Default read value: a missing key parses to an empty map instead of failing.
     */
    private static final String EMPTY_OBJECT = "{}";

    @NonNull
    private final GsonHelper gsonHelper;

    public AbTestSettings(@NonNull Context context, @NonNull GsonHelper gsonHelper) {
        super(context);
        this.gsonHelper = gsonHelper;
    }

    @Override
    @NonNull
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }

    /**
     * Tests only whether the key exists, not its content; saving an empty map still writes "{}",
     * so the key then counts as present.
     */
    public boolean contains(@NonNull String key) {
        return mSharedPref.contains(key);
    }

    public void saveCurrentAbGroups(@NonNull Map<String, String> abTests) {
        save(KEY_CURRENT_AB_GROUPS, gsonHelper.mapToJson(abTests));
    }

    public Observable<String> getCurrentAbGroupsObservable() {
        return getRx(KEY_CURRENT_AB_GROUPS);
    }

    public Map<String, String> getCurrentAbGroups() {
        // Starts as an empty map, so a parse failure returns an empty map and never null.
        Map<String, String> result = new ArrayMap<>();
        try {
            String json = get(KEY_CURRENT_AB_GROUPS, EMPTY_OBJECT);
            result = gsonHelper.jsonToMap(json);
        } catch (JsonSyntaxException jse) {
            AbTestLog.e("Can not parse current A/B test groups", jse);
        }
        return result;
    }

    public void saveAppliedAbGroups(@NonNull Map<String, String> abTests) {
        save(KEY_APPLIED_AB_GROUPS, gsonHelper.mapToJson(abTests));
    }

    public void clearAppliedAbGroups() {
        remove(KEY_APPLIED_AB_GROUPS);
    }

    /**
     * Reads and parses the same way as getCurrentAbGroups, but from the applied key; returns an
     * empty map once clearAppliedAbGroups has run.
     */
    public Map<String, String> getAppliedAbGroups() {
        Map<String, String> result = new ArrayMap<>();
        try {
            String json = get(KEY_APPLIED_AB_GROUPS, EMPTY_OBJECT);
            result = gsonHelper.jsonToMap(json);
        } catch (JsonSyntaxException jse) {
            AbTestLog.e("Can not parse applied A/B test groups", jse);
        }
        return result;
    }

    public void saveDivergentAbGroups(@NonNull Map<String, String> abTests) {
        save(KEY_DIVERGENT_AB_GROUPS, gsonHelper.mapToJson(abTests));
    }

    public void clearDivergentAbGroups() {
        remove(KEY_DIVERGENT_AB_GROUPS);
    }

    /**
     * Same pattern for the divergent key; after clearDivergentAbGroups the default "{}" yields an
     * empty map.
     */
    public Map<String, String> getDivergentAbGroups() {
        Map<String, String> result = new ArrayMap<>();
        try {
            String json = get(KEY_DIVERGENT_AB_GROUPS, EMPTY_OBJECT);
            result = gsonHelper.jsonToMap(json);
        } catch (JsonSyntaxException jse) {
            AbTestLog.e("Can not parse divergent A/B test groups", jse);
        }
        return result;
    }
}
