package render.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import surface.ControllerBase;

/**
 * Picks an EGL config with 8-bit red, green, blue and alpha and at least the given depth, for the
 * client version the view asks for (0x40 is EGL_OPENGL_ES3_BIT, 4 EGL_OPENGL_ES2_BIT).
 */
public final class ConfigChooser implements ControllerBase.EGLConfigChooser {
    public final ControllerBase view;
    public final int colorBits;
    public final int depthBits;

    public ConfigChooser(ControllerBase view, int colorBits, int depthBits) {
        this.view = view;
        this.colorBits = colorBits;
        this.depthBits = depthBits;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int renderable = view.clientVersion >= 3 ? 0x40 : 4;
        int[] spec = {EGL10.EGL_RED_SIZE, colorBits, EGL10.EGL_GREEN_SIZE, colorBits, EGL10.EGL_BLUE_SIZE, colorBits,
                EGL10.EGL_ALPHA_SIZE, colorBits, EGL10.EGL_DEPTH_SIZE, depthBits, EGL10.EGL_RENDERABLE_TYPE, renderable, EGL10.EGL_NONE};
        int[] count = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("No EGL config matches");
        }
        return configs[0];
    }
}
