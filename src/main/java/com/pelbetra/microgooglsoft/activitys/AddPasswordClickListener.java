/*
 * Dispatches every tap on the add-password screen through one listener class, with the action
 * chosen by the id given at construction. Most branches read or write AddPasswordActivity state,
 * including its static passwordInput, confirmPasswordInput and instance fields, so those must be
 * set before a tap arrives. Branch 1 builds the password-generation dialog and wires its controls
 * to PasswordGenerateClickListener and DialogClickListener. Branch 3 validates the form and hands
 * the save to a BackgroundJob on its own thread. The other branches toggle masking, copy fields to
 * the clipboard, open the link or leave the screen.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AddPasswordClickListener implements View.OnClickListener {
    public final AddPasswordActivity activity;
    /**
     * Selects the branch of onClick: 0 does nothing, 1 to 7 each pick an action, and any other
     * value copies the username field.
     */
    public final int id;

    @Override
    public final void onClick(View view) {
        AddPasswordActivity activity = this.activity;
        switch (this.id) {
            case 0:
                break;
            case 1:
                AddPasswordActivity addKeyActivity = AddPasswordActivity.instance;
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.custom_password_genrate);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                CardView cardView = (CardView) dialog.findViewById(R.id.cardAddParame);
                // Stored in a static field so that PasswordGenerateClickListener, which holds no
                // reference to the dialog, can write a generated password into it.
                AddPasswordActivity.confirmPasswordInput = (TextInputEditText) dialog.findViewById(R.id.txGenPassword);
                CardView cardView2 = (CardView) dialog.findViewById(R.id.cardAdd);
                ((ImageView) dialog.findViewById(R.id.imgRefresh)).setOnClickListener(new PasswordGenerateClickListener(1));
                // The add card uses DialogClickListener with this dialog, the parameters card
                // opens the parameter screen, and the refresh icon fills the field with a new
                // password.
                cardView2.setOnClickListener(new DialogClickListener(dialog, 2));
                cardView.setOnClickListener(new PasswordGenerateClickListener(0));
                dialog.show();
                return;
            case 2:
                // passwordType records which of the two input types is applied; each tap applies
                // the other one and flips the flag between 1 and 0.
                if (activity.passwordType == 1) {
                    AddPasswordActivity.passwordInput.setInputType(144);
                    activity.passwordType = 0;
                } else {
                    AddPasswordActivity.passwordInput.setInputType(129);
                    activity.passwordType = 1;
                }
                return;
            case 3:
                // Ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - activity.mLastClickTime < 500) {
                    return;
                }
                activity.mLastClickTime = SystemClock.elapsedRealtime();
                // Analytics are logged before validation, so every debounced tap is counted,
                // including taps that fail the checks below.
                Bundle bundle = helpers.BundleHelper.createBundle("Button", "Add");
                activity.mFirebaseAnalytics.logEvent("AddUpdatePassword", bundle);
                activity.tempUsername = activity.nameInput.getText().toString().trim();
                activity.tempLink = activity.linkInput.getText().toString().trim();
                activity.serviceInput.getText().toString().trim();
                // tempService receives the trimmed password text, and that is the value the
                // emptiness check below tests.
                activity.tempService = AddPasswordActivity.passwordInput.getText().toString().trim();
                activity.notesInput.getText().toString().trim();
                Log.i("TAG", "onClick");
                if (TextUtils.isEmpty(activity.tempUsername) || activity.tempUsername.trim().equals("")) {
                    activity.nameInput.setError("Please Enter Your Label Name");
                    TextInputEditText textInputEditText = activity.nameInput;
                    textInputEditText.setSelected(true);
                    return;
                } else if (!activity.tempLink.trim().isEmpty() && !activity.tempLink.matches("^(http|https|ftp):\\/\\/[^\\s/$.?#].[^\\s]*$")) {
                    // Reached only for a non-empty link that fails the pattern. The pattern needs
                    // an http, https or ftp scheme and ://, then at least two more characters,
                    // where the first is not whitespace or one of / $ . ? #, and nothing after the
                    // second is whitespace; a scheme plus one character fails.
                    activity.linkInput.setError("Please enter valid link");
                    TextInputEditText textInputEditText2 = activity.linkInput;
                    textInputEditText2.setSelected(true);
                    return;
                } else if (!TextUtils.isEmpty(activity.tempService) && !activity.tempService.trim().equals("")) {
                    // The save runs only when label, link and password all pass. BackgroundJob
                    // with code 6 executes on a fresh single-thread executor, and shutdown lets
                    // that already queued job finish while accepting no more.
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    newSingleThreadExecutor.execute(new BackgroundJob(this, 6));
                    newSingleThreadExecutor.shutdown();
                    return;
                } else {
                    AddPasswordActivity.passwordInput.setError("Please Enter Your Password ");
                    TextInputEditText textInputEditText3 = AddPasswordActivity.passwordInput;
                    textInputEditText3.setSelected(true);
                    return;
                }
            case 4:
                // Clears isAskForLock before finishing; apply writes the change asynchronously.
                PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
                activity.finish();
                return;
            case 5:
                // An empty field leaves the clipboard untouched and shows no toast; the same holds
                // for the password and username copy branches.
                if (!activity.linkInput.getText().toString().isEmpty()) {
                    ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Link Copy", activity.linkInput.getText().toString()));
                    Toast.makeText(activity, activity.getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 6:
                if (!AddPasswordActivity.passwordInput.getText().toString().isEmpty()) {
                    ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Password Copy", AddPasswordActivity.passwordInput.getText().toString()));
                    Toast.makeText(activity, activity.getString(R.string.password_copied), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 7:
                // The text is not trimmed here, unlike in the save branch, so a leading or
                // trailing space makes the match fail and shows the toast instead.
                String trim = activity.linkInput.getText().toString();
                if (trim.matches("^(http|https|ftp):\\/\\/[^\\s/$.?#].[^\\s]*$")) {
                    Uri parse = Uri.parse(trim);
                    // An ACTION_VIEW intent lets the system choose an app that can open the URI.
                    activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                    return;
                }
                Toast.makeText(AddPasswordActivity.instance, activity.getString(R.string.please_enter_valid_link), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Reached for any id not listed above, and copies the username or email field.
                if (!activity.serviceInput.getText().toString().isEmpty()) {
                    ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Username / Email Copy", activity.serviceInput.getText().toString()));
                    Toast.makeText(activity, activity.getString(R.string.username_email_copied), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

    public AddPasswordClickListener(AddPasswordActivity addPasswordActivity, int i) {
        this.activity = addPasswordActivity;
        this.id = i;
    }
}
