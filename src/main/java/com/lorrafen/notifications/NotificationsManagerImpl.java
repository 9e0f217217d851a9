/*
 * Counts started activities to tell when the app goes to the background and comes back. The first
 * start cancels all planned notifications; the stop that brings the count to zero plans new ones
 * from the current filter data and placeholders, but only while the stored flag is set. The flag
 * lives in the manager's prefs, defaults to true, and turning it off cancels at once.
 */
package com.lorrafen.notifications;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import notificationcore.NotificationManager;

/**
 * Keeps the enabled flag in prefs, and the filter data and placeholders that notifications use.
 * When the app goes to the background (its last activity stops) the notifications are planned,
 * if enabled; when it comes back, and when they are disabled, the planned ones are cancelled.
 */
class NotificationsManagerImpl implements NotificationsManager, Application.ActivityLifecycleCallbacks {

    private final NotificationManager manager;
    private final SharedPreferences prefs;
    /**
     * These live maps are passed to plan() each time the app goes to the background, so the latest
     * values set by then are the ones used.
     */
    final Map<String, Object> filterData = new HashMap<>();
    final Map<String, String> placeholders = new HashMap<>();
    /**
     * Started but not yet stopped activities; 0 means none is visible.
     */
    private int startedActivities;

    NotificationsManagerImpl(@NonNull NotificationManager manager) {
        this.manager = manager;
        this.prefs = manager.getPrefs();
    }

    @Override
    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
        if (!enabled) {
            manager.cancelAll();
        }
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
        return manager.takeReward();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the old count, so only the step from 0 to 1, coming back to
        // the foreground, cancels.
        if (startedActivities++ == 0) {
            manager.cancelAll();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The pre-decrement compares the new count: with two started activities the first stop
        // leaves 1 and plans nothing, the second leaves 0 and plans.
        if (--startedActivities == 0 && isEnabled()) {
            manager.plan(filterData, placeholders);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
