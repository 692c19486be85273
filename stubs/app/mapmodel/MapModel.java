// Stand-in for the map SDK copy's MBTiles tile layer (app.mapmodel.MapModel, outside code): d and e
// the minimum and maximum zoom, extent the bounds, g the centre, h the archive.
package app.mapmodel;

import app.geo.BoundingBox;

public class MapModel {
    public final String name;
    public final String path;
    public float d;
    public float e;
    public BoundingBox extent;
    public c5.b_2 g;
    public T2.Y_2 h;

    public MapModel(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
