// Stand-in for emoji2 MetadataRepo (outside code).
package emoji;

public class EmojiMetadata {
    public EmojiMetadata(Object typeface, Object metadata) { }
}
