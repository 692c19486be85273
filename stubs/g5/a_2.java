// Stand-in for the map SDK copy's tile layer holder (g5.a_2, outside code): f refers to the source.
package g5;

import app.mapmodel.MapModel;

import java.lang.ref.WeakReference;

public class a_2 {
    public final WeakReference<MapModel> f;

    public a_2(MapModel source) {
        this.f = new WeakReference<>(source);
    }
}
