// Stand-in for Google measurement's logger (outside code), on android.util.Log.
package measurement;

import android.util.Log;

public class EventLogger {
    public final Level debugLog = new Level(Log.DEBUG);
    public final Level warnLog = new Level(Log.WARN);

    public static class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "Measurement", message + " " + value);
        }

        public void logValues(Object first, Object second, String message) {
            Log.println(priority, "Measurement", message + " " + first + ", " + second);
        }
    }
}
