// Stand-in for Fotoapparat's FocusMode values (outside code, renamed copy), in order of preference.
package app.mode;

public final class FocusModes {
    public static final String PRIMARY = "continuous-picture";
    public static final String SECONDARY = "auto";
    public static final String TERTIARY = "fixed";
    public static final String LAST = "infinity";
}
