/*
 * Room database implementation for a single events table. It supplies the open delegate, an
 * invalidation tracker for that table and one lazily created event DAO. It declares no
 * auto-migrations or migration specs, and it lists no type converters for the DAO.
 */
package com.lorrafen.analytics.fairfax.data.storage.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import events.EventDao;
import events.FairFaxEventDao;

import eventsschema.FairFaxOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FairFaxDatabase_Impl extends FairFaxDatabase {
    public static final int SCHEMA_VERSION = 0;

    public volatile EventDao dao;

    @Override
    public final void clearAllTables() {
        // Clears only the events table, because it is the only table this database names.
        performClear(false, "events");
    }

    @NonNull
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only the events table is tracked; the two maps passed before it are empty.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "events");
    }

    @NonNull
    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new FairFaxOpenDelegate(this);
    }

    /**
     * Double-checked locking keeps one EventDao for all callers. Because the field is volatile,
     * the fast path can return an already built DAO without locking. The second null check inside
     * the lock stops two threads that both saw null from each creating their own.
     */
    @Override
    public final FairFaxEventDao getDao() {
        EventDao eventDao;
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new EventDao(this);
            }
            eventDao = this.dao;
        }
        return eventDao;
    }

    @NonNull
    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // A new empty list on each call, so Room has no auto-migrations to run.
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
        hashMap.put(FairFaxEventDao.class, Collections.emptyList());
        return hashMap;
    }
}
