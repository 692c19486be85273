// Stand-in for emoji2 MetadataListReader (outside code).
package metadata;

public class MetadataReader {
    public static Object read(Object buffer) { return null; }
}
