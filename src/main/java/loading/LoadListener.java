package loading;

/** Told when the JavaScript core has loaded a session (kind 0). */
public abstract class LoadListener {
    public final int kind;

    public LoadListener(int kind) {
        this.kind = kind;
    }
}
