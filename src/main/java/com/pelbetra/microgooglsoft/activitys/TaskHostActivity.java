/*
 * Base activity for screens that run a DeferredResult through a TaskRetainFragment found by a
 * per-class tag. onPause detaches the task's callback. onResume then either removes a fragment
 * whose task is gone or finished, or reattaches an AuthTaskCallback, so results never reach a
 * paused activity. finishTask ends the authenticate flow: it returns the derived key to the
 * caller, clears the ask-for-lock flag and removes the fragment.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Tasks.DeferredResult;
import com.pelbetra.microgooglsoft.Tasks.KeyTaskResult;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

/**
 * Abstract activity class which preserves a reference to a TaskFragment across
 * activity create or destroy, making it well suited for hosting long-running
 * tasks such as key derivation or encryption.
 */
public abstract class TaskHostActivity extends LocalizedActivity {

    /**
     * Built from the runtime class name, so each subclass looks up only its own fragment, for
     * example "AuthenticateActivity.TaskFragment".
     */
    public final String taskTag = this.getClass().getSimpleName() + ".TaskFragment";

    /**
     * Hands the result of a finished task back to the hosting AuthenticateActivity
     * and removes the task fragment.
     */
    public static void finishTask(TaskHostActivity host, Object result) {
        // Both casts are preconditions: a host that is not an AuthenticateActivity, or a result
        // that is not a KeyTaskResult, throws ClassCastException.
        AuthenticateActivity activity = (AuthenticateActivity) host;
        KeyTaskResult taskResult = (KeyTaskResult) result;
        if (taskResult.upgradeFailed) {
            Toast.makeText(activity, R.string.settings_toast_auth_upgrade_failed, Toast.LENGTH_LONG).show();
        }
        byte[] key = taskResult.key;
        Intent intent = new Intent();
        String newEncryption = activity.newEncryption;
        // new_encryption is added whenever it is set, whether or not a key came back.
        if (newEncryption != null && !newEncryption.isEmpty()) {
            intent.putExtra("new_encryption", activity.newEncryption);
        }
        // Without a key no result is set, so the caller receives whatever result was set earlier,
        // or RESULT_CANCELED if none was.
        if (key != null) {
            intent.putExtra("password_key", key);
            activity.setResult(RESULT_OK, intent);
        }
        activity.unlockButton.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
        // Unlocked: MainActivity does not ask again until the app goes away once more.
        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).commit();
        activity.finish();
        TaskRetainFragment taskFragment = host.findTaskFragment();
        if (taskFragment != null) {
            host.getFragmentManager().beginTransaction().remove(taskFragment).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        Window window = getWindow();
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.navigationBarColor});
        // The colour comes from the theme's navigationBarColor attribute; the TypedArray is
        // recycled right after this single read.
        int color = typedArray.getColor(0, -1);
        typedArray.recycle();
        window.setNavigationBarColor(color);
    }

    @Override
    public final void onPause() {
        super.onPause();
        TaskRetainFragment taskFragment = findTaskFragment();
        if (taskFragment != null) {
            DeferredResult task = taskFragment.task;
            // Clearing the callback stops a result from arriving while the activity is paused;
            // onResume puts one back.
            if (task != null) task.setCallback(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (PrefUtil.preferences == null)
            PrefUtil.preferences = getSharedPreferences(PrefUtil.sharedPrefName, MODE_PRIVATE);
        TaskRetainFragment taskFragment = findTaskFragment();
        if (taskFragment != null) {
            DeferredResult task = taskFragment.task;
            // A missing or finished task leaves nothing to wait for, so its fragment is dropped
            // instead of reattached.
            if (task == null || task.finished) {
                getFragmentManager().beginTransaction().remove(taskFragment).commit();
            } else {
                task.setCallback(new AuthTaskCallback(this, 0));
            }
        }
    }

    /**
     * Used to search the fragment manager for any {@link TaskRetainFragment} objects.
     *
     * @return Found fragment or null
     */
    public final TaskRetainFragment findTaskFragment() {
        Fragment fragment = getFragmentManager().findFragmentByTag(taskTag);
        // instanceof also rejects null, so both a missing tag and a fragment of another type yield
        // null.
        if (fragment instanceof TaskRetainFragment)
            return (TaskRetainFragment) fragment;
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
