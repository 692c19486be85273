// Stand-in for androidx TypefaceCompat (outside code).
package typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Its typeface creation always gives null, where androidx builds one from the fonts.
 */
public class TypefaceHelper {
    public static final Impl impl = new Impl();

    public static class Impl {
        public Typeface createTypeface(Context context, Object[] fonts, int style) { return null; }
    }
}
