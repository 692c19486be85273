/*
 * Runs one action on a page, chosen by kind: 0 redraws it, 1 shows it, and any other value asks
 * the page's manager to trim memory.
 */
package app.media;

public final class PageRunnable implements Runnable {

    public final EffectLayout page;
    public final int kind;

    @Override
    public final void run() {
        EffectLayout effectLayout = this.page;
        switch (this.kind) {
            case 0:
                effectLayout.invalidate();
                return;
            case 1:
                // A page not yet visible gets alpha 0 first, so it is shown fully transparent.
                if (!effectLayout.visible) {
                    effectLayout.setAlpha(0.0f);
                }
                effectLayout.setVisible(true);
                return;
            default:
                ((com.dratazo.sdk.core.ui.manager.ViewProxyManager) effectLayout.manager).trimMemory();
                return;
        }
    }

    public PageRunnable(EffectLayout effectLayout, int i) {
        this.kind = i;
        this.page = effectLayout;
    }
}
