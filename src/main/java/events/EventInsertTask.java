/*
 * Runs one entity insert on the connection Room supplies and returns the result of
 * insertAndReturnId. It uses the insert adapter shared through the DAO's field.
 */
package events;

import androidx.sqlite.SQLiteConnection;

import eventmodel.EventEntity;

import kotlin.jvm.functions.Function1;

public final class EventInsertTask implements Function1 {
    public final EventDao dao;
    public final EventEntity entity;

    public EventInsertTask(EventDao dao, EventEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        return this.dao.__insertAdapterOfEventEntity.insertAndReturnId(connection, this.entity);
    }
}
