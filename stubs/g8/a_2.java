// Stand-in for SmartLocation's LocationProvider (outside code, shrunk copy).
package g8;

import android.location.LocationListener;

public interface a_2 {
    /** start(listener, params, singleUpdate). */
    void b(LocationListener listener, h8.a_2 params, boolean singleUpdate);

    void stop();
}
