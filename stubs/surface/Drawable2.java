// Stand-in for the Renderer interface of a GLTextureView copy (outside code).
package surface;

public interface Drawable2 {
    /** onSurfaceCreated. */
    void createProgram();

    /** onDrawFrame. */
    void drawFrame();

    /** onSurfaceChanged. */
    void setViewport(int width, int height);
}
