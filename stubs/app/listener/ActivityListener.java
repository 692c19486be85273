// Stand-in for a library's activity listener, attached through ActivityRegistry (outside code).
package app.listener;

public class ActivityListener {
}
