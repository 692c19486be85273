// Stand-in for com.google.android.gms.internal.measurement.W2_2 (measurement service flags; each flag answers its default) (outside code).
package com.google.android.gms.internal.measurement;

public class W2_2 implements X2_2 {
    public static final Flag T = new Flag(0L);
    public static final Flag j = new Flag("");
    public static final Flag K = new Flag(0L);
    public static final Flag t = new Flag(0L);

    /** Stand-in for a phenotype flag; a() reads its value. */
    public static class Flag {
        public final Object value;

        public Flag(Object value) { this.value = value; }

        public Object a() { return value; }
    }
}
