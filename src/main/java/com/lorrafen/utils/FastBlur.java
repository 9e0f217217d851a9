/*
 * Blurs a bitmap, in place or on a mutable copy, with a separable stack blur: each colour channel
 * becomes a weighted mean of its neighbours within radius, with weights rising linearly toward the
 * centre. A horizontal pass writes blurred red, green and blue into separate arrays. A vertical
 * pass then reads those arrays and writes back into the pixel buffer, keeping each pixel's alpha.
 * Both passes share one ring buffer and running sums, so the cost per pixel does not depend on
 * radius.
 */
package com.lorrafen.utils;

import android.graphics.Bitmap;

public class FastBlur {

    /**
     * @param mBitmap           bitmap to blur
     * @param radius            the radius of neighbour pixels to consider for the blurring
     * @param canReuseInBitmap  true if mBitmap can be reused for the blurring
     * @return                  blurred bitmap or null if radius is less than 1
     */
    public static Bitmap doBlur(Bitmap mBitmap, int radius, boolean canReuseInBitmap) {

        Bitmap bitmap;
        // A reused bitmap must be mutable, since setPixels at the end writes into it; otherwise a
        // mutable copy in the same config is blurred.
        if (canReuseInBitmap) {
            bitmap = mBitmap;
        } else {
            bitmap = mBitmap.copy(mBitmap.getConfig(), true);
        }

        if (radius < 1) {
            return (null);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pix = new int[w * h];

        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;

        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];

        int p;
        int rSum;
        int gSum;
        int bSum;
        int rOutputSum;
        int gOutputSum;
        int bOutputSum;
        int rInputSum;
        int gInputSum;
        int bInputSum;

        // Total of the triangular weights: radius 2 gives weights 1,2,3,2,1, so divSum = 3 * 3 =
        // 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // dv replaces division: a weighted sum is at most 255 * divSum, so every possible sum has
        // an entry (radius 2: dv[2295] = 255).
        int dv[] = new int[256 * divSum];
        for (int i = 0; i < 256 * divSum; i++) {
            dv[i] = (i / divSum);
        }

        int[][] stack = new int[div][3];

        int stackPointer;
        int stackStart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;

        int x, y, i;

        // shared by the horizontal (per column) and vertical (per row) passes
        int[] xStart = new int[Math.max(w, h)];

        int yp;
        int yI = 0;
        int yw = 0;

        for (y = 0; y < h; y++) {
            rInputSum = gInputSum = bInputSum = rSum = gSum = bSum = 0;
            rOutputSum = gOutputSum = bOutputSum = 0;
            // Prime the window for x = 0; offsets outside the row repeat its first or last pixel.
            for (i = -radius; i <= radius; i++) {
                p = pix[yI + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                // inSum holds the pixels right of centre, and outSum holds the centre and the
                // pixels to its left.
                if (i > 0) {
                    rInputSum += sir[0];
                    gInputSum += sir[1];
                    bInputSum += sir[2];
                } else {
                    rOutputSum += sir[0];
                    gOutputSum += sir[1];
                    bOutputSum += sir[2];
                }
            }
            stackPointer = radius;

            for (x = 0; x < w; x++) {

                r[yI] = dv[rSum];
                g[yI] = dv[gSum];
                b[yI] = dv[bSum];

                // Subtracting outSum lowers the weight of each left and centre pixel by one, which
                // is their weight after the shift.
                rSum -= rOutputSum;
                gSum -= gOutputSum;
                bSum -= bOutputSum;

                // This slot holds the leftmost pixel, which leaves the window; adding div keeps
                // the index non-negative before the modulo.
                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];

                rOutputSum -= sir[0];
                gOutputSum -= sir[1];
                bOutputSum -= sir[2];

                // The incoming column, clamped to wm, does not depend on the row, so it is
                // computed only during row 0.
                if (y == 0) {
                    xStart[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + xStart[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rInputSum += sir[0];
                gInputSum += sir[1];
                bInputSum += sir[2];

                rSum += rInputSum;
                gSum += gInputSum;
                bSum += bInputSum;

                // The new centre pixel moves from the right half to the left, so it leaves inSum
                // and joins outSum.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer) % div];

                rOutputSum += sir[0];
                gOutputSum += sir[1];
                bOutputSum += sir[2];

                rInputSum -= sir[0];
                gInputSum -= sir[1];
                bInputSum -= sir[2];

                yI++;
            }
            yw += w;
        }
        for (x = 0; x < w; x++) {
            rInputSum = gInputSum = bInputSum = rSum = gSum = bSum = 0;
            rOutputSum = gOutputSum = bOutputSum = 0;
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yI = Math.max(0, yp) + x;

                sir = stack[i + radius];

                sir[0] = r[yI];
                sir[1] = g[yI];
                sir[2] = b[yI];

                rbs = r1 - Math.abs(i);

                rSum += r[yI] * rbs;
                gSum += g[yI] * rbs;
                bSum += b[yI] * rbs;

                if (i > 0) {
                    rInputSum += sir[0];
                    gInputSum += sir[1];
                    bInputSum += sir[2];
                } else {
                    rOutputSum += sir[0];
                    gOutputSum += sir[1];
                    bOutputSum += sir[2];
                }

                // yp stops at the last row, so offsets below the bottom repeat row hm; negative
                // offsets clamp to row 0 above.
                if (i < hm) {
                    yp += w;
                }
            }
            yI = x;
            stackPointer = radius;
            for (y = 0; y < h; y++) {

                // pix still holds the source pixels here, so each pixel keeps its alpha while red,
                // green and blue are replaced.
                pix[yI] = (0xff000000 & pix[yI]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= rOutputSum;
                gSum -= gOutputSum;
                bSum -= bOutputSum;

                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];

                rOutputSum -= sir[0];
                gOutputSum -= sir[1];
                bOutputSum -= sir[2];

                if (x == 0) {
                    // Incoming row offset, clamped to hm and filled once at x == 0; it overwrites
                    // the column indices, which the horizontal pass no longer needs.
                    xStart[y] = Math.min(y + r1, hm) * w;
                }
                p = x + xStart[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rInputSum += sir[0];
                gInputSum += sir[1];
                bInputSum += sir[2];

                rSum += rInputSum;
                gSum += gInputSum;
                bSum += bInputSum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                rOutputSum += sir[0];
                gOutputSum += sir[1];
                bOutputSum += sir[2];

                rInputSum -= sir[0];
                gInputSum -= sir[1];
                bInputSum -= sir[2];

                yI += w;
            }
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return (bitmap);
    }
}
