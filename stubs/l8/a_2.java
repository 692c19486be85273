// Stand-in for RxJava Observer (outside code).
package l8;

public interface a_2 {
    void c(m8.b_2 disposable);

    void f(Object value);

    void onError(Throwable error);

    void b();
}
