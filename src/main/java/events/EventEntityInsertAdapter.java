/*
 * Binds an EventEntity to Room's insert statement for events, in the column order id, timestamp,
 * name, params.
 */
package events;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import eventmodel.EventEntity;

public final class EventEntityInsertAdapter extends EntityInsertAdapter<EventEntity> {
    public EventEntityInsertAdapter() {
    }

    @Override
    public final void bind(@NonNull SQLiteStatement statement, @NonNull EventEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.timestamp);
        String str = entity.name;
        // A null name is stored as SQL NULL instead of being bound as text; params below is
        // handled the same way.
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, str);
        }
        String str2 = entity.params;
        if (str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, str2);
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, while any other id is inserted as given.
        // OR ABORT fails the statement if a constraint is broken.
        return "INSERT OR ABORT INTO `events` (`id`,`timestamp`,`name`,`params`) VALUES (nullif(?, 0),?,?,?)";
    }
}
