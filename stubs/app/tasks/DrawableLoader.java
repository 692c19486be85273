// Stand-in for androidx TypefaceCompatUtil, which maps a font file (outside code).
package app.tasks;

import java.nio.ByteBuffer;

public class DrawableLoader {
    /** AppCompatResources.getDrawable: a drawable by resource id, or null. */
    public static android.graphics.drawable.Drawable load(android.content.Context context, int id) {
        try {
            return context.getDrawable(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static ByteBuffer mapFile(Object context, Object uri) { return null; }
}
