// Stand-in for kotlinx.coroutines' AbstractSharedFlow (flowcore.AbstractFlow, outside code).
package flowcore;

public abstract class AbstractFlow {
    /** Stands for a null value in a flow's state. */
    public static final Object NULL_VALUE = new Object();
}
