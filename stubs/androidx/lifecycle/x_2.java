// Stand-in for androidx.lifecycle.MutableLiveData (x_2), d = postValue (outside code).
package androidx.lifecycle;

public class x_2<T> {
    public volatile T value;

    public void d(T value) {
        this.value = value;
    }
}
