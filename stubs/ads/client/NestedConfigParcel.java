// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class NestedConfigParcel {
    public static final android.os.Parcelable.Creator CREATOR = new androidx.activity.result.ParcelableCreator(24);

    public NestedConfigParcel(String name, int f3, int f4, boolean f5, int f6, int f7, NestedConfigParcel[] children, boolean f9, boolean f10, boolean f11, boolean f12, boolean f13, boolean f14, boolean f15, boolean f16) {
    }
}
