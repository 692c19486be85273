package listing;

/** A publication-list UI step run by TaskRunner: the list fragment it updates. */
public class ListUiTask {
    public com.dratazo.viewer.activity.publications.publications.PublicationsListFragment fragment;
}
