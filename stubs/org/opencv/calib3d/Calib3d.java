// Stand-in for OpenCV's Calib3d (outside code), plain Java: findHomography(src, dst) as a normalised
// least-squares DLT (h33 = 1) over the pairs that a 4-pair random-sample search finds consistent.
package org.opencv.calib3d;

import android.graphics.PointF;

import org.opencv.core.Mat;

import java.util.List;

public class Calib3d {
    /**
     * The 3 x 3 homography taking src to dst; an empty matrix when it cannot be computed. The least-squares fit
     * is made over the pairs that agree within 3 pixels with the best of 500 four-pair samples, so that a few
     * wrong matches do not spoil it.
     */
    public static Mat a(T9.f_2 src, T9.f_2 dst) {
        List<PointF> s = src.points;
        List<PointF> d = dst.points;
        int n = Math.min(s.size(), d.size());
        if (n < 4) {
            return new Mat();
        }
        // Seeding with the pair count makes the sample search repeat exactly for the same input.
        // OpenCV's findHomography called with only the two point sets uses method 0, a
        // least-squares fit over all pairs with no sample search, so results here can differ from
        // OpenCV's where some pairs disagree.
        java.util.Random random = new java.util.Random(n);
        List<Integer> best = null;
        for (int iteration = 0; iteration < 500; iteration++) {
            List<PointF> sampleS = new java.util.ArrayList<>();
            List<PointF> sampleD = new java.util.ArrayList<>();
            java.util.Set<Integer> picked = new java.util.HashSet<>();
            while (picked.size() < 4) {
                int k = random.nextInt(n);
                if (picked.add(k)) {
                    sampleS.add(s.get(k));
                    sampleD.add(d.get(k));
                }
            }
            Mat h = fit(sampleS, sampleD);
            if (h.d()) {
                continue;
            }
            List<Integer> inliers = inliers(h, s, d, n);
            if (best == null || inliers.size() > best.size()) {
                best = inliers;
            }
        }
        if (best == null || best.size() < 4) {
            // When no sample yields four agreeing pairs, the fit falls back to all pairs.
            return fit(s, d);
        }
        List<PointF> keptS = new java.util.ArrayList<>();
        List<PointF> keptD = new java.util.ArrayList<>();
        for (int k : best) {
            keptS.add(s.get(k));
            keptD.add(d.get(k));
        }
        return fit(keptS, keptD);
    }

    static List<Integer> inliers(Mat h, List<PointF> s, List<PointF> d, int n) {
        List<Integer> kept = new java.util.ArrayList<>();
        double[] m = h.values;
        for (int i = 0; i < n; i++) {
            double x = s.get(i).x;
            double y = s.get(i).y;
            double w = m[6] * x + m[7] * y + m[8];
            if (Math.abs(w) > 1e-12 && Math.hypot((m[0] * x + m[1] * y + m[2]) / w - d.get(i).x, (m[3] * x + m[4] * y + m[5]) / w - d.get(i).y) <= 3.0) {
                kept.add(i);
            }
        }
        return kept;
    }

    static Mat fit(List<PointF> s, List<PointF> d) {
        int n = Math.min(s.size(), d.size());
        if (n < 4) {
            return new Mat();
        }
        double[] ns = normalisation(s, n);
        double[] nd = normalisation(d, n);
        double[][] ata = new double[8][8];
        double[] atb = new double[8];
        for (int i = 0; i < n; i++) {
            double x = (s.get(i).x - ns[0]) * ns[2];
            double y = (s.get(i).y - ns[1]) * ns[2];
            double u = (d.get(i).x - nd[0]) * nd[2];
            double v = (d.get(i).y - nd[1]) * nd[2];
            double[][] rows = {{x, y, 1, 0, 0, 0, -x * u, -y * u}, {0, 0, 0, x, y, 1, -x * v, -y * v}};
            double[] rhs = {u, v};
            for (int r = 0; r < 2; r++) {
                for (int j = 0; j < 8; j++) {
                    atb[j] += rows[r][j] * rhs[r];
                    for (int k = 0; k < 8; k++) {
                        ata[j][k] += rows[r][j] * rows[r][k];
                    }
                }
            }
        }
        double[] h = solve(ata, atb);
        if (h == null) {
            return new Mat();
        }
        // H = Td^-1 * Hn * Ts, with T = [[k, 0, -k*cx], [0, k, -k*cy], [0, 0, 1]].
        double[][] hn = {{h[0], h[1], h[2]}, {h[3], h[4], h[5]}, {h[6], h[7], 1}};
        double[][] ts = {{ns[2], 0, -ns[2] * ns[0]}, {0, ns[2], -ns[2] * ns[1]}, {0, 0, 1}};
        double[][] tdInv = {{1 / nd[2], 0, nd[0]}, {0, 1 / nd[2], nd[1]}, {0, 0, 1}};
        double[][] full = multiply(tdInv, multiply(hn, ts));
        if (Math.abs(full[2][2]) < 1e-12) {
            return new Mat();
        }
        Mat out = new Mat(3, 3, Mat.CV_64FC1);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                out.values[r * 3 + c] = full[r][c] / full[2][2];
            }
        }
        return out;
    }

    /** Centre x, centre y and the scale that brings the mean distance from the centre to sqrt(2). */
    static double[] normalisation(List<PointF> p, int n) {
        double cx = 0;
        double cy = 0;
        for (int i = 0; i < n; i++) {
            cx += p.get(i).x;
            cy += p.get(i).y;
        }
        cx /= n;
        cy /= n;
        double mean = 0;
        for (int i = 0; i < n; i++) {
            mean += Math.hypot(p.get(i).x - cx, p.get(i).y - cy);
        }
        mean /= n;
        return new double[]{cx, cy, mean > 1e-12 ? Math.sqrt(2) / mean : 1};
    }

    static double[] solve(double[][] a, double[] b) {
        int n = b.length;
        double[][] m = new double[n][n + 1];
        for (int i = 0; i < n; i++) {
            System.arraycopy(a[i], 0, m[i], 0, n);
            m[i][n] = b[i];
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(m[pivot][col]) < 1e-12) {
                return null;
            }
            double[] tmp = m[col];
            m[col] = m[pivot];
            m[pivot] = tmp;
            for (int r = 0; r < n; r++) {
                if (r != col) {
                    double f = m[r][col] / m[col][col];
                    for (int c = col; c <= n; c++) {
                        m[r][c] -= f * m[col][c];
                    }
                }
            }
        }
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = m[i][n] / m[i][i];
        }
        return x;
    }

    static double[][] multiply(double[][] a, double[][] b) {
        double[][] c = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    c[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return c;
    }
}
