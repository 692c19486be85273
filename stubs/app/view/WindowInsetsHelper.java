// Stand-in for androidx core WindowInsetsControllerCompat's implementation (view, controller) (outside code).
package app.view;

public class WindowInsetsHelper {
    public WindowInsetsHelper(Object a0, Object a1) { }
    public WindowInsetsHelper() { }
    public Object view;
    public Object controller;
}
