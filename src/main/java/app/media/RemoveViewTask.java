/*
 * Runnable that detaches child from parent when run. Every kind value leads to the same removeView
 * call, so kind does not change the outcome.
 */
package app.media;

import android.view.ViewGroup;

public final class RemoveViewTask implements Runnable {
    public final int kind;
    public final ViewGroup parent;
    public final FlatChildrenView child;

    public RemoveViewTask(ViewGroup parent, FlatChildrenView child, int kind) {
        this.kind = kind;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                this.parent.removeView(this.child);
                break;
            default:
                this.parent.removeView(this.child);
                break;
        }
    }
}
