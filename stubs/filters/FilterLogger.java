// Stand-in for Google Analytics for Firebase's logger (outside code): errors.log(value, message).
package filters;

import android.util.Log;

public class FilterLogger {
    public final Channel errors = new Channel();

    public static class Channel {
        public void log(Object value, String message) {
            Log.e("FA", message + ": " + value);
        }
    }
}
