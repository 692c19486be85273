/*
 * Row holder for kind-0 PageAdapter rows, keeping its adapter and the page currently bound, or
 * null when unbound.
 */
package app.media;

import layouts.WrapperLayout;
import z0.c0_2;

public final class PageHolder extends c0_2 {

    public final PageAdapter adapter;
    public EffectLayout page = null;

    public PageHolder(PageAdapter adapter, WrapperLayout wrapperLayout) {
        super(wrapperLayout);
        this.adapter = adapter;
    }
}
