// Stand-in for OpenCV's DescriptorExtractor (outside code), plain Java: the ORB-like descriptor of Orb.
package org.opencv.features2d;

import org.opencv.core.Mat;

public class DescriptorExtractor {
    /** create(ORB). */
    public static DescriptorExtractor b() {
        return new DescriptorExtractor();
    }

    /** compute(image, keypoints, descriptors). */
    public void a(Mat image, T9.e_2 keyPoints, Mat descriptors) {
        Orb.compute(image, keyPoints.keyPoints, descriptors);
    }
}
