// Stand-in for view.InsetsAnimationHelper (outside code).
package view;

public class InsetsAnimationHelper {
    public static <T> T dispatchStart(Object a0, Object a1) { return null; }
}
