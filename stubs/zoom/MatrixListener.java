// Stand-in for the zoom library's engine listener (zoom.MatrixListener, outside code).
package zoom;

import android.graphics.Matrix;

public interface MatrixListener {
    void onScaleBegin(MapTransform transform);

    void onMatrixChanged(MapTransform transform, Matrix matrix);
}
