/*
 * Builds launcher-based activity results on top of startActivityForResult. Each registration makes
 * a ResultLauncher and keeps it in launchers. Its request code counts up from 0x4000 in
 * registration order, so the first gets 0x4000 and the second 0x4001. launch starts the activity
 * with that code. onActivityResult looks the code up again and hands the result code and data to
 * that launcher's callback. Codes depend only on order, so a fragment that registers the same
 * launchers in the same order gets the same codes.
 */
package base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The app's Fragment base: registerForActivityResult, which this Fragment version (1.2.5) lacks.
 * The callback gets the result of each launch made through the returned launcher; the contract is
 * not needed, as the input is an Intent.
 */
public abstract class BaseFragment extends Fragment {

    private final ArrayList<ResultLauncher> launchers = new ArrayList<>();

    public final ResultLauncher registerForActivityResult(Object contract, Object callback) {
        ResultLauncher launcher = new ResultLauncher(this, callback, 0x4000 + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    /** The launcher {@link #registerForActivityResult} returns. */
    public static final class ResultLauncher {
        public final BaseFragment fragment;
        public final Object callback;
        public final int requestCode;

        ResultLauncher(BaseFragment fragment, Object callback, int requestCode) {
            this.fragment = fragment;
            this.callback = callback;
            this.requestCode = requestCode;
        }

        public void launch(Intent input) {
            fragment.startActivityForResult(input, requestCode);
        }
    }

    /** Result delivery for {@link #registerForActivityResult}: a callback that implements this gets each result. */
    public interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ResultLauncher launcher : launchers) {
            // A launcher whose callback is not a ResultCallback lets the result pass on to super.
            if (launcher.requestCode == requestCode && launcher.callback instanceof ResultCallback) {
                ((ResultCallback) launcher.callback).onActivityResult(resultCode, data);
                // Handled results stop here and never reach super.
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
