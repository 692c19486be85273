// Stand-in for the GL thread of a GLTextureView copy (outside code). Waits on ControllerBase.lock until a frame
// is requested (or, in continuous mode, until a surface exists) and draws it with the view's renderer.
package surface;

import android.graphics.SurfaceTexture;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class FrameSignal extends Thread {
    public final ControllerBase view;
    public boolean renderRequested;
    public boolean sizeChanged;
    public boolean exit;
    public SurfaceTexture surface;
    public int width;
    public int height;

    public FrameSignal(ControllerBase view) {
        super("GLThread");
        this.view = view;
    }

    @Override
    public void run() {
        EGL10 egl = null;
        EGLDisplay display = null;
        EGLContext context = null;
        EGLSurface eglSurface = null;
        SurfaceTexture current = null;
        try {
            while (true) {
                boolean resized;
                int w;
                int h;
                SurfaceTexture target;
                synchronized (ControllerBase.lock) {
                    while (!exit && (surface == null || !(renderRequested || sizeChanged || view.renderMode == 1))) {
                        ControllerBase.lock.wait();
                    }
                    if (exit) {
                        break;
                    }
                    resized = sizeChanged;
                    sizeChanged = false;
                    renderRequested = false;
                    w = width;
                    h = height;
                    target = surface;
                }
                // None of the EGL results below is checked, whereas GLSurfaceView throws when the
                // context or window surface cannot be created. A failure here shows only if a
                // later call throws, and the catch at the end of run then logs it.
                if (egl == null) {
                    egl = (EGL10) EGLContext.getEGL();
                    display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(display, new int[2]);
                    EGLConfig config = view.configChooser.chooseConfig(egl, display);
                    // 0x3098 is EGL_CONTEXT_CLIENT_VERSION.
                    context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{0x3098, view.clientVersion, EGL10.EGL_NONE});
                    eglSurface = egl.eglCreateWindowSurface(display, config, target, null);
                    egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
                    current = target;
                    view.renderer.createProgram();
                } else if (current != target) {
                    egl.eglDestroySurface(display, eglSurface);
                    eglSurface = egl.eglCreateWindowSurface(display, view.configChooser.chooseConfig(egl, display), target, null);
                    egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
                    current = target;
                }
                if (resized) {
                    view.renderer.setViewport(w, h);
                }
                view.renderer.drawFrame();
                egl.eglSwapBuffers(display, eglSurface);
            }
        } catch (InterruptedException e) {
            // ends the thread
        } catch (Throwable t) {
            Log.w("GLThread", "GL rendering unavailable: " + t);
        } finally {
            if (egl != null && context != null) {
                try {
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    if (eglSurface != null) {
                        egl.eglDestroySurface(display, eglSurface);
                    }
                    egl.eglDestroyContext(display, context);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
