package androidx.fragment.app;

/** FragmentManager's PopBackStackState under its shortened name: pops the back stack when run. */
public final class n0_2 {

    public final o0_2 a;
    public final int b;
    public final int c;

    public n0_2(o0_2 manager, int id, int flags) {
        this.a = manager;
        this.b = id;
        this.c = flags;
    }

    public void a() {
        if (b < 0) {
            a.manager.popBackStack();
        } else {
            a.manager.popBackStack(b, c);
        }
    }
}
