// Stand-in for emoji2 FontRequestEmojiCompatConfig's loader (outside code).
package fontload;

import android.content.Context;

public class FontLoadTask {
    public final Object lock = new Object();
    public Callback callback;
    public Context context;

    public FontInfo fetchFont() { return new FontInfo(); }

    public void cleanUp() { }

    /** Stand-in for FontsContractCompat.FontInfo. */
    public static class FontInfo {
        public int status = 1;
        public android.net.Uri source;
    }

    /** Stand-in for EmojiCompat.MetadataRepoLoaderCallback. */
    public interface Callback {
        void onLoaded(Object repo);

        void onFailed(Throwable error);
    }
}
