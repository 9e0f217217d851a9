package com.lorrafen.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The notifications module as the app and Unity use it. */
public interface NotificationsManager {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setFilterData(@NonNull String key, @Nullable Object value);

    void setPlaceholder(@NonNull String key, @NonNull String value);

    @Nullable
    String getReward();
}
