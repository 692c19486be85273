// Stand-in for a merged helper of the shrunk Jackson introspection copy (outside code); the kind
// picks its role.
package app.tasks;

public final class TaskFactory {
    public final int kind;

    public TaskFactory(int kind) {
        this.kind = kind;
    }
}
