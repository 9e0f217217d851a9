/*
 * Mode 0 returns a provider value. Any other mode groups the event items held by an e_2 under the
 * strings they report through a(). First, each item's collection is passed with a shared list to a
 * helper. Then, for every string in that list, all items whose collection contains it are gathered
 * into a list. The result is an insertion-ordered map from string to matching items.
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2;

import g40.v;
import g40.y_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EmbeddingEventGroupSupplier implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Object target;

    public EmbeddingEventGroupSupplier(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.K((SafeActivityEmbeddingComponentProvider) this.target);
            default:
                // The source items are read from the target's a field; it is cast to e_2, so any
                // other type throws.
                Iterable iterable = ((e_2) this.target).a;
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    // Each item's a() result and the shared list go to a helper, once per item.
                    y_2.t(((a_2) it.next()).a(), arrayList);
                }
                // The capacity is computed by helpers from the collected list and floored at 16,
                // as in the error map.
                int mapCapacity = g40.n0.b(v.p(arrayList, 10));
                if (mapCapacity < 16) {
                    mapCapacity = 16;
                }
                Map linkedHashMap = new LinkedHashMap(mapCapacity);
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    String str = (String) next;
                    ArrayList arrayList2 = new ArrayList();
                    // For every key, all items are scanned again, so the cost grows with the
                    // number of strings times the number of items. For example, if "y" is in the
                    // list and items A and B both contain it, "y" maps to [A, B].
                    for (Object next2 : iterable) {
                        if (((a_2) next2).a().contains(str)) {
                            arrayList2.add(next2);
                        }
                    }
                    // A string that appears twice in the list is put twice, and the second put
                    // replaces the first with an equal list.
                    linkedHashMap.put(next, arrayList2);
                }
                return linkedHashMap;
        }
    }
}
