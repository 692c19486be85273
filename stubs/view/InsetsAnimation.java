// Stand-in for androidx core's WindowInsetsAnimationCompat (outside code).
package view;

public class InsetsAnimation {
}
