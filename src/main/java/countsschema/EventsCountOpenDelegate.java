/*
 * Room open delegate for the one-table events count schema at version 1. It creates the table and
 * Room's master table, which records the identity hash, and drops the table on a destructive
 * reset. On open it starts the database's invalidation tracker. Validation compares the table on
 * disk with the expected columns and fails with both descriptions when they differ.
 */
package countsschema;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorrafen.analytics.ml.db.EventsCountDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Creates, drops and checks the events count schema: the table {@code events_count(name, count)}.
 */
public final class EventsCountOpenDelegate extends RoomOpenDelegate {
    private final EventsCountDatabase db;

    public EventsCountOpenDelegate(@NonNull EventsCountDatabase db) {
        // The same identity hash is passed for both arguments and written into room_master_table
        // below. Room compares the stored value on open, so these copies must stay identical.
        super(1, "b7280e024b0e9b71aecd72fa9ec013f7", "b7280e024b0e9b71aecd72fa9ec013f7");
        this.db = db;
    }

    @Override
    public void createAllTables(@NonNull SQLiteConnection connection) {
        // IF NOT EXISTS lets this run against a file that already holds the table without failing.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7280e024b0e9b71aecd72fa9ec013f7')");
    }

    @Override
    public void dropAllTables(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events_count`");
    }

    @Override
    public void onCreate(@NonNull SQLiteConnection connection) {
    }

    @Override
    public void onOpen(@NonNull SQLiteConnection connection) {
        db.initInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(@NonNull SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(@NonNull SQLiteConnection connection) {
    }

    @NonNull
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        Map<String, TableInfo.Column> columns = new HashMap<>(2);
        // name has primary-key position 1 and count has 0, matching PRIMARY KEY(`name`), and both
        // columns are NOT NULL.
        columns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices, so any extra index on disk makes
        // validation fail.
        TableInfo expected = new TableInfo("events_count", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.Companion.read(connection, "events_count");
        if (!expected.equals(existing)) {
            // For example, a count column stored as TEXT makes the two TableInfos unequal, and the
            // open fails with this message.
            return new RoomOpenDelegate.ValidationResult(false, "events_count(counts.EventCountEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
