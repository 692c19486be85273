/*
 * Abstract Binder base that implements PushRegistrar, with FIRST_TRANSACTION set to zero in a
 * static block.
 */
package app.aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements PushRegistrar, IInterface {

    public static final int FIRST_TRANSACTION;

    static {
        FIRST_TRANSACTION = 0;
    }
}
