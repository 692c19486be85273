/*
 * Serializable singleton that SyntheticPropertyReference passes as its receiver.
 */
package reflection;

import java.io.Serializable;

public final class NoReceiver implements Serializable {
    public static final NoReceiver INSTANCE = new NoReceiver();
}
