// Stand-in for the map SDK copy's CacheableBitmapDrawable (outside code, renamed copy).
package bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class TileDrawable extends BitmapDrawable {
    public TileDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
