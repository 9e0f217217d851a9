/*
 * Counts the rows in events whose timestamp is at or after a fixed bound. EventDao passes it to
 * Room's flow builder as the query body.
 */
package events;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class EventCountQuery implements Function1 {
    public final long timestampFrom;

    public EventCountQuery(long timestampFrom) {
        this.timestampFrom = timestampFrom;
    }

    @Override
    public final Object invoke(Object connection) {
        long timestampFrom = this.timestampFrom;
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("\n    SELECT COUNT(id) FROM events\n    WHERE timestamp >= ?\n");
        try {
            statement.bindLong(1, timestampFrom);
            // A COUNT without GROUP BY yields one row, so null comes back only if step() finds no
            // row or the value is SQL NULL. The long count is narrowed to int.
            return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
        } finally {
            // The statement is closed in finally, so it is released even when binding or stepping
            // throws.
            statement.close();
        }
    }
}
