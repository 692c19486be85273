// Stand-in for a custom thread factory's settings (outside code).
package app.executor;

import android.os.StrictMode;

public class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
