// Stand-in for OpenCV's CvType (outside code, shrunk copy): a is CV_8UC1.
package T9;

public class a_2 {
    public static final int a = org.opencv.core.Mat.CV_8UC1;
}
