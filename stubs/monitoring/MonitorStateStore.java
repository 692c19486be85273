// Stand-in for AltBeacon MonitoringStatus (outside code).
package monitoring;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class MonitorStateStore {
    public Context context;
    public boolean needsRestore;

    public void restore() { }

    public Set regions() { return Collections.emptySet(); }

    public tasks.MonitoringData stateFor(Object region) { return null; }

    /**
     * Does nothing here, while MonitoringStatus writes its region state to a file.
     */
    public void save() { }
}
