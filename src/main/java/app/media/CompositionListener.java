/*
 * Applies a loaded composition to a frame player, then runs the completion runnable. The player is
 * configured only when the composition and the player's lottie view are both present: it gets the
 * composition, a frame count, and speed, repeat and autoplay settings from the options map. The
 * runnable runs in every case, including a null composition.
 */
package app.media;

import java.util.Map;

public final class CompositionListener implements M0.v_2 {
    public final LottieFramePlayer view;
    public final Object options;
    public final Runnable onLoaded;

    public CompositionListener(LottieFramePlayer view, Map options, DispatchRunnable dispatchRunnable) {
        this.view = view;
        this.options = options;
        this.onLoaded = dispatchRunnable;
    }

    @Override
    public final void onResult(Object obj) {
        LottieFramePlayer lottieFramePlayer;
        M0.g_2 composition = (M0.g_2) obj;
        Runnable runnable = this.onLoaded;
        if (composition != null && (lottieFramePlayer = this.view).lottieView != null) {
            lottieFramePlayer.lottieView.setComposition(composition);
            lottieFramePlayer.frameCount = (int) composition.c();
            Map map = (Map) this.options;
            lottieFramePlayer.setSpeed(((Number) map.get("speed")).floatValue());
            // A true loopMode passes -1 to setRepeatCount instead of the loop count.
            if (((Boolean) map.get("loopMode")).booleanValue()) {
                lottieFramePlayer.setRepeatCount(-1);
            } else {
                lottieFramePlayer.setRepeatCount(((Number) map.get("loop")).intValue());
            }
            if (((Boolean) map.get("autoPlay")).booleanValue()) {
                lottieFramePlayer.startPlayback();
            }
        }
        runnable.run();
    }
}
