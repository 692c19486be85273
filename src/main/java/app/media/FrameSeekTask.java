/*
 * Runnable that carries a pending frame seek for a LottieFramePlayer; when it runs it wraps itself
 * in a DispatchRunnable and hands that to loadAnimation, so the seek goes on only once the
 * animation view exists or cannot be created.
 */
package app.media;

public final class FrameSeekTask implements Runnable
{
    public final LottieFramePlayer owner;
    public final int frame;
    public final int previousFrame;
    public final boolean animate;

    public FrameSeekTask(LottieFramePlayer owner, int frame, int previousFrame, boolean animate)
    {
        this.owner = owner;
        this.frame = frame;
        this.previousFrame = previousFrame;
        this.animate = animate;
    }

    @Override
    public final void run()
    {
        DispatchRunnable runnable = new DispatchRunnable(1, this);

        LottieFramePlayer.loadAnimation(owner, runnable);
    }
}
