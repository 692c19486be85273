// Stand-in for OpenCV's Mat (outside code), plain Java: a matrix of 8-bit (CV_8UC1 0, CV_8UC4 24) or
// double (CV_64FC1 6) elements, row by row. Shrunk member names as the callers use them.
package org.opencv.core;

public class Mat {
    public static final int CV_8UC1 = 0;
    public static final int CV_64FC1 = 6;
    public static final int CV_8UC4 = 24;

    public int rows;
    public int cols;
    public int type;
    public byte[] data;
    public double[] values;

    public Mat() {
    }

    public Mat(int rows, int cols, int type) {
        create(rows, cols, type);
    }

    public final void create(int rows, int cols, int type) {
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        this.data = type == CV_64FC1 ? null : new byte[rows * cols * channels()];
        this.values = type == CV_64FC1 ? new double[rows * cols] : null;
    }

    public int channels() {
        return type == CV_8UC4 ? 4 : 1;
    }

    /** put(0, 0, bytes): fills the matrix from the start of the array. */
    public int h(byte[] bytes) {
        int n = Math.min(bytes.length, data.length);
        System.arraycopy(bytes, 0, data, 0, n);
        return n;
    }

    /** rows(). */
    public int k() {
        return rows;
    }

    /** cols(). */
    public int b() {
        return cols;
    }

    /** A copy of the top-left rows x cols region. */
    public Mat l(int rowCount, int colCount) {
        Mat out = new Mat(rowCount, colCount, type);
        int ch = channels();
        for (int r = 0; r < rowCount; r++) {
            if (data != null) {
                System.arraycopy(data, r * cols * ch, out.data, r * colCount * ch, colCount * ch);
            } else {
                System.arraycopy(values, r * cols, out.values, r * colCount, colCount);
            }
        }
        return out;
    }

    /** t(): the transposed matrix. */
    public Mat m() {
        Mat out = new Mat();
        Core.c(this, out);
        return out;
    }

    /** empty(). */
    public boolean d() {
        return rows == 0 || cols == 0;
    }

    /** get(row, col): the element's channel values, or null outside the matrix. */
    public double[] g(int row, int col) {
        if (row < 0 || col < 0 || row >= rows || col >= cols) {
            return null;
        }
        if (values != null) {
            return new double[]{values[row * cols + col]};
        }
        int ch = channels();
        double[] out = new double[ch];
        for (int c = 0; c < ch; c++) {
            out[c] = data[(row * cols + col) * ch + c] & 0xff;
        }
        return out;
    }

    /** release(). */
    public void j() {
        rows = 0;
        cols = 0;
        data = null;
        values = null;
    }
}
