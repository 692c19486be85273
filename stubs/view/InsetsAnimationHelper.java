// Stand-in for androidx core WindowInsetsAnimationCompat's dispatch helper (outside code).
package view;

public class InsetsAnimationHelper {
    public static <T> T dispatchStart(Object a0, Object a1) { return null; }
}
