/*
 * Feeds texture file paths to a TextureDrawer and wakes the render thread. setPath always stores
 * the newest path. When the drawer has no load in flight, setPath marks it pending, hands it the
 * path and calls signalReady, which sets the frame signal's renderRequested flag and calls
 * notifyAll on the shared ControllerBase lock. After each draw the drawer clears the pending flag
 * and calls setPath again if the path changed in the meantime, so a burst of requests ends with
 * the latest path loaded.
 */
package render.texture;

import surface.ControllerBase;
import surface.Drawable2;
import surface.FrameSignal;
import surface.SyncLock;

import android.content.Context;

public final class TextureController extends ControllerBase implements TextureListener {
    public final int variant;
    /**
     * Latest requested path, which can be newer than the drawer's texturePath while a load is
     * pending.
     */
    public String path;
    /**
     * Must be a TextureDrawer. setPath returns early when it is null, but signalReady and
     * notifyReady cast it and dereference it without a check.
     */
    public Drawable2 renderer;

    public TextureController(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    // Wakes the render thread when a texture load is pending.
    private final void notifyReady() {
        if (((TextureDrawer) this.renderer).loadPending.booleanValue()) {
            FrameSignal frameSignal = this.frameSignal;
            SyncLock syncLock = ControllerBase.lock;
            // The flag is set and notifyAll is called while the same lock is held, as
            // Object.notifyAll requires its monitor.
            synchronized (syncLock) {
                frameSignal.renderRequested = true;
                syncLock.notifyAll();
            }
        }
    }

    @Override
    public final void setPath(String path) {
        switch (this.variant) {
            case 0: {
                this.path = path;
                TextureDrawer current = (TextureDrawer) this.renderer;
                // While a load is pending, only this.path is updated; the drawer picks it up by
                // calling setPath again once its current draw finishes.
                if (current == null || current.loadPending.booleanValue()) {
                    return;
                }
                TextureDrawer drawer = (TextureDrawer) this.renderer;
                drawer.loadPending = true;
                drawer.texturePath = this.path;
                signalReady();
                return;
            }
            default: {
                this.path = path;
                TextureDrawer current = (TextureDrawer) this.renderer;
                if (current == null || current.loadPending.booleanValue()) {
                    return;
                }
                TextureDrawer drawer = (TextureDrawer) this.renderer;
                drawer.loadPending = true;
                drawer.texturePath = this.path;
                signalReady();
                return;
            }
        }
    }

    @Override
    public final void signalReady() {
        switch (this.variant) {
            case 0:
                notifyReady();
                return;
            default:
                if (((TextureDrawer) this.renderer).loadPending.booleanValue()) {
                    FrameSignal frameSignal = this.frameSignal;
                    SyncLock syncLock = ControllerBase.lock;
                    synchronized (syncLock) {
                        frameSignal.renderRequested = true;
                        syncLock.notifyAll();
                    }
                    return;
                }
                return;
        }
    }
}
