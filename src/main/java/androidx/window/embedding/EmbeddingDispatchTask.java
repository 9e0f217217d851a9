/*
 * A Function0 that dispatches on mode. Modes 0 and 1 pass the target to a static method. Other
 * modes execute a PendingAction and return Unit.
 */
package androidx.window.embedding;

import com.inmobi.media.Fj;

import tasks.PendingAction;

public final class EmbeddingDispatchTask implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingDispatchTask(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.e((SafeActivityEmbeddingComponentProvider) this.target);
            case 1:
                return Fj.j((Fj) this.target);
            default:
                // The action's own result is not returned; callers always get Unit from this
                // branch.
                PendingAction action = (PendingAction) this.target;
                action.execute();
                return kotlin.Unit.INSTANCE;
        }
    }
}
