// Stand-in for Lottie's LottieTask (result, callbacks) (outside code).
package results;

public class JsEventRunnable {
    public results.Result result;
    public java.util.List callbacks;
    public static <T> T reportError(Object a0, Object a1) { return null; }
}
