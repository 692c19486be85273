// Stand-in for androidx EmojiCompat (outside code): no emoji font is loaded here.
package app.emoji;

public final class EmojiCompatHolder {
    public static volatile EmojiCompatHolder instance;

    public static EmojiCompatHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    public void load() {
    }
}
