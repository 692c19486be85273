package render.texture;

/**
 * A view that shows one frame image: setPath asks for the image at a path, signalReady wakes the
 * renderer when a load is pending.
 */
public interface TextureListener {
    void setPath(String path);

    void signalReady();
}
