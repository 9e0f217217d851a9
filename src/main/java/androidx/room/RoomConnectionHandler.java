/*
 * One-argument function with two behaviours chosen by kind: it forwards a SupportSQLiteDatabase to
 * RoomConnectionManager.a, or it treats the input as a Boolean signal that completes a session
 * controller's result sink with a unit value.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import concurrent.ResultSink;

import controller.BaseController;

import lambdas.OneArgFunction;

import runtime.UnitValue;
import runtime.ValueWrapper;

import sessions.SessionController;

public final class RoomConnectionHandler implements OneArgFunction {
    public final int switching_field;
    public final Object voice$inlined;

    public RoomConnectionHandler(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // lambdas.OneArgFunction
    public final Object invoke(Object input) {
        switch (this.switching_field) {
            case 0:
                return RoomConnectionManager.a((RoomConnectionManager) this.voice$inlined, (SupportSQLiteDatabase) input);
            default:
                BaseController controller = (SessionController) this.voice$inlined;
                ((Boolean) input).getClass();
                // The getClass call above only makes a null input throw NullPointerException. True
                // and false both reach the submit below, so the Boolean's value has no effect on
                // what is sent.
                ResultSink resultSink = controller.resultSink;
                UnitValue unit = UnitValue.INSTANCE;
                // The sink gets the unit wrapped in a ValueWrapper, and the same unit is also
                // returned to the caller.
                resultSink.submit(new ValueWrapper<>(unit));
                return unit;
        }
    }
}
