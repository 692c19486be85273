// Stand-in for androidx.lifecycle.Observer (outside code).
package observe;

public interface ChangeListener {
    void onChanged(Object data);
}
