// Stand-in for engine.io-client EventThread (outside code).
package app.events;

public class Dispatcher {
    public static void exec(Runnable task) {
        task.run();
    }

    public static void post(Runnable task) {
        task.run();
    }
}
