package app.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements PushRegistrar, IInterface {

    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Always recycles the request. The caller owns the returned reply and must recycle it; on a
     * RuntimeException, including one rethrown by readException, or a RemoteException, it is
     * recycled here.
     */
    public final Parcel transactParcel(Parcel request, int method_id) throws RemoteException {
        Parcel receiver = Parcel.obtain();
        try {
            remote.transact(method_id, request, receiver, 0);
            receiver.readException();
        } catch (RuntimeException | RemoteException e) {
            receiver.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return receiver;
    }
}
