// Stand-in for Material's calendar view (outside code, shrunk copy): p0 = the selector (1 day, 2 year), U = set it.
package com.google.android.material.datepicker;

public class j_2 {
    public int p0 = 1;
    /** The list of days or years. */
    public androidx.recyclerview.widget.RecyclerView s0;

    public void U(int selector) {
        this.p0 = selector;
    }
}
