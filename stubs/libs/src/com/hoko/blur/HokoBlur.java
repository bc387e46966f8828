// Stand-in for HokoBlur (not served here): blurs a bitmap with three box-blur passes (close to a Gaussian blur).
package com.hoko.blur;

import android.content.Context;
import android.graphics.Bitmap;

public class HokoBlur {

    public static Builder with(Context context) { return new Builder(); }

    public static class Builder {
        private int radius = 5;
        private boolean forceCopy;

        public Builder radius(int radius) { this.radius = Math.max(0, radius); return this; }

        /** When false, a mutable input bitmap is blurred in place. */
        public Builder forceCopy(boolean forceCopy) { this.forceCopy = forceCopy; return this; }

        public BlurProcessor processor() { return new BlurProcessor(radius, forceCopy); }
    }

    public static class BlurProcessor {
        private final int radius;
        private final boolean forceCopy;

        BlurProcessor(int radius, boolean forceCopy) { this.radius = radius; this.forceCopy = forceCopy; }

        public Bitmap blur(Bitmap input) {
            // The stub always runs three box passes at full size; HokoBlur downscales by a sample
            // factor before blurring and offers other blur modes and schemes.
            Bitmap out = forceCopy || !input.isMutable() ? input.copy(Bitmap.Config.ARGB_8888, true) : input;
            int w = out.getWidth(), h = out.getHeight();
            if (radius == 0 || w == 0 || h == 0) return out;
            int[] a = new int[w * h], b = new int[w * h];
            out.getPixels(a, 0, w, 0, 0, w, h);
            for (int pass = 0; pass < 3; pass++) {
                box(a, b, w, h, 1, w);  // rows
                box(b, a, h, w, w, 1);  // columns
            }
            out.setPixels(a, 0, w, 0, 0, w, h);
            return out;
        }

        /** Averages each pixel with its radius neighbours along lines of length n (step between pixels, next: line start). */
        private void box(int[] src, int[] dst, int n, int lines, int step, int next) {
            int r = Math.min(radius, n - 1);
            for (int line = 0; line < lines; line++) {
                int start = line * next, sa = 0, sr = 0, sg = 0, sb = 0, count = 0;
                for (int i = 0; i <= r; i++) {
                    int p = src[start + i * step];
                    sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff; count++;
                }
                for (int i = 0; i < n; i++) {
                    dst[start + i * step] = (sa / count) << 24 | (sr / count) << 16 | (sg / count) << 8 | (sb / count);
                    if (i + r + 1 < n) {
                        int p = src[start + (i + r + 1) * step];
                        sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff; count++;
                    }
                    if (i - r >= 0) {
                        int p = src[start + (i - r) * step];
                        sa -= p >>> 24; sr -= (p >> 16) & 0xff; sg -= (p >> 8) & 0xff; sb -= p & 0xff; count--;
                    }
                }
            }
        }
    }
}
