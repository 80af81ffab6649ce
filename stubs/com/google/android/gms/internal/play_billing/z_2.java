// Library internal referenced only by billing/RemoteBundleCall.java; no job reaches it.
package com.google.android.gms.internal.play_billing;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class z_2 implements e1_2 {
    /** Obtains the request parcel. */
    public abstract Parcel k();

    /** Sends the request as the given transaction and returns the reply. */
    public abstract Parcel w0(Parcel data, int code) throws RemoteException;
}
