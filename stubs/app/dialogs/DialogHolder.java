// Stand-in for a dialog library's holder of the shown dialog (outside code).
package app.dialogs;

import java.lang.ref.Reference;

public final class DialogHolder {
    public static Reference reference;
}
