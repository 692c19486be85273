/*
 * Runnable that applies a stored Boolean to a ZoomContainer when run. Mode 0 sets user scrolling,
 * and any other mode sets user zoom.
 */
package app.media;

public final class ScrollZoomSetter implements Runnable {

    public final ZoomContainer target;
    public final Boolean value;
    public final int mode;

    public ScrollZoomSetter(ZoomContainer target, Boolean value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only 0 is special; every other mode value sets user zoom.
        switch (mode) {
            case 0: {
                target.setIsUserScroll(value);
                break;
            }
            default: {
                target.setIsUserZoom(value);
                break;
            }
        }
    }
}
