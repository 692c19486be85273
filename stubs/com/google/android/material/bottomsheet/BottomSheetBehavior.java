// Stand-in for Material's BottomSheetBehavior (outside code): x the sheet's shape drawable.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public N3.g_2 x;

    /** Moves the sheet to a state: 3 expanded, 4 collapsed, 5 hidden. */
    public void startSettling(View sheet, int state, boolean animate) {
        if (state == 5) {
            sheet.setVisibility(View.GONE);
        } else {
            sheet.setVisibility(View.VISIBLE);
        }
    }
}
