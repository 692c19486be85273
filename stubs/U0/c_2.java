// Stand-in for Lottie's CompositionLayer (U0.c_2, outside code).
package U0;

public class c_2 {
    public float progress;

    /** setProgress */
    public void q(float progress) {
        this.progress = progress;
    }
}
