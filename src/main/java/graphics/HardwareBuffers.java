/*
 * Wraps a hardware buffer in a Bitmap, passing null for the color space.
 */
package graphics;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;

public final class HardwareBuffers {

    public static Bitmap toBitmap(HardwareBuffer hardwareBuffer) {
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }
}
