// Stand-in for profileinstaller's delayed write task (outside code).
package app.ui;

public class ContextTask implements Runnable {
    public final Object context;
    public final int kind;

    public ContextTask(Object context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() { }
}
