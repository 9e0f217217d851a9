/*
 * Draws a bitmap at the canvas origin (0, 0) with a null paint.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.RecordingCanvas;

public final class CanvasDraws {

    public static void drawBitmap(RecordingCanvas recordingCanvas, Bitmap bitmap) {
        recordingCanvas.drawBitmap(bitmap, 0f, 0f, null);
    }
}
