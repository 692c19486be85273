// Stand-in for the Firebase Analytics measurement logger (outside code).
package analytics;

import logchannel.LogChannel;

public class AnalyticsLogger {
    public LogChannel error = new LogChannel();
    public LogChannel warn = new LogChannel();
    public LogChannel warning = error;
    public LogChannel debug = new LogChannel();
    public LogChannel verbose = new LogChannel();
    public LogChannel info = new LogChannel();
    public LogChannel errorLog = error;
    public LogChannel C = debug;

    public static SafeId safeId(Object value) { return new SafeId(); }
}
