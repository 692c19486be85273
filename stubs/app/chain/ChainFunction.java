// Stand-in for Fotoapparat's firstAvailable selector (outside code, renamed copy): the first non-null choice of
// its selectors (kind 5).
package app.chain;

import kotlin.jvm.functions.Function1;

public final class ChainFunction implements Function1<Object, Object> {
    public final int kind;
    public final Function1<Object, Object>[] selectors;

    public ChainFunction(int kind, Function1<Object, Object>[] selectors) {
        this.kind = kind;
        this.selectors = selectors;
    }

    @Override
    public Object invoke(Object available) {
        for (Function1<Object, Object> selector : selectors) {
            Object choice = selector.invoke(available);
            if (choice != null) {
                return choice;
            }
        }
        return null;
    }
}
