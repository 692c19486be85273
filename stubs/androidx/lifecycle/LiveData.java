// Stand-in for androidx lifecycle's LiveData (pending data, setValue) (outside code).
package androidx.lifecycle;

public class LiveData {
    public Object mDataLock;
    public Object mPendingData;
    public static Object NOT_SET;
    public <T> T setValue(Object a0) { return null; }
}
