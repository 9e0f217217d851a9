/*
 * Reads up to limit events at or after a timestamp, ordered by timestamp with the oldest first,
 * and turns each row into an EventEntity in an ArrayList.
 */
package events;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import eventmodel.EventEntity;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class EventsSinceQuery implements Function1 {
    public final long fromTimestamp;
    public final int limit;

    public EventsSinceQuery(long fromTimestamp, int limit) {
        this.fromTimestamp = fromTimestamp;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object connection) {
        long fromTimestamp = this.fromTimestamp;
        int limit = this.limit;
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("\n    SELECT * FROM events\n    WHERE timestamp >= ?\n    ORDER BY timestamp\n    LIMIT ?\n");
        try {
            statement.bindLong(1, fromTimestamp);
            // SQLite treats a negative LIMIT as no limit, so a negative value returns every
            // matching row.
            statement.bindLong(2, limit);
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * does not affect the mapping. The lookup throws if a column is missing.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "params");
            ArrayList arrayList = new ArrayList();
            // If no row matches, the loop never runs and an empty list is returned, not null.
            while (statement.step()) {
                long id = statement.getLong(columnIndexOrThrow);
                long timestamp = statement.getLong(columnIndexOrThrow2);
                // The constructor takes name, params, id, timestamp, which differs from the column
                // order. A NULL name or params becomes a Java null.
                arrayList.add(new EventEntity(statement.isNull(columnIndexOrThrow3) ? null : statement.getText(columnIndexOrThrow3), statement.isNull(columnIndexOrThrow4) ? null : statement.getText(columnIndexOrThrow4), id, timestamp));
            }
            return arrayList;
        } finally {
            // The statement is closed in finally, so it is released even if mapping a row throws.
            statement.close();
        }
    }
}
