// Stand-in for Fotoapparat's Flash modes (outside code, renamed copy): camera parameter values.
package app.mode;

public final class FlashModes {
    public static final String DEFAULT = "off";
}
