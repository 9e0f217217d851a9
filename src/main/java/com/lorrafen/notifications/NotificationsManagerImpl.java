package com.lorrafen.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** Keeps the enabled flag in prefs, and the filter data and placeholders that notifications use. */
class NotificationsManagerImpl implements NotificationsManager {

    private final SharedPreferences prefs;
    final int smallIcon;
    final Map<String, Object> filterData = new HashMap<>();
    final Map<String, String> placeholders = new HashMap<>();
    @Nullable
    String reward;

    NotificationsManagerImpl(@NonNull Context context, int smallIcon) {
        this.prefs = context.getSharedPreferences("com.lorrafen.notifications.SETTINGS", Context.MODE_PRIVATE);
        this.smallIcon = smallIcon;
    }

    @Override
    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    @Override
    public void setFilterData(@NonNull String key, @Nullable Object value) {
        filterData.put(key, value);
    }

    @Override
    public void setPlaceholder(@NonNull String key, @NonNull String value) {
        placeholders.put(key, value);
    }

    @Nullable
    @Override
    public String getReward() {
        return reward;
    }
}
