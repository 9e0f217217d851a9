package com.lorrafen.ads;

import android.os.SystemClock;
import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Wraps an instance together with the timestamp of its creation.
 */
public class TimestampWrapper<T> {

    @NonNull
    private final T mInstance;
    private long mCreatedTimestamp;

    public TimestampWrapper(@NonNull T instance) {
        mInstance = instance;
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // ages computed from it stay valid.
        mCreatedTimestamp = SystemClock.elapsedRealtime();
    }

    /**
     * Timestamp when the wrapper was created.
     * @return created timestamp.
     */
    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }

    /**
     * Get wrapped instance.
     * @return wrapped instance.
     */
    @NonNull
    public T get() {
        return mInstance;
    }

    @Override
    @NonNull
    public String toString() {
        // Age is truncated to whole minutes, so anything under 60 s prints as 0m.
        return "TimestampWrapper{" +
                "mInstance=" + mInstance +
                " created=" + TimeUnit.MILLISECONDS.toMinutes(SystemClock.elapsedRealtime() - mCreatedTimestamp) + "m. ago}";
    }
}
