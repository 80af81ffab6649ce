// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package ads.client;

public final class StringValueParcel {
    public static final android.os.Parcelable.Creator CREATOR = new androidx.activity.result.ParcelableCreator(21);

    public StringValueParcel(String text) {
    }
}
