/*
 * Records the ids of publications downloaded in this process in first-registration order. Repeats
 * are ignored by the LinkedHashSet, null ids are skipped, and all of this happens under the
 * instance lock.
 */
package registry;

import java.util.LinkedHashSet;

/** The publications downloaded during this run, first download only. */
public final class DownloadRegistry {
    private static DownloadRegistry instance;

    public final LinkedHashSet<String> ids = new LinkedHashSet<>();

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }

    public synchronized void register(String id) {
        if (id != null) {
            ids.add(id);
        }
    }
}
