package callbacks;

/**
 * Implemented by a screen that hosts the publication drawer menu (PSCProjectFolderMenuFragment)
 * and wants to hear from it.
 */
public interface MenuCallbacks {
}
