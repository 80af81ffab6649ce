/*
 * For every kind, records the result of a subscription check in the shared preferences, where
 * MainActivity reads it on creation to decide on the banner. Kind 12 also swaps the sync icon on
 * the home screen. onPurchasesUpdated is empty for all kinds.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.fragments.AuthenticatorFragment;
import com.pelbetra.microgooglsoft.fragments.SubscriptionSetupListener;

import java.util.List;

import billing.BillingResult;
import billing.PurchasesUpdateListener;

/**
 * The app's subscription-status callbacks, merged into one class; {@code kind} picks the callback.
 * 11: splash purchase check (owner listeners.BillingSetupFinishedListener).
 * 12: home-screen purchase check (owner SubscriptionSetupListener).
 * 13: purchases-updated listener of the home screen's billing client (owner AuthenticatorFragment);
 * the home screen starts no purchase flow, so it has nothing to do.
 */
public final class SubscriptionStatusCallback implements PurchasesUpdateListener {
    public final Object owner;
    public final int kind;

    public SubscriptionStatusCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Stores whether an active subscription was found; the home screen also shows it. */
    public final void onStatus(final boolean isActive) {
        // apply writes to disk in the background, but reads through PrefUtil.preferences see the
        // new value at once. The preferences must already be open.
        PrefUtil.preferences.edit().putBoolean(PrefUtil.IS_PREMIUM_USER, isActive).apply();
        if (kind == 12) {
            // For kind 12, owner must be a SubscriptionSetupListener; its fragment field gives the
            // home screen.
            final AuthenticatorFragment fragment = ((SubscriptionSetupListener) owner).fragment;
            Activity activity = fragment.getActivity();
            // A null activity means the fragment is detached, and a null syncImage means its view
            // is not built; in either case only the flag is stored.
            if (activity != null && fragment.syncImage != null) {
                // runOnUiThread moves the icon change onto the main thread, whichever thread
                // delivered the status. Active shows ic_sync_backup, otherwise ic_yellow_crown.
                activity.runOnUiThread(() -> fragment.syncImage.setImageResource(
                        isActive ? R.drawable.ic_sync_backup : R.drawable.ic_yellow_crown));
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    }
}
