// Stand-in for Kotlin's FunctionReference (outside code, shrunk copy).
package b9;

import reflection.CallableReferenceBase;

public abstract class g_2 extends CallableReferenceBase {
    public final int arity;
    public final int flags;

    public g_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
        this.flags = flags >> 1;
    }
}
