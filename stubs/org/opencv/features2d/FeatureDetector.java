// Stand-in for OpenCV's FeatureDetector (outside code), plain Java: the ORB-like detector of Orb.
package org.opencv.features2d;

import org.opencv.core.Mat;

public class FeatureDetector {
    /** create(ORB). */
    public static FeatureDetector a() {
        return new FeatureDetector();
    }

    /** detect(image, keypoints). */
    public void b(Mat image, T9.e_2 keyPoints) {
        keyPoints.keyPoints.clear();
        keyPoints.keyPoints.addAll(Orb.detect(image));
    }
}
