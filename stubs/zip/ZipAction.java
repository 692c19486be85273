// Stand-in for the unzip action tag of the zip library copy (outside code): only its name is shown.
package zip;

public final class ZipAction {
    public final int kind;

    public ZipAction(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return kind == 18 ? "EXTRACT" : "ZIP_ACTION_" + kind;
    }
}
