/*
 * Stand-in for BlurKit (not served here): blurs a bitmap in place with a box blur of the given
 * radius, one pass across and one down.
 */
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;

public final class BlurKit {

    private static final BlurKit INSTANCE = new BlurKit();

    public static void init(Context context) {
    }

    public static BlurKit getInstance() {
        return INSTANCE;
    }

    /** Blurs the mutable bitmap and returns it. */
    public Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] across = new int[pixels.length];
        boxBlur(pixels, across, width, height, radius, 1, width);
        boxBlur(across, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each pixel with its neighbours within radius along one direction (step). */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step,
                                int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int pixel = in[start + j * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                }
                int count = to - from + 1;
                out[start + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
            }
        }
    }
}
