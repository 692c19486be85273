package marker;

import java.util.ArrayList;

/**
 * The reference data of image recognition, kept in ResourceLoader.dataCache: one entry per marker
 * ([name, image source, scale]) with its image, keypoints and descriptors at the same index. The
 * listener is told once the index is built.
 */
public final class MarkerMatcher {
    public ArrayList markerInfos;
    public ArrayList referenceImages;
    public ArrayList keypoints;
    public ArrayList descriptors;
    public Object detector;
    public Object extractor;
    public Object listener;
}
