// Stand-in for Fotoapparat's AntiBandingMode values (outside code, renamed copy), in order of preference.
package app.mode;

public final class AntiBandingModes {
    public static final String PRIMARY = "auto";
    public static final String SECONDARY = "50hz";
    public static final String TERTIARY = "60hz";
    public static final String LAST = "off";
}
