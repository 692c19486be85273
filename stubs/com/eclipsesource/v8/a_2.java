// Stand-in for a shrunk list helper (outside code).
package com.eclipsesource.v8;

import java.util.List;

public final class a_2 {
    /** The element fromEnd places before the end (1 = the last one). */
    public static Object h(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Appends four strings to the builder and returns the text. */
    public static String m(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** Five strings joined. */
    public static String l(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** A builder holding a, b and c. */
    public static StringBuilder n(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** (to - from) * fraction + start. */
    public static float d(float to, float from, float fraction, float start) {
        return (to - from) * fraction + start;
    }

    /** Takes an element that the caller does not use further. */
    public static void t(Object value) {
    }
}
