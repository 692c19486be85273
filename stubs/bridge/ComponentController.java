// Stand-in for a JSON result listener of a shrunk library copy (outside code).
package bridge;

public class ComponentController {
    public Object host;

    public void onResult(Object result) { }
}
