package animation;

/**
 * One step of an animation sequence. update receives the progress from 0 to 1 and applies it to
 * the step's target; it returns true when the target must be redrawn.
 */
public abstract class Animation2 {
    public abstract boolean update(float progress);
}
