// Stand-in for Fotoapparat's default selectors (outside code, renamed copy). FPS ranges are int[]{min, max}
// (as Camera.Parameters gives them); resolutions are Camera.Size.
package app.selector;

import android.hardware.Camera;

import kotlin.jvm.functions.Function1;

public final class Constants {
    /** highestFps: the range with the highest maximum, then the highest minimum. */
    public static final Function1<Object, Object> BASE_SELECTOR = available -> {
        int[] best = null;
        if (available instanceof Iterable) {
            for (Object item : (Iterable<?>) available) {
                int[] range = (int[]) item;
                if (best == null || range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                    best = range;
                }
            }
        }
        return best;
    };

    /** Fixed-rate ranges first. */
    public static final Function1<Object, Object> PREFERRED_FPS = range -> ((int[]) range)[0] == ((int[]) range)[1];

    /** Any range. */
    public static final Function1<Object, Object> FALLBACK_FPS = range -> Boolean.TRUE;

    /** highestResolution: the largest area. */
    public static final Function1<Object, Object> DEFAULT_RESOLUTION = available -> {
        Camera.Size best = null;
        if (available instanceof Iterable) {
            for (Object item : (Iterable<?>) available) {
                Camera.Size size = (Camera.Size) item;
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    };
}
