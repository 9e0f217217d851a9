/*
 * Type zero delegates to a magnifier-node helper. Any other type calls h through a chain of the
 * target's fields, then kills the current process.
 */
package androidx.compose.foundation;

import android.os.Process;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MagnifierOrKillProcessSupplier implements Function0 {
	public final Object target;
	public final int type;

	public MagnifierOrKillProcessSupplier(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		int i = this.type;
		if (i == 0) {
			return MagnifierNode.b((MagnifierNode) this.target);
		}
		((mj.i_2) this.target).d.a.h();
		// This runs after h, so that call finishes before the process is killed.
		Process.killProcess(Process.myPid());
		return Unit.INSTANCE;
	}
}
