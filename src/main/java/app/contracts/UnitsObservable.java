package app.contracts;

import java.util.Map;

/**
 * A proxy whose observable units the script can set: the units whose changes it reports back with
 * notifyUnits.
 */
public interface UnitsObservable {
    void setObservableUnits(Map units);
}
