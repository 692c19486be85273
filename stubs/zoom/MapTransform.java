// Stand-in for the zoom library's engine (zoom.MapTransform, outside code): the zoom and pan of a
// ZoomImageView and the listeners told of each change.
package zoom;

import android.graphics.Matrix;

import java.util.ArrayList;

public class MapTransform {
    public final ArrayList<MatrixListener> listeners = new ArrayList<>();
    public final Matrix matrix = new Matrix();

    public void addMatrixListener(MatrixListener listener) {
        listeners.add(listener);
    }

    void notifyScaleBegin() {
        for (MatrixListener listener : new ArrayList<>(listeners)) {
            listener.onScaleBegin(this);
        }
    }

    void notifyChanged(float zoom, float translateX, float translateY) {
        matrix.setScale(zoom, zoom);
        matrix.postTranslate(translateX, translateY);
        for (MatrixListener listener : new ArrayList<>(listeners)) {
            listener.onMatrixChanged(this, new Matrix(matrix));
        }
    }
}
