// Stand-in for Kotlin's PropertyReference (outside code, shrunk copy): v = synthetic Java property,
// f() = the reflected callable, computed once.
package b9;

import reflection.CallableReferenceBase;
import reflection.NoReceiver;

public abstract class n_2 extends CallableReferenceBase {
    public final boolean v;

    public n_2() {
        this(NoReceiver.INSTANCE, null, null, null, 0);
    }

    public n_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.v = (flags & 2) == 2;
    }

    public final g9.a_2 f() {
        g9.a_2 result = this.reflected;
        if (result == null) {
            result = a();
            this.reflected = result;
        }
        return result;
    }
}
