package listing;

/** A publication-list UI step that reaches its fragment through another task. */
public class RecyclerTask {
    public listing.ListUiTask holder;
}
