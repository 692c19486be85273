// Stand-in for view.InsetsAnimation (outside code).
package view;

public class InsetsAnimation {
}
