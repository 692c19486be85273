// Stand-in for a GLTextureView copy (outside code): a TextureView whose FrameSignal thread owns an EGL context
// and calls the renderer. Where EGL is not available (a JVM host) the thread ends and nothing is drawn.
package surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ControllerBase extends TextureView implements TextureView.SurfaceTextureListener {
    public static final SyncLock lock = new SyncLock();
    public FrameSignal frameSignal;
    public int clientVersion = 2;
    public EGLConfigChooser configChooser;
    public Drawable2 renderer;
    /** 0: render when requested; 1: continuously. */
    public int renderMode = 1;

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    public ControllerBase(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setEGLConfigChooser(EGLConfigChooser chooser) {
        this.configChooser = chooser;
    }

    public void setRenderer(Drawable2 renderer) {
        this.renderer = renderer;
        this.frameSignal = new FrameSignal(this);
        this.frameSignal.start();
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            this.renderMode = mode;
            lock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (frameSignal == null) {
            return;
        }
        synchronized (lock) {
            frameSignal.surface = surface;
            frameSignal.width = width;
            frameSignal.height = height;
            frameSignal.sizeChanged = true;
            frameSignal.renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (frameSignal != null) {
            synchronized (lock) {
                frameSignal.surface = null;
                lock.notifyAll();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (frameSignal != null) {
            synchronized (lock) {
                // Once exit is set the thread ends for good, because this stub has no
                // onAttachedToWindow to start a new one. GLSurfaceView, by contrast, starts a
                // fresh GL thread when a view with a renderer is attached again.
                frameSignal.exit = true;
                lock.notifyAll();
            }
        }
        super.onDetachedFromWindow();
    }
}
