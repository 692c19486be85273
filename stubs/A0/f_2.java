// Stand-in for SmartLocation (outside code, shrunk copy): with(context).
package A0;

import android.content.Context;

public class f_2 {
    public final Object i;

    public f_2(Context context) {
        this.i = context;
    }

    /** SmartLocation.with(context): the built instance. */
    public static f_2 j(Context context) {
        return new f_2(context);
    }
}
