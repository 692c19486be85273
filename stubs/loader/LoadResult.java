// Stand-in for the publication list's load result (items): the role of app.publications.PublicationsAdapter.
package loader;

public class LoadResult {
    public Object items;
}
