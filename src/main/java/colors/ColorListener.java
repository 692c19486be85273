package colors;

/** Told when the theme colours changed. */
public interface ColorListener {
    void applyThemeColors();
}
