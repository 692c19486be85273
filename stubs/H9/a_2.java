// Stand-in for a shrunk library list (AltBeacon's beacon parser list; outside code).
package H9;

import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 extends CopyOnWriteArrayList<Object> {
}
