/*
 * ErrorCallback that responds to a failure by telling its EffectLayout owner to update with a
 * false flag. Kind 0 treats the owner as a SnapScrollView and sets a memory warning on its
 * worldView when present. It then picks NORMAL priority when scrollMode exceeds preloadRange,
 * otherwise IMMEDIATE. Any other kind reuses the owner's updateMode.
 */
package app.media;

import app.callback.ErrorCallback;
import app.loader.LoadError;
import app.render.RenderPriority;
import app.text.compat.TextViewHelper;

public final class StateChangeCallback implements ErrorCallback {
    public final int kind;
    public final EffectLayout owner;

    public StateChangeCallback(EffectLayout owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onError2(Exception obj) {
        switch (this.kind) {
            case 0:
                TextViewHelper.getArrayPool().getClass();
                SnapScrollView snapScrollView = (SnapScrollView) this.owner;
                LazyWidget lazyWidget = snapScrollView.worldView;
                if (lazyWidget != null) {
                    lazyWidget.setMemoryWarning(true);
                }
                RenderPriority renderPriority = RenderPriority.IMMEDIATE;
                // For example, scrollMode 3 with preloadRange 2 gives NORMAL, while equal values
                // give IMMEDIATE.
                snapScrollView.notifyUpdate(false, snapScrollView.scrollMode > snapScrollView.preloadRange ? RenderPriority.NORMAL : renderPriority);
                return;
            default:
                LoadError loadError = (LoadError) obj;
                EffectLayout effectLayout = this.owner;
                effectLayout.notifyUpdate(false, effectLayout.updateMode);
                return;
        }
    }
}
