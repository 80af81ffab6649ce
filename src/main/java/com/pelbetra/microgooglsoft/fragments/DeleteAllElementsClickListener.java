/*
 * Confirms or cancels deleting the password entries in AccountListAdapter.selectedElements from
 * the PasswordManagerFragment held as owner.target. Action 0 only dismisses the dialog; any other
 * action removes the selected entries from the fragment's list, queues their removal from storage
 * on Handler.executor, dismisses the dialog and refreshes the adapter.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Dialog;
import android.view.View;

import app.list.AccountListAdapter;
import background.Handler;
import listeners.ActionClickListener;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.Utilities.CallbackRunnable;

public final class DeleteAllElementsClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ActionClickListener owner;
    public final int action;

    public DeleteAllElementsClickListener(ActionClickListener owner, Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                // Only the counts are compared: when as many entries are selected as the list
                // holds, the whole list is cleared and one CallbackRunnable of kind 22 is queued
                // instead of one task per entry.
                if (((PasswordManagerFragment) owner.target).secureElements.size() == AccountListAdapter.selectedElements.size()) {
                    ((PasswordManagerFragment) owner.target).secureElements.clear();
                    Handler.executor.execute(new CallbackRunnable(this, 22));
                } else {
                    for (int i = 0; i < AccountListAdapter.selectedElements.size(); i++) {
                        SecureElement secureElement = (SecureElement) AccountListAdapter.selectedElements.get(i);
                        ((PasswordManagerFragment) owner.target).secureElements.remove(secureElement);
                        // Each ElementTaskRunnable of kind 0 deletes one element through the
                        // SecureElementDao on the executor, while the in-memory list changes at
                        // once.
                        Handler.executor.execute(new ElementTaskRunnable(0, this, secureElement));
                    }
                }
                // The adapter is told to redraw only after the list edits, so it shows the
                // shortened list.
                dialog.dismiss();
                ((PasswordManagerFragment) owner.target).adapter.notifyDataSetChanged();
                break;
        }
    }
}
