// Stand-in for the map SDK copy's LatLng (c5.b_2, outside code): d latitude, e longitude, f altitude.
package c5;

public class b_2 {
    public final double d;
    public final double e;
    public final double f;

    public b_2(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    public b_2(double latitude, double longitude, double altitude) {
        this.d = latitude;
        this.e = longitude;
        this.f = altitude;
    }
}
