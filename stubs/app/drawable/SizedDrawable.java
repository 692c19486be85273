// Stand-in for a library's drawable that reports its size in bytes (outside code).
package app.drawable;

public interface SizedDrawable {
    int getSizeInBytes();
}
