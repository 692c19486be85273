// Stand-in for the map SDK copy's MapTile (outside code, renamed copy): a tile of a layer at a zoom level.
package tiles;

import android.graphics.Rect;

public class TileKey {
    public final String layer;
    public final int z;
    public final int x;
    public final int y;
    public final String label;
    public Rect bounds;

    public TileKey(String layer, int z, int x, int y) {
        this.layer = layer;
        this.z = z;
        this.x = x;
        this.y = y;
        this.label = z + "/" + x + "/" + y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TileKey)) {
            return false;
        }
        TileKey other = (TileKey) o;
        return z == other.z && x == other.x && y == other.y && String.valueOf(layer).equals(String.valueOf(other.layer));
    }

    @Override
    public int hashCode() {
        return ((String.valueOf(layer).hashCode() * 31 + z) * 31 + x) * 31 + y;
    }
}
