/*
 * Filters a list whenever a search field changes. Only afterTextChanged acts, and it passes the
 * field's whole current text, so clearing the field passes an empty string.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelbetra.microgooglsoft.activitys.MainActivity;

/**
 * The app's search-field TextWatchers merged into one class; {@code kind} picks the screen and
 * {@code owner} is its fragment.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public SearchTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 1: // AuthenticatorFragment: filter the code list by label
                // Kind 1 filters the static adapter on MainActivity and ignores owner; nothing
                // happens while that adapter is null.
                if (MainActivity.entryAdapter != null) {
                    MainActivity.entryAdapter.filter(s.toString());
                }
                break;
            case 2: { // PasswordManagerFragment: filter the password list
                // For kind 2, owner must be a PasswordManagerFragment. Its adapter is null until
                // the list is set up, and text typed before then filters nothing.
                com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment fragment =
                        (com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment) owner;
                if (fragment.adapter != null) {
                    fragment.adapter.filter(s.toString());
                }
                break;
            }
            default:
                break;
        }
    }
}
