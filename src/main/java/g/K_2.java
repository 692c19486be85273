package g;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

/**
 * Kind 17: shows the name and icon of the publication of the viewer's detail panel. Kind 22:
 * refreshes the in-app browser's toolbar (back, forward, reload or stop) after its page
 * or history changed.
 */
public final class K_2 implements Runnable {
    public final int kind;
    public final Object target;

    public K_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 22) {
            ((PSCWebViewActivity) target).invalidateOptionsMenu();
        } else if (kind == 17) {
            app.publication3.PublicationDetailFragment fragment = (app.publication3.PublicationDetailFragment) target;
            com.dratazo.sdk.external.PSCPublication publication = fragment.publication;
            if (publication != null && fragment.titleText != null) {
                fragment.titleText.setText(publication.getName());
                images.ImageRequestBuilder request = new images.ImageRequestBuilder(images.ImageLoader.getInstance(), publication.getIconUri(), 0);
                request.placeholder = publication.getPlaceHolder();
                request.into(fragment.thumbImage, null);
            }
        }
    }
}
