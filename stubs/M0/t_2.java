// Stand-in for Lottie's LottieDrawable (M0.t_2, outside code): C the composition layer, i the
// animator whose a() is the animated progress.
package M0;

public class t_2 {
    public U0.c_2 C;
    public Animator i = new Animator();

    public static class Animator {
        public float progress;

        public float a() {
            return progress;
        }
    }
}
