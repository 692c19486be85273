// Stand-in for logging.LogFactory (outside code).
package logging;

public class LogFactory {
    public static <T> T getLogger(Object a0) { return null; }
}
