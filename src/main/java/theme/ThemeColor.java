package theme;

/** The app's colour slots. */
public enum ThemeColor {
    PRIMARY,
    SECONDARY,
    ACCENT
}
