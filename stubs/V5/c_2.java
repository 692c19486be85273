// Stand-in for the PDF view library's AnimationManager (V5.c_2, outside code): the fling scroller.
package V5;

import android.widget.OverScroller;

public class c_2 {
    public boolean a, b;
    public k2.e_2 c;
    public OverScroller e;

    public c_2(int kind) {
    }
}
