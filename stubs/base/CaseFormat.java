// Stand-in for Guava CaseFormat (outside code).
package base;

public final class CaseFormat extends T3.c_2 {
    public static final CaseFormat LOWER_UNDERSCORE = new CaseFormat(false);
    public static final CaseFormat LOWER_CAMEL = new CaseFormat(true);
    public final boolean camel;

    private CaseFormat(boolean camel) {
        this.camel = camel;
    }

    @Override
    public String a(String s) {
        if (!camel) {
            return s;
        }
        StringBuilder out = new StringBuilder(s.length());
        boolean upper = false;
        for (int k = 0; k < s.length(); k++) {
            char ch = s.charAt(k);
            if (ch == '_') {
                upper = out.length() > 0;
            } else {
                out.append(upper ? Character.toUpperCase(ch) : Character.toLowerCase(ch));
                upper = false;
            }
        }
        return out.toString();
    }
}
