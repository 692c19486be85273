// Part of the OpenCV stand-in (outside code), plain Java: an ORB-like detector and descriptor. FAST-9 corners on a
// 4-level image pyramid (scale 1.4), oriented by the intensity centroid, described by 256 intensity comparisons
// (32 bytes) on a smoothed image, compared with the Hamming distance.
package org.opencv.features2d;

import android.graphics.PointF;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import T9.c_2;

final class Orb {
    /**
     * OpenCV's ORB defaults to 8 levels at scale factor 1.2 and an edge threshold of 31; this stub
     * uses 4 levels at 1.4 with a 20-pixel border.
     */
    static final int LEVELS = 4;
    static final float SCALE = 1.4f;
    static final int MAX_FEATURES = 500;
    static final int THRESHOLD = 20;
    static final int BORDER = 20;
    static final int[][] CIRCLE = {{0, -3}, {1, -3}, {2, -2}, {3, -1}, {3, 0}, {3, 1}, {2, 2}, {1, 3},
            {0, 3}, {-1, 3}, {-2, 2}, {-3, 1}, {-3, 0}, {-3, -1}, {-2, -2}, {-1, -3}};
    /** 256 point pairs (x1, y1, x2, y2) in a 27 x 27 patch, fixed for every run. */
    static final int[] PATTERN = new int[256 * 4];

    static {
        // OpenCV's ORB uses a fixed learned pair table, not pairs drawn at random, so descriptors
        // from this stub do not match OpenCV's.
        Random random = new Random(0x0b5eL);
        for (int i = 0; i < PATTERN.length; i++) {
            PATTERN[i] = (int) Math.max(-13, Math.min(13, Math.round(random.nextGaussian() * 5.5)));
        }
    }

    /** One pyramid level: gray pixels, and a 5 x 5 box-smoothed copy for the descriptor. */
    static final class Level {
        final int w;
        final int h;
        final int[] px;
        int[] smooth;
        final float scale;

        Level(int w, int h, int[] px, float scale) {
            this.w = w;
            this.h = h;
            this.px = px;
            this.scale = scale;
        }
    }

    static List<Level> pyramid(Mat image) {
        Mat gray = image;
        if (image.channels() != 1) {
            gray = new Mat();
            org.opencv.imgproc.Imgproc.a(image, gray);
        }
        List<Level> levels = new ArrayList<>();
        int[] base = new int[gray.rows * gray.cols];
        for (int i = 0; i < base.length; i++) {
            base[i] = gray.data[i] & 0xff;
        }
        Level current = new Level(gray.cols, gray.rows, base, 1.0f);
        for (int l = 0; l < LEVELS && current.w > 2 * BORDER && current.h > 2 * BORDER; l++) {
            levels.add(current);
            float scale = current.scale * SCALE;
            int w = Math.round(gray.cols / scale);
            int h = Math.round(gray.rows / scale);
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    px[y * w + x] = base[Math.min(gray.rows - 1, (int) (y * scale)) * gray.cols + Math.min(gray.cols - 1, (int) (x * scale))];
                }
            }
            current = new Level(w, h, px, scale);
        }
        for (Level level : levels) {
            // OpenCV's ORB smooths with a Gaussian blur before the comparisons; this stub uses a 5
            // x 5 box.
            level.smooth = boxBlur(level);
        }
        return levels;
    }

    static int[] boxBlur(Level l) {
        int[] out = new int[l.px.length];
        for (int y = 0; y < l.h; y++) {
            for (int x = 0; x < l.w; x++) {
                int sum = 0;
                int n = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= l.h) {
                        continue;
                    }
                    for (int dx = -2; dx <= 2; dx++) {
                        int xx = x + dx;
                        if (xx >= 0 && xx < l.w) {
                            sum += l.px[yy * l.w + xx];
                            n++;
                        }
                    }
                }
                out[y * l.w + x] = sum / n;
            }
        }
        return out;
    }

    /** FAST-9 score of a pixel: 0 when it is no corner, else the summed contrast of the circle. */
    static int fastScore(Level l, int x, int y) {
        int c = l.px[y * l.w + x];
        int[] ring = new int[16];
        for (int i = 0; i < 16; i++) {
            int v = l.px[(y + CIRCLE[i][1]) * l.w + x + CIRCLE[i][0]];
            ring[i] = v > c + THRESHOLD ? 1 : (v < c - THRESHOLD ? -1 : 0);
        }
        for (int sign = -1; sign <= 1; sign += 2) {
            int run = 0;
            for (int i = 0; i < 32; i++) {
                if (ring[i % 16] == sign) {
                    if (++run >= 9) {
                        int score = 0;
                        for (int k = 0; k < 16; k++) {
                            score += Math.abs(l.px[(y + CIRCLE[k][1]) * l.w + x + CIRCLE[k][0]] - c);
                        }
                        return score;
                    }
                } else {
                    run = 0;
                }
            }
        }
        return 0;
    }

    static float orientation(Level l, int x, int y) {
        long m01 = 0;
        long m10 = 0;
        for (int dy = -13; dy <= 13; dy++) {
            for (int dx = -13; dx <= 13; dx++) {
                if (dx * dx + dy * dy <= 169) {
                    int v = l.px[(y + dy) * l.w + x + dx];
                    m10 += (long) dx * v;
                    m01 += (long) dy * v;
                }
            }
        }
        return (float) Math.atan2(m01, m10);
    }

    static List<c_2> detect(Mat image) {
        List<c_2> found = new ArrayList<>();
        List<Level> levels = pyramid(image);
        for (int li = 0; li < levels.size(); li++) {
            Level l = levels.get(li);
            int[] score = new int[l.w * l.h];
            for (int y = BORDER; y < l.h - BORDER; y++) {
                for (int x = BORDER; x < l.w - BORDER; x++) {
                    score[y * l.w + x] = fastScore(l, x, y);
                }
            }
            List<c_2> levelFound = new ArrayList<>();
            for (int y = BORDER; y < l.h - BORDER; y++) {
                for (int x = BORDER; x < l.w - BORDER; x++) {
                    int s = score[y * l.w + x];
                    if (s == 0) {
                        continue;
                    }
                    boolean max = true;
                    for (int dy = -1; dy <= 1 && max; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            if ((dx != 0 || dy != 0) && score[(y + dy) * l.w + x + dx] > s) {
                                max = false;
                                break;
                            }
                        }
                    }
                    if (max) {
                        levelFound.add(new c_2(new PointF(x * l.scale, y * l.scale), li, orientation(l, x, y), s));
                    }
                }
            }
            // Points are ranked by the FAST contrast sum; OpenCV's ORB ranks by the Harris score
            // by default.
            Collections.sort(levelFound, (a, b) -> Float.compare(b.response, a.response));
            // Each level keeps at most 125 points (500 / 4); OpenCV's ORB gives smaller levels
            // smaller shares.
            found.addAll(levelFound.subList(0, Math.min(levelFound.size(), MAX_FEATURES / LEVELS)));
        }
        return found;
    }

    /** One 32-byte row per key point; key points too close to a level's border are kept with zero bits. */
    static void compute(Mat image, List<c_2> keyPoints, Mat descriptors) {
        List<Level> levels = pyramid(image);
        descriptors.create(keyPoints.size(), 32, Mat.CV_8UC1);
        for (int k = 0; k < keyPoints.size(); k++) {
            c_2 kp = keyPoints.get(k);
            // Rows stay one per key point, and a level the pyramid lacks leaves a row of zero
            // bits; OpenCV drops key points it cannot describe.
            if (kp.level >= levels.size()) {
                continue;
            }
            Level l = levels.get(kp.level);
            int x = Math.round(kp.a.x / l.scale);
            int y = Math.round(kp.a.y / l.scale);
            double cos = Math.cos(kp.angle);
            double sin = Math.sin(kp.angle);
            for (int bit = 0; bit < 256; bit++) {
                int v1 = sample(l, x, y, PATTERN[bit * 4], PATTERN[bit * 4 + 1], cos, sin);
                int v2 = sample(l, x, y, PATTERN[bit * 4 + 2], PATTERN[bit * 4 + 3], cos, sin);
                if (v1 < v2) {
                    descriptors.data[k * 32 + bit / 8] |= (byte) (1 << (bit % 8));
                }
            }
        }
    }

    static int sample(Level l, int x, int y, int px, int py, double cos, double sin) {
        int sx = x + (int) Math.round(px * cos - py * sin);
        int sy = y + (int) Math.round(px * sin + py * cos);
        sx = Math.max(0, Math.min(l.w - 1, sx));
        sy = Math.max(0, Math.min(l.h - 1, sy));
        return l.smooth[sy * l.w + sx];
    }

    static int hamming(byte[] a, int rowA, byte[] b, int rowB) {
        int d = 0;
        for (int i = 0; i < 32; i++) {
            d += Integer.bitCount((a[rowA * 32 + i] ^ b[rowB * 32 + i]) & 0xff);
        }
        return d;
    }
}
