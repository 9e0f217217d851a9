/*
 * Supplies a value chosen by type. Types zero and one hand the held target to static helpers, and
 * any other type builds an OkHttp disk cache in a directory under the target Context's cache
 * folder.
 */
package androidx.compose.foundation;

import android.content.Context;

import com.inmobi.media.Z2;
import com.inmobi.media.q3_2;

import java.io.File;

import kotlin.jvm.functions.Function0;

import okhttp3.Cache;

public final class CacheSupplier implements Function0 {
    public final int type;
    public final Object target;

    public CacheSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        if (i == 0) {
            return AbstractClickableNode.b((AbstractClickableNode) this.target);
        }
        if (i == 1) {
            return q3_2.b((Z2) this.target);
        }
        // The limit is 1024 * 1024 = 1,048,576 bytes, stored in a modules-web folder under the app
        // cache directory.
        return new Cache(new File(((Context) this.target).getCacheDir(), "modules-web"), 1024*1024);
    }
}
