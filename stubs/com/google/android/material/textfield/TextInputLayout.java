// Stand-in for material's TextInputLayout (outside code, shrunk member names).
package com.google.android.material.textfield;

public class TextInputLayout {
    public com.google.android.material.textfield.TextInputLayout.EndLayout endLayout;
    public android.view.View s;
    /** The collapsing hint text helper. */
    public CollapsingText K0 = new CollapsingText();

    public static class CollapsingText {
        public float fraction;

        /** setExpansionFraction */
        public void k(float fraction) {
            this.fraction = fraction;
        }
    }
    public static class EndLayout { public android.view.View endIconView; }
}
