/*
 * Submits a frame render request by calling syncAndDraw on it.
 */
package graphics;

import android.graphics.HardwareRenderer;

public final class FrameSyncs {

    public static void syncAndDraw(HardwareRenderer.FrameRenderRequest request) {
        request.syncAndDraw();
    }
}
