// Stand-in for actions.PostAction (outside code).
package actions;

public class PostAction {
    public PostAction(Object a0, Object a1) { }
    public PostAction() { }
}
