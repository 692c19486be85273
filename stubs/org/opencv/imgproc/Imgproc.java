// Stand-in for OpenCV's Imgproc (outside code), plain Java: cvtColor(src, dst, COLOR_RGBA2GRAY).
package org.opencv.imgproc;

import org.opencv.core.Mat;

public class Imgproc {
    public static void a(Mat src, Mat dst) {
        // A one-channel source is copied here; OpenCV's cvtColor with this code rejects it.
        if (src.channels() == 1) {
            if (dst != src) {
                dst.create(src.rows, src.cols, src.type);
                System.arraycopy(src.data, 0, dst.data, 0, src.data.length);
            }
            return;
        }
        byte[] gray = new byte[src.rows * src.cols];
        for (int i = 0; i < gray.length; i++) {
            int r = src.data[i * 4] & 0xff;
            int g = src.data[i * 4 + 1] & 0xff;
            int b = src.data[i * 4 + 2] & 0xff;
            gray[i] = (byte) ((r * 299 + g * 587 + b * 114 + 500) / 1000);
        }
        int rows = src.rows;
        int cols = src.cols;
        dst.create(rows, cols, Mat.CV_8UC1);
        dst.data = gray;
    }
}
