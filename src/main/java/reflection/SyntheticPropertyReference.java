/*
 * Receiverless property reference whose owner comes from getter.a(), with flags set to zero.
 */
package reflection;

import b9.d_2;

public final class SyntheticPropertyReference extends PropertyReferenceBase {
    public SyntheticPropertyReference(d_2 getter, String name, String signature) {
        super(NoReceiver.INSTANCE, getter.a(), name, signature, 0);
    }

}
