// Stand-in for material-dialogs' tint helper (app.tint.TintHelper, outside code).
package app.tint;

import android.content.res.ColorStateList;
import android.widget.EditText;

public class TintHelper {
    public static void setTint(EditText field, int color) {
        field.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
