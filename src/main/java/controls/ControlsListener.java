package controls;

/**
 * Set on a PSCPandaVideoView so that the widget behind it hears of the view's own start and pause
 * calls (MultiCallbackAdapter of kind 2 over a VideoViewTask).
 */
public interface ControlsListener {
}
