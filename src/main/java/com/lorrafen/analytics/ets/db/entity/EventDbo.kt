/*
 * Room migration from schema 1 to 2 that rebuilds the events table: it creates events_new with
 * five columns, copies those columns of every row into it with ids kept, drops the old table and
 * renames the new one to events. The order matters: dropping before the copy would lose the rows,
 * and renaming first would clash with the old name.
 */
package com.lorrafen.analytics.ets.db.entity

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create the new table
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `events_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `time` INTEGER NOT NULL, 
                `name` TEXT NOT NULL, 
                `payload_text` TEXT NOT NULL, 
                `immediate_event` INTEGER NOT NULL
            )
            """.trimIndent()
        )

        // Copy the data
        database.execSQL(
            """
            INSERT INTO `events_new` (`id`, `time`, `name`, `payload_text`, `immediate_event`) 
                SELECT `id`, `time`, `name`, `payload_text`, `immediate_event` FROM `events`
            """.trimIndent()
        )

        // Remove the old table
        database.execSQL("DROP TABLE `events`")

        // Change the table name to the correct one
        database.execSQL("ALTER TABLE `events_new` RENAME TO `events`")
    }
}
