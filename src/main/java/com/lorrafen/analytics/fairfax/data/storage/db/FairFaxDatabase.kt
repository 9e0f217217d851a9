package com.lorrafen.analytics.fairfax.data.storage.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import eventmodel.EventEntity
import events.FairFaxEventDao

@Database(entities = [EventEntity::class], version = 1)
abstract class FairFaxDatabase : RoomDatabase() {
    abstract fun getDao(): FairFaxEventDao

    /**
     * Lets the open delegate set up change tracking on each opened connection.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
