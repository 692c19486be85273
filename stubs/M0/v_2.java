// Stand-in for Lottie's result listener (outside code).
package M0;

public interface v_2 {
    void onResult(Object result);
}
