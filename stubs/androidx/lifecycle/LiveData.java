// Stand-in for androidx.lifecycle.LiveData (outside code).
package androidx.lifecycle;

public class LiveData {
    public Object mDataLock;
    public Object mPendingData;
    public static Object NOT_SET;
    public <T> T setValue(Object a0) { return null; }
}
