/*
 * Deletes every event whose timestamp is strictly before a cutoff, then returns the changed-row
 * count the connection reports.
 */
package events;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class EventDeleteOlder implements Function1 {
    public final long cutoff;

    public EventDeleteOlder(long cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    public final Object invoke(Object obj) {
        long cutoff = this.cutoff;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The strict "<" keeps rows whose timestamp equals the cutoff.
        SQLiteStatement statement = connection.prepare("\n    DELETE FROM events\n    WHERE timestamp < ?\n");
        try {
            statement.bindLong(1, cutoff);
            statement.step();
            // This is read after step() on the same connection, so it reflects this DELETE.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }
}
