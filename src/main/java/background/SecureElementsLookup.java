/*
 * Holds a fragment together with its result launcher, which starts null and is assigned after
 * construction.
 */
package background;

import java.util.HashMap;

import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;

import base.BaseFragment;

/**
 * One per fragment class (kept in {@link #instances}): holds the fragment's activity-result
 * launcher, whose result callback is AppResultCallback kind 2.
 */
public final class SecureElementsLookup {
    /**
     * Raw map shared by every caller; the code that fills it decides what keys and values it
     * holds.
     */
    public static final HashMap instances = new HashMap();

    public final BaseFragment fragment;
    public BaseFragment.ResultLauncher launcher;

    public SecureElementsLookup(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
