// Stand-in for Google Play Billing's SkuDetailsParams.Builder (shortened name): a = sku type, b = sku ids.
package o2;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

public final class u_2 {
    public String a;
    public ArrayList b;

    public u_2(int unused) {
    }

    public SkuDetailsParams a() {
        if (a == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        if (b == null) {
            throw new IllegalArgumentException("SKU list must be set");
        }
        return new SkuDetailsParams(a, new ArrayList<String>(b));
    }
}
