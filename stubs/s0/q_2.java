// Stand-in for androidx PreferenceGroupAdapter's sync runnable (outside code, shrunk copy s0.q_2).
package s0;

public class q_2 implements Runnable {
    public final t_2 adapter;

    public q_2(t_2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.sync();
    }
}
