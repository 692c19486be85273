package theme;

/** Theme values that are not colours. */
public enum ThemeSlot {
    NAV_BAR_CENTER_VIEW
}
