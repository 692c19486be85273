package animation;

import android.view.View;

import java.util.ArrayList;

/**
 * A named animation of one target: start actions run before the first frame, every step in
 * updateListeners gets each progress value, and end actions run once the animation has ended.
 * enabled marks sequences built for a laid-out view; visibilityAnimation marks show/hide fades.
 */
public class MapOverlay {
    public final Object target;
    public final String name;
    public boolean enabled = false;
    public boolean visibilityAnimation = false;
    public final ArrayList<Runnable> startActions = new ArrayList<>();
    public final ArrayList<Runnable> endActions = new ArrayList<>();
    public final ArrayList<Animation2> updateListeners = new ArrayList<>();

    public MapOverlay(Object target, String name) {
        this.target = target;
        this.name = name;
    }

    public void begin() {
        for (Runnable action : new ArrayList<>(this.startActions)) {
            action.run();
        }
    }

    /** Applies the progress to every step and redraws the target when a step asks for it. */
    public boolean update(float progress) {
        boolean redraw = false;
        for (Animation2 step : new ArrayList<>(this.updateListeners)) {
            redraw |= step.update(progress);
        }
        if (redraw && this.target instanceof View) {
            ((View) this.target).invalidate();
        }
        return redraw;
    }

    public void finish() {
        for (Runnable action : new ArrayList<>(this.endActions)) {
            action.run();
        }
    }
}
