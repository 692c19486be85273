// Stand-in for androidx WindowInsetsCompat (outside code).
package compat;

import graphics.InsetValues;

public class WindowInsetsWrapper {
    public final Impl impl;
    public final int left, top, right, bottom;

    public WindowInsetsWrapper(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.impl = new Impl(this);
    }

    public int leftInset() { return left; }

    public int topInset() { return top; }

    public int rightInset() { return right; }

    public int bottomInset() { return bottom; }

    /** Stand-in for WindowInsetsCompat.Impl. */
    public static class Impl {
        public final WindowInsetsWrapper owner;
        public boolean consumed;

        public Impl(WindowInsetsWrapper owner) { this.owner = owner; }

        public boolean isConsumed() { return consumed; }

        public InsetValues systemInsets() { return new InsetValues(owner.left, owner.top, owner.right, owner.bottom); }

        public WindowInsetsWrapper consumeSystemInsets() { return new WindowInsetsWrapper(0, 0, 0, 0); }
    }
}
