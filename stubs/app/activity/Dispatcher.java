// Stand-in for a shrunk library's dispatcher that DispatchListener wraps (outside code).
package app.activity;

public class Dispatcher {
}
