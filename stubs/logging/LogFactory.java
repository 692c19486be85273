// Stand-in for the logger factory of the jdeferred-like promise library (outside code).
package logging;

public class LogFactory {
    public static <T> T getLogger(Object a0) { return null; }
}
