// Stand-in for OpenCV's DMatch (outside code, shrunk copy): query index a, train index b, distance d.
package T9;

public class b_2 {
    public final int a;
    public final int b;
    public final double d;

    public b_2(int queryIdx, int trainIdx, double distance) {
        this.a = queryIdx;
        this.b = trainIdx;
        this.d = distance;
    }
}
