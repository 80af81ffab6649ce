// Stand-in for Google Play services' BaseProxy (o5.a_2): a client-side binder proxy; j() starts a call, w0() sends it and returns the reply, x0() sends it with no reply.
package o5;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder q;
    public final String r;

    public a_2(IBinder remote, String descriptor) {
        this.q = remote;
        this.r = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return q;
    }

    /** A new call parcel carrying the interface token. */
    public final Parcel j() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(r);
        return data;
    }

    /** Sends the call and returns the reply positioned after the exception header; the caller recycles it. */
    public final Parcel w0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            q.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends the call; only an exception comes back. */
    public final void x0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            q.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
