// Stand-in for app.listener.ActivityListener (outside code).
package app.listener;

public class ActivityListener {
}
