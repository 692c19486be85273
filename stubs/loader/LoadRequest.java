// Stand-in for the publication list's load request (result, onComplete): the role of app.publications.PublicationsLoadTask.
package loader;

public class LoadRequest {
    public loader.LoadResult result;
    public java.lang.Runnable onComplete;
}
