/*
 * Runnable that keeps a map and a Context and passes both to R5.a when run.
 */
package app.callbacks;

import android.content.Context;

import com.inmobi.media.R5;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapLoaderRunnable implements Runnable {
    public final Map map;
    public final Context context;
    /**
     * The map is kept by reference, so changes made to it before run are what R5.a sees.
     */
    public MapLoaderRunnable(LinkedHashMap map, Context context) {
        this.map = map; this.context = context;
    }
    @Override public final void run() {
        R5.a(map, context);
    }
}
