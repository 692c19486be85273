// Stand-in for OpenCV's Core (outside code), plain Java: transpose (c) and flip (a).
package org.opencv.core;

public class Core {
    /** transpose(src, dst); src and dst may be the same matrix. */
    public static void c(Mat src, Mat dst) {
        int ch = src.channels();
        Mat out = new Mat(src.cols, src.rows, src.type);
        for (int r = 0; r < src.rows; r++) {
            for (int c = 0; c < src.cols; c++) {
                if (src.values != null) {
                    out.values[c * src.rows + r] = src.values[r * src.cols + c];
                } else {
                    System.arraycopy(src.data, (r * src.cols + c) * ch, out.data, (c * src.rows + r) * ch, ch);
                }
            }
        }
        copy(out, dst);
    }

    /** flip(src, dst, code): 0 around the x axis, positive around the y axis, negative around both. */
    public static void a(Mat src, Mat dst, int code) {
        int ch = src.channels();
        Mat out = new Mat(src.rows, src.cols, src.type);
        for (int r = 0; r < src.rows; r++) {
            int rr = code <= 0 ? src.rows - 1 - r : r;
            for (int c = 0; c < src.cols; c++) {
                int cc = code != 0 ? src.cols - 1 - c : c;
                if (src.values != null) {
                    out.values[rr * src.cols + cc] = src.values[r * src.cols + c];
                } else {
                    System.arraycopy(src.data, (r * src.cols + c) * ch, out.data, (rr * src.cols + cc) * ch, ch);
                }
            }
        }
        copy(out, dst);
    }

    static void copy(Mat from, Mat to) {
        to.rows = from.rows;
        to.cols = from.cols;
        to.type = from.type;
        to.data = from.data;
        to.values = from.values;
    }
}
