// Stand-in for material SideSheetBehavior: x is the drag helper field and x(int) sets the state; w is the state (outside code).
package com.google.android.material.sidesheet;

import sheet.SideSheetDragHelper;

public class SideSheetBehavior<V> {
    public SideSheetDragHelper x;
    public int w;

    public void x(int state) { w = state; }
}
