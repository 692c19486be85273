package foldermenu;

/**
 * The screen a project-folder menu belongs to: the menu's folder button hands it the click.
 */
public interface FolderMenuListener {
}
