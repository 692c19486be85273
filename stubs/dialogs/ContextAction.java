// Stand-in for dialogs.ContextAction (outside code).
package dialogs;

public class ContextAction implements Runnable {
    public ContextAction(Object a0) { }
    public ContextAction() { }
    @Override
    public void run() { }
}
