/*
 * Draws one texture as a full-screen quad with OpenGL ES and reloads it from a file when a
 * TextureController hands over a path. createProgram compiles and links a vertex and fragment
 * shader pair and looks up the sampler uniform, and setViewport records the surface size.
 * drawFrame, when texturePath is set, replaces the previous texture with one built from the file,
 * draws the quad, clears loadPending and asks the controller to load any newer path. The two
 * variants share the quad geometry and draw steps; they differ in shader source and in how the
 * file becomes texture data.
 */
package render.texture;

import surface.ControllerBase;
import surface.Drawable2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import shader.ShaderCompiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import streams.StreamReader;
import buffers.ByteArrayOutput;

public final class TextureDrawer implements Drawable2 {
    // 0: GLES2 shaders with bitmap textures, 1: GLES3 shaders with ETC2 textures
    public final int variant;
    /**
     * drawFrame casts this back to TextureController to clear the pending flag and compare paths,
     * so it must be that type.
     */
    public final ControllerBase controller;
    /**
     * Set by TextureController.setPath. Every drawFrame with a non-null path reloads the file and
     * redraws, whether or not the path changed.
     */
    public String texturePath;
    /**
     * True from setPath until the end of a draw. While it is true, setPath only records the new
     * path on the controller, and signalReady wakes the render thread.
     */
    public Boolean loadPending = Boolean.FALSE;
    /**
     * Left at 0 when compiling or linking fails.
     */
    public int programId;
    public int samplerLocation;
    public int viewWidth;
    public int viewHeight;
    /**
     * -1 means no texture exists yet, so the first drawFrame skips the delete.
     */
    public int textureId = -1;
    /**
     * Scratch array for glGenTextures and glDeleteTextures. After a load it holds the same id as
     * textureId, and the next draw deletes that id through it.
     */
    public final int[] textureIdHolder = new int[1];
    /**
     * 80 bytes hold 20 floats: four vertices of five floats each, x, y and z followed by the
     * texture u and v.
     */
    public final FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(80).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * 12 bytes hold six short indices, enough for two triangles.
     */
    public final ShortBuffer indexBuffer = ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer();

    /**
     * Corners (-1,1), (-1,-1), (1,-1) and (1,1) take texture coordinates (0,0), (0,1), (1,1) and
     * (1,0), and the indices 0,1,2 and 0,2,3 cover the quad with two triangles. Both buffers are
     * rewound to position 0 after filling.
     */
    public TextureDrawer(TextureController textureController) {
        this.variant = 0;
        this.controller = textureController;
        ((Buffer) this.vertexBuffer.put(new float[]{-1.0f, 1.0f, 0.0f, 0.0f, 0.0f, -1.0f, -1.0f, 0.0f, 0.0f, 1.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f})).position(0);
        ((Buffer) this.indexBuffer.put(new short[]{0, 1, 2, 0, 2, 3})).position(0);
    }

    // The byte overload selects the GLES3 / ETC2 variant.
    public TextureDrawer(TextureController textureController, byte variantMarker) {
        // The byte's value is never read; only the choice of overload matters.
        this.variant = 1;
        this.controller = textureController;
        ((Buffer) this.vertexBuffer.put(new float[]{-1.0f, 1.0f, 0.0f, 0.0f, 0.0f, -1.0f, -1.0f, 0.0f, 0.0f, 1.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f})).position(0);
        ((Buffer) this.indexBuffer.put(new short[]{0, 1, 2, 0, 2, 3})).position(0);
    }

    @Override
    public final void createProgram() {
        // Both branches take the same steps: compile the vertex shader, then the fragment shader,
        // then create, attach and link a program, and keep it only when the queried link status is
        // non-zero. A failure at any step leaves programId at 0.
        if (this.variant == 1) {
            int[] linkStatus = new int[1];
            int vertexShader = ShaderCompiler.loadShader(35633, "#version 300 es              \t\t\t\t\nlayout(location = 0) in vec4 a_position;   \nlayout(location = 1) in vec2 a_texCoord;   \nout vec2 v_texCoord;     \t  \t\t\t\t\nvoid main()                  \t\t\t\t\n{                            \t\t\t\t\n   gl_Position = a_position; \t\t\t\t\n   v_texCoord = a_texCoord;  \t\t\t\t\n}                            \t\t\t\t\n");
            int linkedProgram = 0;
            if (vertexShader != 0) {
                int fragmentShader = ShaderCompiler.loadShader(35632, "#version 300 es                                     \nprecision mediump float;                            \nin vec2 v_texCoord;                            \t \nlayout(location = 0) out vec4 outColor;             \nuniform sampler2D s_texture;                        \nvoid main()                                         \n{                                                   \n  outColor = texture( s_texture, v_texCoord );      \n}                                                   \n");
                if (fragmentShader == 0) {
                    // Without a fragment shader, the vertex shader is deleted and linkedProgram
                    // stays 0.
                    GLES20.glDeleteShader(vertexShader);
                } else {
                    int program = GLES20.glCreateProgram();
                    if (program != 0) {
                        GLES20.glAttachShader(program, vertexShader);
                        GLES20.glAttachShader(program, fragmentShader);
                        GLES20.glLinkProgram(program);
                        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                        if (linkStatus[0] == 0) {
                            Log.e("PSCESShaderGLES3", "Error linking program:");
                            Log.e("PSCESShaderGLES3", GLES20.glGetProgramInfoLog(program));
                            GLES20.glDeleteProgram(program);
                        } else {
                            // The shaders are still attached to the linked program, so deleting
                            // them here does not affect the program.
                            GLES20.glDeleteShader(vertexShader);
                            GLES20.glDeleteShader(fragmentShader);
                            linkedProgram = program;
                        }
                    }
                }
            }
            this.programId = linkedProgram;
            // The sampler location is looked up once here, and every drawFrame reuses it.
            this.samplerLocation = GLES20.glGetUniformLocation(linkedProgram, "s_texture");
            // The clear colour is fully transparent black, which the glClear in drawFrame uses.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            return;
        }
        int[] linkStatus = new int[1];
        // Same sequence as above, with GLSL ES 1.00 shaders that use attribute, varying and
        // gl_FragColor.
        int vertexShader = ShaderCompiler.loadShader(35633, "attribute vec4 a_position;                 \nattribute vec2 a_texCoord;                 \nvarying vec2 v_texCoord;                   \nvoid main()                  \t\t\t\t\n{                            \t\t\t\t\n   gl_Position = a_position; \t\t\t\t\n   v_texCoord = a_texCoord;  \t\t\t\t\n}                            \t\t\t\t\n");
        int linkedProgram = 0;
        if (vertexShader != 0) {
            int fragmentShader = ShaderCompiler.loadShader(35632, "precision mediump float;                               \nvarying vec2 v_texCoord;                               \nuniform sampler2D s_texture;                           \nvoid main()                                            \n{                                                      \n  gl_FragColor = texture2D( s_texture, v_texCoord );   \n}                                                      \n");
            if (fragmentShader == 0) {
                GLES20.glDeleteShader(vertexShader);
            } else {
                int program = GLES20.glCreateProgram();
                if (program != 0) {
                    GLES20.glAttachShader(program, vertexShader);
                    GLES20.glAttachShader(program, fragmentShader);
                    GLES20.glLinkProgram(program);
                    GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                    if (linkStatus[0] == 0) {
                        Log.e("PSCESShaderGLES3", "Error linking program:");
                        Log.e("PSCESShaderGLES3", GLES20.glGetProgramInfoLog(program));
                        GLES20.glDeleteProgram(program);
                    } else {
                        GLES20.glDeleteShader(vertexShader);
                        GLES20.glDeleteShader(fragmentShader);
                        linkedProgram = program;
                    }
                }
            }
        }
        this.programId = linkedProgram;
        this.samplerLocation = GLES20.glGetUniformLocation(linkedProgram, "s_texture");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void drawFrame() {
        ControllerBase controller = this.controller;
        ShortBuffer indexBuffer = this.indexBuffer;
        FloatBuffer vertexBuffer = this.vertexBuffer;
        int[] textureIdHolder = this.textureIdHolder;
        switch (this.variant) {
            case 0:
                if (this.texturePath != null) {
                    if (this.textureId != -1) {
                        // Deletes the id left in textureIdHolder by the previous draw before
                        // glGenTextures overwrites it.
                        GLES20.glDeleteTextures(1, textureIdHolder, 0);
                    }
                    String path = this.texturePath;
                    GLES20.glGenTextures(1, textureIdHolder, 0);
                    int newTextureId = textureIdHolder[0];
                    // An id of 0 means generation failed. In that case nothing is bound, and the
                    // check below throws.
                    if (newTextureId != 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inScaled set to false, the decoded bitmap keeps the file's pixel
                        // size instead of being scaled for the screen density.
                        options.inScaled = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                        GLES20.glBindTexture(3553, newTextureId);
                        GLES20.glTexParameteri(3553, 10241, 9728);
                        GLES20.glTexParameteri(3553, 10240, 9728);
                        // A file that fails to decode leaves the texture bound without image data,
                        // and the draw goes on.
                        if (bitmap != null) {
                            GLUtils.texImage2D(3553, 0, bitmap, 0);
                            // The pixels are already uploaded to GL, so the Java bitmap is
                            // released at once.
                            bitmap.recycle();
                        }
                    }
                    if (newTextureId == 0) {
                        throw new RuntimeException("Error loading texture: " + GLES20.glGetError() + ", "
                                + GLES20.glGetString(GLES20.glGetError()));
                    }
                    this.textureId = newTextureId;
                    // Uses the size recorded by setViewport; both values are 0 until that has been
                    // called.
                    GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
                    GLES20.glClear(16384);
                    GLES20.glUseProgram(this.programId);
                    GLES20.glEnable(3042);
                    GLES20.glBlendFunc(770, 771);
                    ((Buffer) vertexBuffer).position(0);
                    // The stride of 20 bytes is one five-float vertex. Attribute 0 reads three
                    // position floats starting at float 0, and attribute 1 reads two texture
                    // floats starting at float 3.
                    GLES20.glVertexAttribPointer(0, 3, 5126, false, 20, this.vertexBuffer);
                    ((Buffer) vertexBuffer).position(3);
                    GLES20.glVertexAttribPointer(1, 2, 5126, false, 20, this.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(0);
                    GLES20.glEnableVertexAttribArray(1);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, this.textureId);
                    // The sampler reads from texture unit 0.
                    GLES20.glUniform1i(this.samplerLocation, 0);
                    // Six indices from indexBuffer draw the two triangles of the quad.
                    GLES20.glDrawElements(4, 6, 5123, indexBuffer);
                    String drawnPath = this.texturePath;
                    // The pending flag is cleared through the controller's renderer, so the next
                    // setPath can start a new load.
                    TextureController textureController = (TextureController) controller;
                    ((TextureDrawer) textureController.renderer).loadPending = Boolean.FALSE;
                    // A newer path arrived while this one was loading
                    if (!drawnPath.equals(textureController.path)) {
                        // setPath now sees loadPending as false, so it starts a load of the latest
                        // path and signals the render thread again.
                        textureController.setPath(textureController.path);
                    }
                }
                return;
            default:
                if (this.texturePath != null) {
                    if (this.textureId != -1) {
                        GLES20.glDeleteTextures(1, textureIdHolder, 0);
                    }
                    String path = this.texturePath;
                    GLES20.glGenTextures(1, textureIdHolder, 0);
                    int newTextureId = textureIdHolder[0];
                    GLES20.glBindTexture(3553, newTextureId);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 10497);
                    GLES20.glTexParameteri(3553, 10243, 10497);
                    InputStream stream;
                    try {
                        // If the file cannot be opened, the error is printed and the draw
                        // continues without any data uploaded to the new texture.
                        stream = new FileInputStream(new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                        stream = null;
                    }
                    if (stream != null) {
                        try {
                            int bufferSize = StreamReader.bufferSize;
                            ByteArrayOutput output = new ByteArrayOutput();
                            // The whole file is read into memory before the upload.
                            StreamReader.copy(stream, output);
                            byte[] data = output.toByteArray();
                            // Texture data follows a 16-byte header
                            ByteBuffer textureData = ByteBuffer.allocateDirect(data.length)
                                    .order(ByteOrder.LITTLE_ENDIAN);
                            ((Buffer) textureData.put(data)).position(16);
                            // Width and height are big-endian shorts at offsets 12 and 14 of the header
                            ByteBuffer header = ByteBuffer.allocateDirect(16).order(ByteOrder.BIG_ENDIAN);
                            ((Buffer) header.put(data, 0, 16)).position(0);
                            // For example, a 64×32 texture has 0x0040 and 0x0020 in header bytes
                            // 12 to 15, which are read big-endian as width 64 and height 32. The
                            // upload size is the file length minus the 16 header bytes, and
                            // textureData is positioned at byte 16.
                            GLES20.glCompressedTexImage2D(3553, 0, 37496, header.getShort(12),
                                    header.getShort(14), 0, data.length - 16, textureData);
                        } catch (Exception e) {
                            // Read and upload errors are only logged, and the quad is still drawn
                            // with whatever texture state results.
                            Log.e("load ETC2", "Could not load ETC2 texture: " + e);
                        } finally {
                            try {
                                // The stream is closed whether or not the upload succeeded, and
                                // errors from close are ignored.
                                stream.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    this.textureId = newTextureId;
                    GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
                    GLES20.glClear(16384);
                    GLES20.glUseProgram(this.programId);
                    GLES20.glEnable(3042);
                    GLES20.glBlendFunc(770, 771);
                    ((Buffer) vertexBuffer).position(0);
                    GLES20.glVertexAttribPointer(0, 3, 5126, false, 20, this.vertexBuffer);
                    ((Buffer) vertexBuffer).position(3);
                    GLES20.glVertexAttribPointer(1, 2, 5126, false, 20, this.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(0);
                    GLES20.glEnableVertexAttribArray(1);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, this.textureId);
                    GLES20.glUniform1i(this.samplerLocation, 0);
                    GLES20.glDrawElements(4, 6, 5123, indexBuffer);
                    String drawnPath = this.texturePath;
                    TextureController textureController = (TextureController) controller;
                    ((TextureDrawer) textureController.renderer).loadPending = Boolean.FALSE;
                    // A newer path arrived while this one was loading
                    if (!drawnPath.equals(textureController.path)) {
                        // Same hand-back as in variant 0: a path that changed during the load
                        // starts a new load.
                        textureController.setPath(textureController.path);
                    }
                }
                return;
        }
    }

    @Override
    public final void setViewport(int width, int height) {
        // Both variants only record the size, which takes effect at the glViewport call in the
        // next drawFrame.
        if (this.variant == 0) {
            this.viewWidth = width;
            this.viewHeight = height;
        } else {
            this.viewWidth = width;
            this.viewHeight = height;
        }
    }
}
