// Stand-in for androidx lifecycle's CreationExtras.Empty (app.extras.EmptyExtras, outside code).
package app.extras;

public final class EmptyExtras extends drag.DragSource {
    public static final EmptyExtras INSTANCE = new EmptyExtras();

    private EmptyExtras() {
        super(0);
    }
}
