// Stand-in for com.google.android.material.timepicker.e_2, a time-picker runnable; f() runs it (outside code).
package com.google.android.material.timepicker;

public class e_2 {
    public void f() { }
}
