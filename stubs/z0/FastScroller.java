// Stand-in for androidx RecyclerView's FastScroller (z0.FastScroller, outside code): the fast-scroll
// thumbs' geometry (s the list, r and q its height and width, a the minimum range, t and u whether
// each axis needs a thumb, l/k and o/n the thumbs' centre and length, v the state).
package z0;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller {
    public RecyclerView s;
    public int r, q, a, l, k, o, n, v;
    public boolean t, u;
    /** The vertical and horizontal thumb drawables. */
    public android.graphics.drawable.Drawable c = new android.graphics.drawable.ColorDrawable(0x80000000);
    public android.graphics.drawable.Drawable d = new android.graphics.drawable.ColorDrawable(0x80000000);

    /** Sets the state: 0 hidden, 1 visible. */
    public void g(int state) {
        v = state;
        if (s != null) {
            s.invalidate();
        }
    }
}
