// Stand-in for Lottie's LottieResult (value, error) (outside code).
package results;

public class Result {
    public Object value;
    public Object error;
}
