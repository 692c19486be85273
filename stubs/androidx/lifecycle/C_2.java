// Stand-in for androidx ProcessLifecycleOwner (C_2): u is its registry, e/d the resumed/started counters, i/s the pause/stop flags (outside code).
package androidx.lifecycle;

public class C_2 {
    public Registry u = new Registry();
    public int e;
    public int d;
    public boolean i = true;
    public boolean s = true;

    /** Stand-in for LifecycleRegistry; d = handleLifecycleEvent. */
    public static class Registry {
        public m_2 state;

        public void d(m_2 event) { state = event; }
    }
}
