/*
 * Zero-argument function that, by kind, either passes a stored Callable to RoomDatabase.b or a
 * stored km_2 to km_2.k, and returns the result.
 */
package androidx.room;

import com.inmobi.media.km_2;

import java.util.concurrent.Callable;

import lambdas.NoArgFunction;

public final class RoomCallableSupplier implements NoArgFunction {
    public final int switching_field;
    public final Object voice$inlined;

    public RoomCallableSupplier(Object target, int kind) {
        this.switching_field = kind;
        this.voice$inlined = target;
    }

    @Override // lambdas.NoArgFunction
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                // Any kind other than 0 takes the km_2 branch.
                return RoomDatabase.b((Callable) this.voice$inlined);
            default:
                return km_2.k((km_2) this.voice$inlined);
        }
    }
}
