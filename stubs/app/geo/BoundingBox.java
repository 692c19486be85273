// Stand-in for the map SDK copy's BoundingBox (outside code, renamed copy): north, east, south, west in degrees.
package app.geo;

public class BoundingBox {
    public final double latNorth;
    public final double lonEast;
    public final double latSouth;
    public final double lonWest;

    public BoundingBox(double north, double east, double south, double west) {
        this.latNorth = north;
        this.lonEast = east;
        this.latSouth = south;
        this.lonWest = west;
    }
}
