// Stand-in for androidx RecyclerView.Adapter (outside code, shrunk copy z0.G_2).
package z0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class G_2 {
    /** The data observable; b() is notifyChanged. */
    public final Observable a = new Observable();
    public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

    /** getItemCount */
    public abstract int a();

    /** onCreateViewHolder */
    public abstract c0_2 e(ViewGroup parent, int viewType);

    /** onBindViewHolder */
    public abstract void d(c0_2 holder, int position);

    public final class Observable {
        /** notifyChanged */
        public void b() {
            for (RecyclerView view : new ArrayList<>(recyclerViews)) {
                view.onDataChanged();
            }
        }
    }
}
