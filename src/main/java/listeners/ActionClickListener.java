/*
 * Handles clicks for two password screens, and kind decides which. Kind 2 checks
 * AddPasswordActivity's form, saves the edited entry on the background executor, then finishes the
 * activity. Kind 4 opens a delete confirmation dialog, and both of its buttons get a
 * DeleteAllElementsClickListener built from this listener and the dialog. The details and element
 * fields are used only by kind 2 and are null when the two-argument constructor is used. Any other
 * kind does nothing.
 */
package listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.AddPasswordActivity;
import com.pelbetra.microgooglsoft.fragments.DeleteAllElementsClickListener;
import com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment;
import com.pelbetra.microgooglsoft.password.PasswordDetails;

import java.util.Date;

import background.Handler;

/**
 * The password screens' click listeners merged into one class; {@code kind} picks the action and
 * {@code target} is the screen. Kind 2 (AddPasswordActivity) saves the edited entry; kind 4
 * (PasswordManagerFragment) asks before deleting the selected entries.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * The detail object of the entry being edited; updateElement writes the new input into it in
     * place.
     */
    public final PasswordDetails details;
    /**
     * The stored row being edited. Its id, type, creation date and favorite flag are copied into
     * the row that replaces it.
     */
    public final SecureElement element;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this(target, null, null, kind);
    }

    public ActionClickListener(Object target, PasswordDetails details, SecureElement element, int kind) {
        this.target = target;
        this.details = details;
        this.element = element;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                updateElement((AddPasswordActivity) target);
                return;
            case 4:
                PasswordManagerFragment fragment = (PasswordManagerFragment) target;
                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.setContentView(R.layout.delete_dialog);
                // ColorDrawable(0) is fully transparent, so only the layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog takes the full width,
                // and its height fits the content.
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCancelable(true);
                ((TextView) dialog.findViewById(R.id.confirmText)).setText(R.string.delete_selected_passwords);
                dialog.findViewById(R.id.msgText).setVisibility(View.GONE);
                // Both buttons receive this listener rather than the fragment, with 0 for the no
                // button and 1 for the yes button.
                dialog.findViewById(R.id.btnNo).setOnClickListener(new DeleteAllElementsClickListener(this, dialog, 0));
                dialog.findViewById(R.id.btnYes).setOnClickListener(new DeleteAllElementsClickListener(this, dialog, 1));
                dialog.show();
                return;
            default:
                return;
        }
    }

    /** Same checks as adding; then the row is rewritten with the new detail and modified date. */
    private void updateElement(AddPasswordActivity activity) {
        // The inputs are trimmed first, so a label of only spaces counts as empty.
        String label = activity.nameInput.getText().toString().trim();
        String link = activity.linkInput.getText().toString().trim();
        // passwordInput is a static field of AddPasswordActivity, so it is read through the class
        // rather than the instance.
        String password = AddPasswordActivity.passwordInput.getText().toString().trim();
        // The checks run in a fixed order: label, then link, then password. The first one that
        // fails sets its field's error, selects the field and returns without saving.
        if (label.isEmpty()) {
            activity.nameInput.setError("Please Enter Your Label Name");
            activity.nameInput.setSelected(true);
            return;
        }
        if (!link.isEmpty() && !link.matches("^(http|https|ftp):\\/\\/[^\\s/$.?#].[^\\s]*$")) {
            activity.linkInput.setError("Please enter valid link");
            activity.linkInput.setSelected(true);
            return;
        }
        if (password.isEmpty()) {
            AddPasswordActivity.passwordInput.setError("Please Enter Your Password ");
            AddPasswordActivity.passwordInput.setSelected(true);
            return;
        }
        details.setUsername(label);
        details.setLink(link);
        details.setPassword(password);
        details.setService(activity.serviceInput.getText().toString().trim());
        details.setNotes(activity.notesInput.getText().toString().trim());
        // The replacement keeps the old row's identity fields, takes the label as its title and
        // sets its modified date to now.
        SecureElement updated = new SecureElement(details, label, element.getId(), element.getType(), element.getCreatedAt(), new Date(), element.isFavorite());
        // Room does not allow database access on the main thread, so the update runs on
        // Handler.executor. finish is posted back to the UI thread only after updateElement
        // returns.
        Handler.executor.execute(() -> {
            SecureElementDatabase.createAndGet(activity).getSecureElementDao().updateElement(updated);
            activity.runOnUiThread(activity::finish);
        });
    }
}
