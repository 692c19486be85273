// Stand-in for Lottie's composition (outside code): the frame range, rate and size of a bodymovin file.
package M0;

public class g_2 {
    public final float startFrame;
    public final float endFrame;
    public final float frameRate;
    public final int width;
    public final int height;

    public g_2(float startFrame, float endFrame, float frameRate, int width, int height) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    /** The number of frames. */
    public final float c() {
        return this.endFrame - this.startFrame;
    }

    /** The length in milliseconds. */
    public final float getDuration() {
        return this.frameRate <= 0 ? 0 : c() / this.frameRate * 1000.0f;
    }
}
