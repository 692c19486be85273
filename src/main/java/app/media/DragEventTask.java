/*
 * Runnable that reports how a drag on a DraggableObject ended by running a
 * window.core.triggerEvent script through the object's manager, cast to ViewProxyManager. Kind 0
 * sends OBJECT_DRAG_DROP with the id of the object it was dropped on, and every other kind sends
 * OBJECT_DRAG_RETURN.
 */
package app.media;

import com.dratazo.sdk.core.ui.manager.ViewProxyManager;

public final class DragEventTask implements Runnable {
    public final DraggableObject source;
    public final int kind;

    public DragEventTask(DraggableObject source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ((ViewProxyManager) this.source.manager).evaluateScript(
                        "window.core.triggerEvent('" + this.source.proxyId + "', 'OBJECT_DRAG_DROP', ['" + this.source.droppedOnId + "'])",
                        null);

                break;
            }

            // Any kind other than 0, such as 1 or -1, ends up here, so each run sends exactly one
            // of the two events.
            default: {
                ((ViewProxyManager) this.source.manager).evaluateScript(
                        "window.core.triggerEvent('" + this.source.proxyId + "', 'OBJECT_DRAG_RETURN')",
                        null);

                break;
            }
        }
    }
}
