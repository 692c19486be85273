// Stand-in for RxJava Disposable (outside code).
package m8;

public interface b_2 {
    void a();
}
