/*
 * Abstract g_2 subclass that forwards all six constructor arguments unchanged and adds no members.
 */
package reflection;

import b9.g_2;

public abstract class AnimationLoadCallback extends g_2 {

    public AnimationLoadCallback(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
