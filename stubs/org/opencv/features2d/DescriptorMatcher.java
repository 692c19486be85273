// Stand-in for OpenCV's DescriptorMatcher (outside code), plain Java: brute force with the Hamming
// distance.
package org.opencv.features2d;

import org.opencv.core.Mat;

import java.util.List;

import T9.b_2;
import T9.d_2;

public class DescriptorMatcher {
    /** create(BRUTEFORCE_HAMMING). */
    public static DescriptorMatcher a() {
        return new DescriptorMatcher();
    }

    /** knnMatch(query, train, matches, 2): the two nearest train rows of each query row, nearest first. */
    public void b(Mat query, Mat train, List matches) {
        for (int q = 0; q < query.rows; q++) {
            int best = -1;
            int second = -1;
            int bestD = Integer.MAX_VALUE;
            int secondD = Integer.MAX_VALUE;
            for (int t = 0; t < train.rows; t++) {
                int d = Orb.hamming(query.data, q, train.data, t);
                if (d < bestD) {
                    second = best;
                    secondD = bestD;
                    best = t;
                    bestD = d;
                } else if (d < secondD) {
                    second = t;
                    secondD = d;
                }
            }
            b_2[] nearest = best == -1 ? new b_2[0] : second == -1 ? new b_2[]{new b_2(q, best, bestD)}
                    : new b_2[]{new b_2(q, best, bestD), new b_2(q, second, secondD)};
            matches.add(new d_2(nearest));
        }
    }
}
