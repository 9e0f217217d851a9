/*
 * Marks a frame render request to wait until the frame is presented, and returns the request.
 */
package graphics;

import android.graphics.HardwareRenderer;

public final class FrameRequests {

    public static HardwareRenderer.FrameRenderRequest waitForPresent(HardwareRenderer.FrameRenderRequest request) {
        return request.setWaitForPresent(true);
    }
}
