// Stand-in for the map SDK copy's tile provider (e5.d_2, outside code): h lists the layers.
package e5;

import java.util.ArrayList;

public class d_2 {
    public final ArrayList h = new ArrayList();
}
