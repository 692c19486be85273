// Stand-in for app.activity.Dispatcher (outside code).
package app.activity;

public class Dispatcher {
}
