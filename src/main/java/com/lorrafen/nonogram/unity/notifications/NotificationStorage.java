/*
 * Keeps a persistent record of scheduled notifications, keyed by id as a string, so they can be
 * listed and cancelled later. The map is loaded lazily once per process from a JSON string in
 * SharedPreferences, and every change rewrites the whole map back with Gson.
 */
package com.lorrafen.nonogram.unity.notifications;

import android.content.SharedPreferences;

import com.lorrafen.nonogram.UnityPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NotificationStorage
{
    private static Map<String, NotificationInfo> notifications;
    private static boolean loaded = false;
    private static SharedPreferences preferences;
    private static Gson gson;

    public static void Clear() {
        if (notifications == null) {
            ensureLoaded();
        }
        notifications.clear();
        persist();
    }

    public static NotificationInfo[] GetAll() {
        ensureLoaded();
        Object[] ret = notifications.values().toArray();
        return Arrays.copyOf(ret, ret.length, NotificationInfo[].class);
    }

    public static void Put(NotificationInfo forInfo) {
        ensureLoaded();
        String key = String.valueOf(forInfo.getId());
        // Putting an id already stored replaces its earlier record, e.g. scheduling id 3 twice
        // leaves one entry "3".
        notifications.put(key, forInfo);
        persist();
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }

        SharedPreferences prefs = getPreferences();
        // A missing entry gives an empty string, which Gson parses to null; that case is handled
        // below by starting with an empty map.
        String json = prefs.getString("NotificationsStorage", "");
        
        Type dictionaryType = new TypeToken<HashMap<String, NotificationInfo>>(){}.getType();
        notifications = getGson().fromJson(json, dictionaryType);
        if (notifications == null) {
            notifications = new HashMap<String, NotificationInfo>();
        }
        
        loaded = true;
    }

    private static void persist() {
        String content = getGson().toJson(notifications);
        // apply writes asynchronously, so the in-memory map is the up-to-date copy.
        getPreferences().edit().putString("NotificationsStorage", content).apply();
    }

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            // Mode 0 is private to the app; UnityPlayerActivity must supply a context before first
            // use.
            preferences = UnityPlayerActivity.getContext().getSharedPreferences("NotificationsStorage", 0);
        }
        return preferences;
    }
}
