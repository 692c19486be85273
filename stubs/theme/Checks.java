// Stand-in for Material's theme attribute lookup (theme.Checks, outside code).
package theme;

import android.content.Context;
import android.util.TypedValue;

public class Checks {
    /** The theme's value of an attribute, as a dimension when it is one, or the default. */
    public static int resolveInt(int attribute, int defaultValue, Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attribute, value, true)) {
            return defaultValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(context.getResources().getDisplayMetrics());
        }
        return value.data;
    }
}
