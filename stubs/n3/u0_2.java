// Stand-in for androidx PreferenceManager (outside code, shrunk copy n3.u0_2): c = no commit while
// inflating, f = the pending editor, g = the screen.
package n3;

import android.content.Context;
import android.content.SharedPreferences;

public class u0_2 {
    public final Context context;
    public boolean c;
    public SharedPreferences.Editor f;
    public Object g;

    public u0_2(Context context) {
        this.context = context;
    }
}
