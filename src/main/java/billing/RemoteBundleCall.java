/*
 * Packs an API version, the app's package name, a product type and id, a null string and the
 * extras Bundle into a Parcel in a fixed order. It then sends the Parcel through the connection's
 * service object with code 8 and reads the reply back as a Bundle. The fields are set once in the
 * constructor and read only when call() runs.
 */
package billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.e1_2;
import com.google.android.gms.internal.play_billing.l2_2;
import com.google.android.gms.internal.play_billing.z_2;

import java.util.concurrent.Callable;

/**
 * <p>
 * Sends the given arguments to the billing service (transaction 8) and returns the reply as a {@link Bundle}.
 * <p>
 * More information: {@link e1_2}, {@link Callable}
 */
public final class RemoteBundleCall implements Callable
{
    public final BillingConnection connection;
    public final int apiVersion;
    public final String productType;
    public final String productId;
    /**
     * <p>
     * Extra params, { Bundle }
     */
    public final Bundle extras;

    public RemoteBundleCall(BillingConnection connection, int apiVersion, String productType, String productId, PurchaseListener purchaseListener, Bundle extras) {
        this.connection = connection;
        this.apiVersion = apiVersion;
        this.productType = productType;
        this.productId = productId;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingConnection connection = this.connection;
        int version = this.apiVersion;
        String productType = this.productType;
        String productId = this.productId;
        Bundle extras = this.extras;
        e1_2 billing = connection.service;
        String packageName = connection.context.getPackageName();
        android.os.Parcel parcel = ((z_2)billing).k();
        // The write order must match the order the receiving side reads in, so moving any write
        // corrupts the request.
        parcel.writeInt(version);
        parcel.writeString(packageName);
        parcel.writeString(productType);
        parcel.writeString(productId);
        parcel.writeString(null);
        int j = l2_2.a;
        // The 1 marks a non-null Bundle ahead of its contents; extras must not be null, or
        // writeToParcel throws.
        parcel.writeInt(1);
        extras.writeToParcel(parcel, 0);
        parcel = ((z_2)billing).w0(parcel, 8);
        Bundle result = (Bundle)l2_2.a(parcel, Bundle.CREATOR);
        // The reply is recycled only after the Bundle has been read from it; a RemoteException
        // from the send skips this step.
        parcel.recycle();
        return result;
    }
}
