package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.anim.ImageAssetDelegate;

/**
 * Gives the animation view the images of its animation from the animation's folder.
 */
public final class ImageAssetFolderDelegate implements ImageAssetDelegate {
    public final String folder;

    public ImageAssetFolderDelegate(String folder) {
        this.folder = folder;
    }

    @Override
    public final Bitmap fetchBitmap(String fileName) {
        if (this.folder == null) {
            return null;
        }
        return BitmapFactory.decodeFile(new File(this.folder, fileName).getPath());
    }
}
