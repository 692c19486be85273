/*
 * Creates, uploads and compiles a shader, then checks its compile status. On failure it logs the
 * info log and deletes the shader, so callers see only 0. A current GL context is needed on the
 * calling thread.
 */
package shader;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles one GLSL shader of the given type (35633 vertex, 35632 fragment); 0 when compiling fails.
 */
public final class ShaderCompiler {
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        // 35713 is GL_COMPILE_STATUS.
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        if (compiled[0] == 0) {
            Log.e("PSCESShader", "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
