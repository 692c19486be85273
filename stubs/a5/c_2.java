// Stand-in for the map SDK copy's ZoomEvent (a5.c_2, outside code).
package a5;

public class c_2 {
    public final float zoom;

    public c_2(float zoom) {
        this.zoom = zoom;
    }
}
