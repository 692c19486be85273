/*
 * Linear layout manager whose two overridden checks also require the owning list view's userScroll
 * flag, so both return false whenever userScroll is off.
 */
package app.media;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PlayerLayoutManager extends LinearLayoutManager
{
    public final ScrollPanel host;

    public PlayerLayoutManager(ScrollPanel host, int orientation)
    {
        super(orientation);
        this.host = host;
    }

    @Override
    public final boolean e()
    {
        return super.e() && host.owner.userScroll;
    }

    @Override
    public final boolean f()
    {
        return super.f() && host.owner.userScroll;
    }
}
