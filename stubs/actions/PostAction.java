// Stand-in for a library runnable that posts a future's result to the main thread (outside code).
package actions;

public class PostAction {
    public PostAction(Object a0, Object a1) { }
    public PostAction() { }
}
