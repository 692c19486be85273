// Stand-in for com.bumptech.glide.h (outside code); among its roles, Glide's ImageViewTarget.
package com.bumptech.glide;

public class h {
    /** The image view of an image view target. */
    public android.widget.ImageView view;

    public h(Object a0) {
        if (a0 instanceof android.widget.ImageView) {
            view = (android.widget.ImageView) a0;
        }
    }
    public h() { }
}
