// Stand-in for loader.LoadRequest (outside code).
package loader;

public class LoadRequest {
    public loader.LoadResult result;
    public java.lang.Runnable onComplete;
}
