package androidx.fragment.app;

/**
 * BackStackRecord (FragmentTransaction) under its shortened name, mapped onto a real transaction.
 * {@code k(fragment)} replaces the content of the app's fragment container.
 */
public final class a_2 {

    public final FragmentTransaction transaction;

    public a_2(o0_2 manager) {
        this(manager.manager);
    }

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    /** replace(R.id.framelayout, fragment). */
    public a_2 k(Fragment fragment) {
        transaction.replace(com.pelbetra.microgooglsoft.R.id.framelayout, fragment);
        return this;
    }

    /** addToBackStack. */
    public a_2 c(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public a_2 addToBackStack(String name) {
        return c(name);
    }

    /** doAddOp: opcmd 1 adds the fragment (to the container when the id is not 0). */
    public a_2 f(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (containerViewId == 0) {
            transaction.add(fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        return this;
    }

    /** commitInternal(allowStateLoss). */
    public int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
