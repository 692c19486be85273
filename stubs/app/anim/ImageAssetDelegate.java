// Stand-in for Lottie's image asset delegate (outside code).
package app.anim;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(String fileName);
}
