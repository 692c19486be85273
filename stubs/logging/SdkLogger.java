// Stand-in for logging.SdkLogger (outside code).
package logging;

public class SdkLogger {
    public static void getInstance() { }
}
