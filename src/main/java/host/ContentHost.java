package host;

/**
 * A screen whose content is built from a publication (PSCProjectFolderActivity).
 */
public interface ContentHost {
    /** The view holding the screen's content. */
    default android.view.View getContentView() {
        return this instanceof android.app.Activity ? ((android.app.Activity) this).findViewById(android.R.id.content) : null;
    }
}
