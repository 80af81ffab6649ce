// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class RequestParcel {
    public RequestParcel(int f1, long f2, android.os.Bundle f3, int f4, java.util.List f5, boolean f6, int f7, boolean f8, String f9, StringValueParcel f10, android.location.Location f11, String f12, android.os.Bundle f13, android.os.Bundle f14, java.util.List f15, String f16, String f17, boolean f18, StringPairParcel f19, int f20, String f21, java.util.List f22, int f23, String f24) {
    }
}
