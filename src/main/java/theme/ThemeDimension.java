package theme;

/** Theme sizes. */
public enum ThemeDimension {
    THUMB_PROJECT_RADIUS
}
