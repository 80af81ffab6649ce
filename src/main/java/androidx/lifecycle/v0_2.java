package androidx.lifecycle;

/** ViewModelStoreOwner under its shortened name. */
public interface v0_2 extends ViewModelStoreOwner {
}
