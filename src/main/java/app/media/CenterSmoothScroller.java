/*
 * Smooth scroller with a fixed scroll duration and an optional centering mode. When mode is 1234
 * the target child is centered in the box and the snap preference becomes 0; for any other mode
 * both the offset and the snap preference come from the base class and from mode itself.
 */
package app.media;

import android.content.Context;

import app.scroll.BaseSmoothScroller;

public final class CenterSmoothScroller extends BaseSmoothScroller
{
    public int fixedSize;
    public int mode;

    /**
     * Centering example: box 0 to 1000 and child 100 to 300 give 500 - 200 = 300, so the child
     * moves 300 pixels to sit in the middle.
     */
    @Override
    public final int offsetToFit(int childStart, int childEnd, int boxStart, int boxEnd, int snapPreference)
    {
        // mode 1234 centers the child inside the box
        if (this.mode == 1234)
        {
            return (boxEnd - boxStart) / 2 + boxStart - ((childEnd - childStart) / 2 + childStart);
        }

        return super.offsetToFit(childStart, childEnd, boxStart, boxEnd, snapPreference);
    }

    /**
     * Distance is ignored, so every scroll lasts fixedSize.
     */
    @Override
    public final int durationForDistance(int dt)
    {
        return fixedSize;
    }

    @Override
    public final int durationForViewSize(int viewSize)
    {
        return fixedSize;
    }

    @Override
    public final int snapPreference()
    {
        int mode = this.mode;

        return mode == 1234 ? 0 : mode;
    }

    public CenterSmoothScroller(Context context)
    {
        super(context);
    }
}
