// Stand-in for OpenCV's Android Utils (outside code): bitmapToMat gives an RGBA CV_8UC4 matrix.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels gives unpremultiplied colors, while OpenCV's bitmapToMat copies the bitmap's
        // premultiplied bytes by default.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        mat.create(h, w, Mat.CV_8UC4);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            mat.data[i * 4] = (byte) (p >> 16);
            mat.data[i * 4 + 1] = (byte) (p >> 8);
            mat.data[i * 4 + 2] = (byte) p;
            mat.data[i * 4 + 3] = (byte) (p >>> 24);
        }
    }
}
