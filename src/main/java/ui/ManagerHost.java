package ui;

/**
 * The screen that hosts a publication's ViewProxyManager (PSCProjectFolderActivity).
 */
public interface ManagerHost {
}
