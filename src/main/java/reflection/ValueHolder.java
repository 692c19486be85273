/*
 * Mutable serializable box; toString uses String.valueOf, so a holder with no value prints "null".
 */
package reflection;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
    public Object value;

    public ValueHolder() {}

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public ValueHolder(int i) {}
}
