/*
 * Groups three Android helpers: a timeout adjusted by the user's accessibility settings, a
 * single-image ImageReader and a COLOR_DODGE paint setup.
 */
package graphics;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.media.ImageReader;
import android.view.accessibility.AccessibilityManager;

public final class RenderUtils {

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        final int FLAG_CONTENT_CONTROLS = AccessibilityManager.FLAG_CONTENT_CONTROLS;
        final int FLAG_CONTENT_TEXT = AccessibilityManager.FLAG_CONTENT_TEXT;
        // 10,000 ms is the default used when no user preference applies. The flags declare that
        // the content has both text and controls, so the system may return a longer value.
        return accessibilityManager.getRecommendedTimeoutMillis(10_000, FLAG_CONTENT_CONTROLS | FLAG_CONTENT_TEXT);
    }

    public static ImageReader createImageReader(int width, int height) {

        final int format = android.graphics.PixelFormat.RGBA_8888;

        // With maxImages of 1, only one image can be acquired at a time; it must be closed before
        // the next can be acquired.
        final int maxImages = 1;

        final long usage = 768L; // GPU sampled image | GPU color output

        return ImageReader.newInstance(width, height, format, maxImages, usage);
    }

    public static void applyColorDodge(Paint paint) {
        paint.setBlendMode(BlendMode.COLOR_DODGE);
    }
}
