// Stand-in for a logger singleton that the cache reader touches on errors (outside code).
package logging;

public class SdkLogger {
    public static void getInstance() { }
}
