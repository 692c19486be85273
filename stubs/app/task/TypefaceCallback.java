// Stand-in for androidx ResourcesCompat.FontCallback (outside code).
package app.task;

import android.graphics.Typeface;

public abstract class TypefaceCallback {
    public abstract void onTypefaceRetrieved(Typeface typeface);
}
