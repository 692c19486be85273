// Stand-in for app.view.ContentCallback (outside code).
package app.view;

public interface ContentCallback {
}
