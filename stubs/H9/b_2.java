// Stand-in for SmartLocation's shared location state holder (outside code, shrunk copy).
package H9;

import android.content.Context;

public class b_2 {
    public static b_2 i;
    public Context e;
}
