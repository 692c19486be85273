// Stand-in for a listener record of a shrunk library copy (outside code).
package screens;

import java.util.ArrayList;
import java.util.List;

public class ScreenRecord {
    public final List listeners = new ArrayList();
}
