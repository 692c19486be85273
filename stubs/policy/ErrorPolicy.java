// Stand-in for the copy policy of commons-io's FileUtils copy (outside code).
package policy;

public final class ErrorPolicy {
    /** Replace an existing file. */
    public final boolean overwrite;

    public ErrorPolicy(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
