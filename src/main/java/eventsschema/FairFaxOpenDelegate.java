/*
 * Room's open delegate for the FairFax database at schema version 1. Room calls createAllTables on
 * a new file, dropAllTables on a destructive reset, onOpen after each open and onValidateSchema to
 * compare the live events table with the entity's shape. The identity hash written into
 * room_master_table has to equal the one given to the constructor for Room to accept an existing
 * file.
 */
package eventsschema;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Creates, drops and checks the FairFax schema: the table {@code events(id, timestamp, name, params)}.
 */
public final class FairFaxOpenDelegate extends RoomOpenDelegate {
    private final FairFaxDatabase db;

    public FairFaxOpenDelegate(@NonNull FairFaxDatabase db) {
        // Schema version 1, with the same hash passed as both identity and legacy hash, so a file
        // stamped with it passes Room's identity check.
        super(1, "4f252dae7142eb3d21f576310ccfe2bc", "4f252dae7142eb3d21f576310ccfe2bc");
        this.db = db;
    }

    @Override
    public void createAllTables(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT, `params` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f252dae7142eb3d21f576310ccfe2bc')");
    }

    @Override
    public void dropAllTables(@NonNull SQLiteConnection connection) {
        // Drops only events; room_master_table stays and is rewritten by createAllTables through
        // INSERT OR REPLACE.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `events`");
    }

    @Override
    public void onCreate(@NonNull SQLiteConnection connection) {
    }

    @Override
    public void onOpen(@NonNull SQLiteConnection connection) {
        // Starts the invalidation tracker, which lets table-observing queries such as the event
        // count flow re-emit after writes.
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
        Map<String, TableInfo.Column> columns = new HashMap<>(4);
        // Only id is the primary key (position 1); id and timestamp are NOT NULL, while name and
        // params are nullable, matching the CREATE statement.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("events", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.Companion.read(connection, "events");
        // Any difference in columns, types, nullability or keys fails validation, and the message
        // shows both shapes.
        if (!expected.equals(existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "events(eventmodel.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
