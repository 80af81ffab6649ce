package com.pelbetra.microgooglsoft.fragments;

import android.content.Intent;
import android.view.View;

import com.pelbetra.microgooglsoft.activitys.PremiumActivity;

import base.BaseFragment;

/**
 * Both index values open PremiumActivity, so the manage (0) and go-premium (1) rows in
 * SettingsFragment behave the same. Any value other than 0 takes the default branch.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    public PremiumClickListener(SettingsFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        int i = index;
        BaseFragment host = this.fragment;
        switch (i) {
            case 0:
                Intent intent = new Intent(host.getContext(), PremiumActivity.class);
                host.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(host.getContext(), PremiumActivity.class);
                host.startActivity(intent2);
        }
    }
}
