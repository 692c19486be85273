// Stand-in for a Firebase Analytics log level channel (outside code).
package logchannel;

public class LogChannel {
    public void log(Object... args) { }

    public void logWith(Object... args) { }

    public void logWithValues(Object... args) { }

    public void d(Object... args) { }
}
