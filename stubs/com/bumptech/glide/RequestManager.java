// Stand-in for Glide's RequestManager (outside code).
package com.bumptech.glide;

public class RequestManager {
    public com.bumptech.glide.RequestManager.Lifecycle lifecycle;
    public final android.content.Context context;

    public RequestManager(android.content.Context context) {
        this.context = context;
    }

    /** Clears the target's image. */
    public void clear(h target) {
        // Only empties the view, whereas Glide also cancels the target's request.
        if (target.view != null) {
            target.view.setImageDrawable(null);
        }
    }

    public RequestBuilder as(Class type) {
        return new RequestBuilder(context);
    }
    public interface Lifecycle { void addListener(Object listener); }
}
