/*
 * One-argument function that pairs a stored target with the value passed at call time, then routes
 * both, by kind, to one of three calls. Kind 0 pairs a MovableContentState with a
 * MovableContentStateReference. Kind 1 pairs a Callable with an SQLiteConnection. Other kinds pair
 * an m1_2 with a W.
 */
package androidx.compose.runtime;

public final class MovableContentInvoker implements kotlin.jvm.functions.Function1 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;
    public MovableContentInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The target is cast only inside the chosen branch, which lets one class hold three
        // unrelated target types. A kind that does not match the stored target throws
        // ClassCastException here.
        switch (kind) {
            case 0:
            {
                return androidx.compose.runtime.MovableContentState.a(((androidx.compose.runtime.MovableContentState)target), ((androidx.compose.runtime.MovableContentStateReference)obj));
            }
            case 1:
            {
                // call through a null-typed Companion receiver
                return ((androidx.room.CoroutinesRoom.Companion) null).a(((java.util.concurrent.Callable)target), ((androidx.sqlite.SQLiteConnection)obj));
            }
            default:
            {
                return com.inmobi.media.k1_2.a(((com.inmobi.media.m1_2)target), ((com.inmobi.media.W)obj));
            }
        }
    }
}
