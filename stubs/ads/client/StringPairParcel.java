// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class StringPairParcel {
    public static final android.os.Parcelable.Creator CREATOR = new androidx.activity.result.ParcelableCreator(16);

    public StringPairParcel(String first, String second) {
    }
}
