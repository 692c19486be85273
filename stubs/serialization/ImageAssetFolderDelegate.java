// Stand-in for Jackson's JsonAutoDetect.Visibility (outside code).
package serialization;

public enum ImageAssetFolderDelegate {
    ANY,
    NON_PRIVATE,
    PROTECTED_AND_PUBLIC,
    PUBLIC_ONLY,
    NONE,
    DEFAULT
}
