// Stand-in for androidx DrawableCompat (outside code, shrunk copy H.a_2).
package H;

import android.graphics.drawable.Drawable;

public class a_2 {
    /** wrap: the drawable itself, which tints on its own on this platform. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    /** setTint */
    public static void g(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setTint(color);
        }
    }
}
