/*
 * Callable that returns the static INSTANCE of one holder class, chosen by index: 0, 1 and 2 each
 * pick a specific holder, and any other value falls back to DefaultHolder.
 */
package app.lazy;

import java.util.concurrent.Callable;

public final class ConstantCallable implements Callable {

    public final int index;

    public ConstantCallable(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0:
                return CoreHolder.INSTANCE;
            case 1:
                return ModuleHolder.INSTANCE;
            case 2:
                return ResourceHolder.INSTANCE;
            default:
                return DefaultHolder.INSTANCE;
        }
    }

}
