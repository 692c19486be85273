// Stand-in for androidx ListAdapter (lists.ListAdapter, outside code): an adapter whose item
// count, holder creation, binding and unbinding are named as the app's list adapters name them.
package lists;

import android.view.ViewGroup;

import z0.G_2;
import z0.c0_2;

public abstract class ListAdapter extends G_2 {
    public abstract int getItemCount();

    public abstract c0_2 createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(c0_2 holder, int position);

    public abstract void unbindViewHolder(c0_2 holder);

    @Override
    public final int a() {
        return getItemCount();
    }

    @Override
    public final c0_2 e(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public final void d(c0_2 holder, int position) {
        bindViewHolder(holder, position);
    }
}
