// Stand-in for loader.LoadResult (outside code).
package loader;

public class LoadResult {
    public Object items;
}
