/*
 * Mode 0 returns a provider value. Any other mode builds a fresh insertion-ordered map on each
 * call. That map indexes a fixed list of renderer error types by the key each type reports through
 * a(). Callers get a new LinkedHashMap every time, so changes to one result do not affect later
 * calls.
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.b_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.c_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.e_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.g_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.h_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.i_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.j;

import g40.u;
import g40.v;

import java.util.LinkedHashMap;

public final class EmbeddingErrorMapSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;

    public EmbeddingErrorMapSupplier(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.k();
            default:
                // These entries are gathered into an Iterable by a helper. Their order here sets
                // the iteration order of the returned map, apart from keys that repeat.
                Iterable errorTypes = u.i(new g_2[]{
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.a_2.a_3.e,
                        j.c_2.f,
                        j.a_2.f,
                        j.b_2.f,
                        ((j.d) null).f,
                        j.e_2.f,
                        j.f.f,
                        j.g_2.f,
                        c_2.c_3.f,
                        c_2.b_2.f,
                        c_2.a_2.f,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.d.a_2.e,
                        b_2.a_2.f,
                        b_2.c_2.f,
                        ((b_2.d) null).f,
                        b_2.b_3.f,
                        b_2.e_2.f,
                        h_2.a_2.f,
                        h_2.b_2.f,
                        e_2.a_2.e,
                        i_2.a_2.e,
                        f.a_2.f,
                        f.b_2.f,
                        f.c_2.f
                });
                // The initial capacity is derived from the list through two helpers.
                int mapCapacity = g40.n0.b(v.p(errorTypes, 10));
                // The capacity is raised to a floor of 16. For example, a derived value of 10
                // becomes 16, while 40 is kept.
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                // Sizing the map up front avoids rehashing while the entries are inserted below.
                LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
                for (Object next : errorTypes) {
                    // If two entries report the same key, the later one replaces the earlier
                    // value. LinkedHashMap keeps that key in the position where it was first
                    // inserted.
                    linkedHashMap.put(((g_2) next).a(), next);
                }
                return linkedHashMap;
        }
    }
}
