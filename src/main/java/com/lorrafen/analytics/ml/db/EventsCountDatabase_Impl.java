/*
 * Room database implementation for a single events_count table. It provides the open delegate, an
 * invalidation tracker for that table and one lazily built counts DAO. It declares no
 * auto-migrations and no specs, and it maps the DAO interface to an empty list of required type
 * converters.
 */
package com.lorrafen.analytics.ml.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import countsschema.EventsCountOpenDelegate;

import counts.EventsCountDao;
import counts.EventsCountDaoImpl;

public final class EventsCountDatabase_Impl extends EventsCountDatabase {
    public static final int SCHEMA_VERSION = 0;

    public volatile EventsCountDaoImpl dao;

    @Override
    public final void clearAllTables() {
        // Clears only events_count, because it is the only table this database names.
        performClear(false, "events_count");
    }

    @NonNull
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only events_count is tracked; the two maps passed before it are empty.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "events_count");
    }

    @NonNull
    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new EventsCountOpenDelegate(this);
    }

    /**
     * Double-checked locking keeps one EventsCountDaoImpl for all callers. The volatile field lets
     * the fast path return an already built DAO without locking. The second null check inside the
     * lock stops two racing threads from each building their own.
     */
    @Override
    public final EventsCountDao getDao() {
        EventsCountDaoImpl daoImpl;
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new EventsCountDaoImpl(this);
            }
            daoImpl = this.dao;
        }
        return daoImpl;
    }

    @NonNull
    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // A new empty list on each call, so Room has no auto-migrations to apply.
        return new ArrayList();
    }

    @NonNull
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @NonNull
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room reads this map; an empty list for the DAO interface means it needs no type
        // converters.
        Map<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(EventsCountDao.class, Collections.emptyList());
        return hashMap;
    }
}
