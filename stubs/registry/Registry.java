// Stand-in for a handler registry of a shrunk library copy (outside code).
package registry;

public class Registry {
    public static final Registry instance = new Registry();

    public Object requestHandler() { return this; }

    public Object messageHandler() { return this; }
}
