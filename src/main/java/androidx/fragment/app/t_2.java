package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * The app's Fragment base under its shortened name: the short members the fragments call and
 * override, mapped onto {@link Fragment}. The real lifecycle methods call the short ones.
 */
public abstract class t_2 extends Fragment {

    /** mState: -1 initializing, 0 attached, 1 created, 2 view created, 4 activity created, 5 started, 7 resumed. */
    public int p_3 = -1;
    /** mArguments. */
    public Bundle u;
    /** mWho. */
    public String t = UUID.randomUUID().toString();
    /** mTag. */
    public String M;
    /** mFragmentManager. */
    public o0_2 G;
    /** mHost. */
    public Object H;

    // ---- short hooks that subclasses override ----
    public void A(Context context) { }
    public void B(Bundle savedInstanceState) { }
    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void D() { }
    public void H() { }
    public void I(int requestCode, String[] permissions, int[] grantResults) { }
    public void J() { }
    public void M() { }
    public void N() { }
    public void O(Bundle savedInstanceState) { }
    public void z(int requestCode, int resultCode, Intent data) { }

    // ---- short accessors ----
    public final x_2 m() { return (x_2) getActivity(); }
    public final Context o() { return getContext(); }
    public final Context V() { return requireContext(); }
    public final Resources s() { return getResources(); }
    public final String v(int resId) { return getString(resId); }
    public final void b0(Intent intent) { startActivity(intent); }
    public final o0_2 q() { return o0_2.of(getParentFragmentManager()); }
    public final boolean y() { return isAdded(); }

    /**
     * registerForActivityResult: the callback gets the result of each launch made through the
     * returned launcher. The contract is not needed: the input is an Intent.
     */
    public final ResultLauncher i(Object callback, Object contract) {
        ResultLauncher launcher = new ResultLauncher(this, callback, 0x4000 + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    private final java.util.ArrayList<ResultLauncher> launchers = new java.util.ArrayList<>();

    /** The launcher {@link #i} returns; {@code a(intent)} launches. */
    public static final class ResultLauncher {
        public final t_2 fragment;
        public final Object callback;
        public final int requestCode;

        ResultLauncher(t_2 fragment, Object callback, int requestCode) {
            this.fragment = fragment;
            this.callback = callback;
            this.requestCode = requestCode;
        }

        public void a(Intent input) {
            fragment.startActivityForResult(input, requestCode);
        }
    }

    /** Result delivery for {@link #i}: a callback that implements this gets each result. */
    public interface ResultCallback {
        void a(int resultCode, Intent data);
    }

    // ---- real lifecycle -> short hooks ----
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        G = o0_2.of(getParentFragmentManager());
        H = getHost();
        M = getTag();
        u = getArguments();
        p_3 = 0;
        A(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p_3 = 1;
        B(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = C(inflater, container, savedInstanceState);
        p_3 = 2;
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        p_3 = 4;
        O(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        p_3 = 5;
        M();
    }

    @Override
    public void onResume() {
        super.onResume();
        p_3 = 7;
        J();
    }

    @Override
    public void onPause() {
        super.onPause();
        p_3 = 5;
        H();
    }

    @Override
    public void onStop() {
        super.onStop();
        p_3 = 4;
        N();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        p_3 = 0;
        D();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        p_3 = -1;
        H = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        I(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ResultLauncher launcher : launchers) {
            if (launcher.requestCode == requestCode && launcher.callback instanceof ResultCallback) {
                ((ResultCallback) launcher.callback).a(resultCode, data);
                return;
            }
        }
        z(requestCode, resultCode, data);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        u = args;
    }
}
