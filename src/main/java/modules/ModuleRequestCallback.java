package modules;

import java.util.TreeSet;

/** Receives the module ids a session needs, or an error. */
public abstract class ModuleRequestCallback {
    public abstract void requestModules(TreeSet ids);

    public abstract void onError();
}
