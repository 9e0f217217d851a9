package com.lorrafen.analytics.event;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.analytics.AnalyticsEventConsumer;
import com.lorrafen.analytics.param.EventParam;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents {@link Event} to send by {@link AnalyticsEventConsumer}.
 * Contains sequential number generator.
 */
public class Event {
    /**
     * Shared by every builder in the process, so each build() takes the next number starting at 1,
     * and concurrent builds never get the same value.
     */
    private static final AtomicInteger SEQ_NUM = new AtomicInteger();

    @NonNull
    private String mName;
    @NonNull
    private Bundle mData;
    @NonNull
    private Set<String> mServices;

    private Event(@NonNull String name,
                  @Nullable Bundle data,
                  @NonNull Set<String> services) {
        mName = name;
        // A null data becomes an empty Bundle, so hasData and getData never deal with null.
        mData = data == null ? new Bundle() : data;
        mServices = services;
    }

    /**
     * Creates a new instance of {@link Builder}.
     *
     * @param name the event name, converted with {@code String.valueOf}
     * @return a new instance of {@link Builder}
     */
    @NonNull
    public static Builder newBuilder(@NonNull Object name) {
        return newBuilder(String.valueOf(name));
    }

    /**
     * Creates a new instance of {@link Builder}.
     *
     * @param name the event name
     * @return a new instance of {@link Builder}
     */
    @NonNull
    public static Builder newBuilder(@NonNull String name) {
        return new Builder(name);
    }

    /**
     * Returns the event name
     */
    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * Returns true if has data
     */
    public boolean hasData() {
        return mData.size() > 0;
    }

    /**
     * Returns the event data
     */
    @NonNull
    public Bundle getData() {
        return mData;
    }

    /**
     * Returns the set of services
     */
    @NonNull
    public Set<String> getServices() {
        return mServices;
    }

    /**
     * Returns true if this event should be sent to this service
     */
    public boolean hasService(@NonNull String service) {
        // "all" matches every service. build() adds it when no service was set, so such events go
        // everywhere.
        return mServices.contains(service)
                || mServices.contains("all");
    }

    /**
     * Returns the builder for cloning this event to new one, including its data and services.
     */
    @NonNull
    public Builder clone(@NonNull Enum name) {
        return clone(name.name());
    }

    /**
     * Returns the builder for cloning this event to new one, including its data and services.
     */
    @NonNull
    public Builder clone(@NonNull String name) {
        // Data and services are copied into the new builder's own Bundle and set. The seq_num carried over in the data
        // is replaced with a new number when the clone is built.
        return new Builder(name, new Bundle(mData))
                .setServices(mServices);
    }

    /**
     * Sends this analytics event to given consumer via internal onEvent
     */
    public void send(@NonNull AnalyticsEventConsumer consumer) {
        consumer.onEvent(this);
    }

    /**
     * Sends this analytics event to given consumer via internal onConsentEvent
     */
    public void sendConsent(@NonNull AnalyticsEventConsumer consumer) {
        consumer.onConsentEvent(this);
    }

    @NonNull
    @Override
    public String toString() {
        return "Event{" +
                "mName='" + mName + '\'' +
                ", mData=" + mData +
                ", mServices=" + mServices +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;
        // Compares the same three fields that hashCode combines; change both together.
        if (!mName.equals(event.mName)) return false;
        if (!mData.equals(event.mData)) return false;
        return mServices.equals(event.mServices);
    }

    @Override
    public int hashCode() {
        // Must use exactly the fields compared in equals, or equal events could hash differently.
        int result = mName.hashCode();
        result = 31 * result + mData.hashCode();
        result = 31 * result + mServices.hashCode();
        return result;
    }

    /**
     * Builder for {@link Event}. Can be created by {@link #newBuilder(Object)} or cloned by
     * {@link #clone(String)}.
     */
    public static class Builder {
        @NonNull
        private String mName;
        @NonNull
        private Bundle mData;
        @NonNull
        private Set<String> mServices;

        private Builder(@NonNull String name) {
            this(name, new Bundle());
        }

        private Builder(@NonNull String name, @NonNull Bundle data) {
            mName = name;
            mData = data;
            mServices = new HashSet<>();
        }

        /**
         * Sets set of analytics services (providers).
         */
        @NonNull
        public Builder setServices(@NonNull Set<String> services) {
            // Clears first, so each call replaces the earlier services instead of adding to them.
            mServices.clear();
            mServices.addAll(services);
            return this;
        }

        /**
         * Sets analytics service (provider).
         */
        @NonNull
        public Builder setService(@NonNull String service) {
            // Goes through the varargs overload, so it also drops any services set before.
            return setServices(service);
        }

        /**
         * Sets set of analytics services (providers).
         */
        @NonNull
        public Builder setServices(@NonNull String... services) {
            mServices.clear();
            Collections.addAll(mServices, services);
            return this;
        }

        /**
         * Sets value for the key as a param to event. If {@code value} type is not
         * {@code String} - the {@code String.valueOf} representation will be used.
         * <p>
         * <p>Please note, value persisted as {@code String} in any case.</p>
         *
         * @param key the event param key
         * @param value the event param value
         * @return this builder
         */
        @NonNull
        public Builder set(@NonNull String key, @Nullable Object value) {
            // A null value is stored as the string "null". A key set again overwrites its earlier
            // value.
            mData.putString(key, String.valueOf(value));
            return this;
        }

        /**
         * Sets value for the key as a param to event. The key is of {@code Enum} type and its
         * name is used. If {@code value} type is not {@code String} - the {@code
         * String.valueOf} representation will be used.
         * <p>
         * <p>Please note, value persisted as {@code String} in any case.</p>
         *
         * @param key the event param key
         * @param value the event param value
         * @return this builder
         */
        @NonNull
        public Builder set(@NonNull Enum key, @Nullable Object value) {
            return set(key.name(), value);
        }

        /**
         * Sets values as a params for multiple keys. If {@code data} contains
         * non {@code String} value - the string value will be saved.
         * <p>
         * <p>Please note, values are persisted as {@code String} in any case.</p>
         *
         * @param data the map of event param keys and values
         * @return this builder
         */
        @NonNull
        public Builder set(@NonNull Map<String, ?> data) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                set(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Sets value for multiple keys as a params to event. Values are converted with
         * {@code String.valueOf}.
         *
         * <p>Please note, value persisted as {@code String} in any case.</p>
         *
         * @param data the event params as a Bundle.
         * @return this builder
         */
        @NonNull
        public Builder set(@NonNull Bundle data) {
            // Each value is read as it is stored, so non-String values keep their text form.
            for (String key : data.keySet()) {
                set(key, data.get(key));
            }
            return this;
        }

        /**
         * Creates new instance of an event with the next sequential number.
         */
        public Event build() {
            // Fails here on a null name rather than building an event without one.
            if (mName == null) throw new NullPointerException();
            // No service chosen means the event is for every service.
            if (mServices.isEmpty()) mServices.add("all");
            set(EventParam.seq_num, SEQ_NUM.incrementAndGet());
            // Read-only view, so callers of getServices cannot change the services.
            return new Event(mName, mData, Collections.unmodifiableSet(mServices));
        }
    }
}
