// Stand-in for Fotoapparat's single-value selector (outside code, renamed copy): from the available items
// (an Iterable) it picks its value when that is among them (kind 1), else null.
package app.selector;

import kotlin.jvm.functions.Function1;

public final class FunctionWrapper implements Function1<Object, Object> {
    public final int kind;
    public final Object value;

    public FunctionWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object available) {
        if (available instanceof Iterable) {
            for (Object item : (Iterable<?>) available) {
                if (value.equals(item)) {
                    return item;
                }
            }
            return null;
        }
        return value;
    }
}
