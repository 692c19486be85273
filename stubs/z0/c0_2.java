// Stand-in for androidx RecyclerView.ViewHolder (outside code, shrunk copy z0.c0_2).
package z0;

import android.view.View;

public class c0_2 {
    public static final int TAG_KEY = 0x7f7f0001;
    public final View itemView;
    public int position = -1;
    /** The list that shows this holder. */
    public androidx.recyclerview.widget.RecyclerView G;

    public c0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
