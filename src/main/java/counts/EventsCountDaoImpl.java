/*
 * Implements the suspend deleteAll by running one DELETE statement through
 * DBUtil.performSuspending, with the Kotlin continuation passed as the last argument.
 */
package counts;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EventsCountDaoImpl implements EventsCountDao {
    public final RoomDatabase __db;

    public EventsCountDaoImpl(@NonNull RoomDatabase db) {
        this.__db = db;
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        // The flags ask for a writable connection (not read-only) and run the block inside a
        // transaction.
        return DBUtil.performSuspending(this.__db, false, true, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("DELETE FROM events_count");
            try {
                statement.step();
                return Unit.INSTANCE;
            } finally {
                // The statement is closed in finally, so it is released even when step throws.
                statement.close();
            }
        }, continuation);
    }
}
