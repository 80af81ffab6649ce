package androidx.lifecycle;

/**
 * DefaultLifecycleObserver under its shortened name: {@code a}, {@code b} and {@code e} are
 * onCreate, onResume and onPause without the owner.
 */
public interface e_2 extends DefaultLifecycleObserver {
    void a();

    void b();

    void e();

    @Override
    default void onCreate(LifecycleOwner owner) {
        a();
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        b();
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        e();
    }
}
