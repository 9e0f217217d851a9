package com.lorrafen.analytics.ml.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import counts.EventCountEntity
import counts.EventsCountDao

@Database(entities = [EventCountEntity::class], version = 1)
abstract class EventsCountDatabase : RoomDatabase() {
    abstract fun getDao(): EventsCountDao

    /**
     * Lets the open delegate set up change tracking on each opened connection.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
