package androidx.compose.foundation;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Type zero draws a border into a content draw scope. Any other type clears the events table over
 * a SQLite connection.
 */
public final class BorderOrDeleteEventsFunction implements Function1 {
    public final int type;

    public BorderOrDeleteEventsFunction(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i != 0) {
            SQLiteConnection connection = (SQLiteConnection) obj;
            SQLiteStatement statement = connection.prepare("DELETE FROM events");
            try {
                statement.step();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
                // The statement is closed in finally, so it is released even when step throws.
                statement.close();
            }
        }
        return BorderKt.b((ContentDrawScope) obj);
    }
}
