// Stand-in for Fotoapparat's camera preview view (outside code): a TextureView whose surface texture
// receives the preview.
package preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.FrameLayout;

import geometry.Resolution;

public class PreviewView extends FrameLayout {
    public Resolution resolution;
    public Object scaleType;
    public SurfaceTexture preview;
    public final TextureView textureView;

    public PreviewView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Null until attached and never re-read; Fotoapparat's view waits for the surface instead.
        preview = textureView.getSurfaceTexture();
    }

    public void setScaleType(Object scaleType) {
        this.scaleType = scaleType;
    }

    public void setPreviewResolution(Resolution resolution) {
        this.resolution = resolution;
        requestLayout();
    }
}
