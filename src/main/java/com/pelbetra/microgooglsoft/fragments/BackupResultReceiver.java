package com.pelbetra.microgooglsoft.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;

/**
 * Shows the result of a Drive backup or restore on the fragment that started it. Every broadcast
 * is handled here, not only the one this screen is waiting for.
 */
public final class BackupResultReceiver extends BroadcastReceiver {
    public final AuthenticatorFragment fragment;

    public BackupResultReceiver(AuthenticatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AuthenticatorFragment fragment = this.fragment;
        // The sync icon and animation are reset before the guard, so the spinner stops even when
        // the result is then ignored.
        fragment.syncImage.setVisibility(View.VISIBLE);
        fragment.syncAnimationView.setVisibility(View.GONE);
        // The result is shown only while the fragment is added and resumed and a backup was started
        // from this screen. Clearing the flag makes a repeated broadcast show nothing.
        if (!fragment.isAdded() || !fragment.isResumed() || !fragment.isPremiumChecked) {
            return;
        }
        fragment.isPremiumChecked = false;
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // The intent has to carry a "type" extra, because equals is called on it directly.
            // A failed run ("error_1") was already reported with a toast where it failed.
            if (type.equals("error_1")) {
                return;
            }
            if (type.equals("error")) {
                Toast.makeText(context, R.string.no_backup_found_when_restore_data, Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog backupDialog = new Dialog(fragment.getContext());
            backupDialog.getWindow().setLayout(-1, -2);
            backupDialog.setCancelable(true);
            backupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            backupDialog.setContentView(R.layout.backup_done_dialog);
            // This later call overrides setCancelable(true), so the dialog can only be closed with
            // its button.
            backupDialog.setCancelable(false);

            TextView textView = backupDialog.findViewById(R.id.txtSuccessText);
            TextView okText = backupDialog.findViewById(R.id.btnYes);

            // Any type other than the errors or "backup" is reported as a finished restore.
            int resId = type.equals("backup") ? R.string.backup_done : R.string.restore_done;
            textView.setText(resId);
            okText.setOnClickListener(new BackupOptionClickListener(fragment, backupDialog, 0));
            backupDialog.show();
        }
    }
}
