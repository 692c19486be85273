// Stand-in for app.drawable.SizedDrawable (outside code).
package app.drawable;

public interface SizedDrawable {
    int getSizeInBytes();
}
