// Stand-in for DynamiteModule.VersionPolicy.SelectionResult (outside code).
package result;

public class StatusResult {
    public final int kind;
    public int localStatus;
    public int remoteStatus;
    public int selection;

    public StatusResult(int kind) {
        this.kind = kind;
    }
}
