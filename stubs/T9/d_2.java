// Stand-in for OpenCV's MatOfDMatch (outside code, shrunk copy): the nearest matches of one descriptor.
package T9;

public class d_2 {
    public final b_2[] matches;

    public d_2(b_2[] matches) {
        this.matches = matches;
    }

    /** toArray(). */
    public b_2[] p() {
        return matches;
    }
}
