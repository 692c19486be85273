// Stand-in for Guava's PercentEscaper (outside code): the characters left as they are, as
// JavaScript's encodeURIComponent does.
package app.escape;

public final class UrlComponentEscaper {
    public static final char[] PLUS_SIGN = {'+'};
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public final boolean[] safeOctets;
    public final boolean plusForSpace;

    public UrlComponentEscaper(String safeChars, boolean plusForSpace) {
        String all = safeChars + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int max = 0;
        for (char c : all.toCharArray()) {
            max = Math.max(max, c);
        }
        safeOctets = new boolean[max + 1];
        for (char c : all.toCharArray()) {
            safeOctets[c] = true;
        }
        this.plusForSpace = plusForSpace;
    }
}
