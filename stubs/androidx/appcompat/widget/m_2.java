// Library internal referenced only by androidx/activity/result/ParcelableCreator.java; no job reaches it.
package androidx.appcompat.widget;

public final class m_2 {
    public m_2(android.os.Parcel parcel) {
    }
}
