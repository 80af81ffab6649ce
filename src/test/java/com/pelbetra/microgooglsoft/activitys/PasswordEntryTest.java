/*
 * Tests AddPasswordActivity in add mode, started with a null intent, and in edit mode, started
 * with an "element" extra holding a SecureElement. It also tests the generator dialog and
 * PasswordParameterActivity. passwordInput and confirmPasswordInput are static, as are the
 * parameter screen's switches and field, so they are reached through the class and shared between
 * screens. The parameter screen writes confirmPasswordInput, and the dialog's add card copies that
 * into passwordInput. Results are read only after await sees the screen finishing. seed and stored
 * come from PasswordTestBase.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.pelbetra.microgooglsoft.PasswordTestBase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.password.PasswordDetails;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PasswordEntryTest extends PasswordTestBase {

    /**
     * The "element" extra selects edit mode: the screen fills its fields from that element and
     * shows updateCard instead of addCard.
     */
    private static AddPasswordActivity edit(SecureElement element) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPasswordActivity.class)
                .putExtra("element", element);
        return start(AddPasswordActivity.class, intent);
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Called only after a copy tap has set a clip, so a primary clip is present.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void addShowsEachErrorThenSavesOnce() throws Exception {
        // A null intent means add mode, so updateCard is hidden.
        AddPasswordActivity a = start(AddPasswordActivity.class, null);
        assertEquals(View.GONE, a.updateCard.getVisibility());
        // Each idle(600) before a tap waits past the 500 ms window in which repeat taps are
        // ignored.
        idle(600);
        // Errors appear one at a time, in the order name, link, password, and nothing is stored
        // while any check fails.
        a.addCard.performClick();
        assertNotNull(a.nameInput.getError());
        a.nameInput.setText("Mail");
        a.linkInput.setText("not a url");
        idle(600);
        a.addCard.performClick();
        assertNotNull(a.linkInput.getError());
        a.linkInput.setText("https://mail.example.com");
        idle(600);
        a.addCard.performClick();
        assertNotNull(AddPasswordActivity.passwordInput.getError());
        assertTrue(stored().isEmpty());

        AddPasswordActivity.passwordInput.setText("s3cret");
        a.serviceInput.setText("me@example.com");
        a.notesInput.setText("work");
        idle(600);
        a.addCard.performClick();
        a.addCard.performClick(); // a second tap within 500 ms is ignored
        await(a::isFinishing);
        List<SecureElement> all = stored();
        assertEquals(1, all.size());
        assertEquals("Mail", all.get(0).getTitle());
        PasswordDetails d = (PasswordDetails) all.get(0).getDetail();
        // The username takes the name field's value "Mail"; the email typed into serviceInput is
        // stored as the service.
        assertEquals("Mail", d.getUsername());
        assertEquals("https://mail.example.com", d.getLink());
        assertEquals("s3cret", d.getPassword());
        assertEquals("me@example.com", d.getService());
        assertEquals("work", d.getNotes());
    }

    @Test
    public void updateRewritesTheEntryAndDeleteAsksFirst() throws Exception {
        // seed takes title, link, password and service. The empty link here still passes update,
        // while "not a url" fails add.
        SecureElement bank = seed("Bank", "", "old", "me");
        AddPasswordActivity a = edit(bank);
        assertEquals(View.VISIBLE, a.updateCard.getVisibility());
        assertEquals(View.GONE, a.addCard.getVisibility());
        assertEquals("Bank", a.nameInput.getText().toString());
        a.nameInput.setText("Bank2");
        AddPasswordActivity.passwordInput.setText("new");
        a.updateCard.performClick();
        await(a::isFinishing);
        List<SecureElement> all = stored();
        assertEquals(1, all.size());
        SecureElement updated = all.get(0);
        // Update rewrites the same entry: one element, the same id, the new title and password,
        // and modifiedAt set.
        assertEquals(bank.getId(), updated.getId());
        assertEquals("Bank2", updated.getTitle());
        assertEquals("new", ((PasswordDetails) updated.getDetail()).getPassword());
        assertNotNull(updated.getModifiedAt());

        AddPasswordActivity b = edit(updated);
        // Delete asks first: "No" closes the dialog and keeps the entry, while "Yes" removes it
        // and finishes the screen.
        b.imgDelete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnNo).performClick();
        await(() -> !confirm.isShowing());
        assertFalse(b.isFinishing());
        assertEquals(1, stored().size());
        b.imgDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        await(b::isFinishing);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void entryScreenCopiesOpensAndShowsPassword() throws Exception {
        AddPasswordActivity a = edit(seed("Mail", "https://mail.example.com", "s3cret", "me@example.com"));
        // Each copy icon puts its own field on the clipboard and toasts the matching string.
        a.imgCopyLink.performClick();
        assertEquals("https://mail.example.com", clip());
        assertEquals(a.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());
        a.imgCopyEmail.performClick();
        assertEquals("me@example.com", clip());
        assertEquals(a.getString(R.string.username_email_copied), ShadowToast.getTextOfLatestToast());
        a.imgPasswordCopy.performClick();
        assertEquals("s3cret", clip());
        assertEquals(a.getString(R.string.password_copied), ShadowToast.getTextOfLatestToast());

        // Redirect starts ACTION_VIEW with the link as the intent's data.
        a.imgRedirect.performClick();
        Intent open = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://mail.example.com", open.getDataString());
        // A link without a scheme such as "mail.example" starts nothing and toasts
        // please_enter_valid_link instead.
        a.linkInput.setText("mail.example");
        a.imgRedirect.performClick();
        assertNull(nextStarted(a));
        assertEquals(a.getString(R.string.please_enter_valid_link), ShadowToast.getTextOfLatestToast());

        // TYPE_MASK_VARIATION isolates the variation bits from the class and flag bits, so the
        // compare sees only visible versus hidden password.
        int variation = InputType.TYPE_MASK_VARIATION;
        // The eye icon toggles: the first click shows the password, and the second hides it again.
        a.imgHidePassword.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                AddPasswordActivity.passwordInput.getInputType() & variation);
        a.imgHidePassword.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                AddPasswordActivity.passwordInput.getInputType() & variation);
    }

    @Test
    public void generatorDialogAndScreenFillThePassword() throws Exception {
        AddPasswordActivity a = start(AddPasswordActivity.class, null);
        // In the dialog, refresh writes a new 8-character password to confirmPasswordInput on each
        // click, and cardAdd copies it into passwordInput and closes the dialog.
        a.generateButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgRefresh).performClick();
        String first = AddPasswordActivity.confirmPasswordInput.getText().toString();
        assertEquals(8, first.length());
        dialog.findViewById(R.id.imgRefresh).performClick();
        assertNotEquals(first, AddPasswordActivity.confirmPasswordInput.getText().toString());
        dialog.findViewById(R.id.cardAdd).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(AddPasswordActivity.confirmPasswordInput.getText().toString(),
                AddPasswordActivity.passwordInput.getText().toString());

        a.generateButton.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // cardAddParame opens PasswordParameterActivity while the dialog stays open.
        second.findViewById(R.id.cardAddParame).performClick();
        Intent next = nextStarted(a);
        assertEquals(PasswordParameterActivity.class.getName(), next.getComponent().getClassName());
        PasswordParameterActivity p = start(PasswordParameterActivity.class, next);
        // layout is run first so findViewByPosition can find the chip; position 3 is the "16"
        // chip.
        layout(p.lengthRecycler);
        p.lengthRecycler.getLayoutManager().findViewByPosition(3).performClick(); // "16"
        String made = PasswordParameterActivity.passwordField.getText().toString();
        assertEquals(16, made.length());
        // Lowercase is the only group switched on by default.
        assertTrue(made.matches("[a-z]+"));
        // Turning upper on and lower off leaves only uppercase letters.
        PasswordParameterActivity.upperSwitch.performClick();
        PasswordParameterActivity.lowerSwitch.performClick();
        assertTrue(PasswordParameterActivity.passwordField.getText().toString().matches("[A-Z]{16}"));
        // Switching off the only group still on is refused, so the switch stays checked.
        PasswordParameterActivity.upperSwitch.performClick(); // the last group on stays on
        assertTrue(PasswordParameterActivity.upperSwitch.isChecked());

        made = PasswordParameterActivity.passwordField.getText().toString();
        // doneCard writes the password into confirmPasswordInput; cardAdd on the dialog left open
        // then copies it into passwordInput.
        p.doneCard.performClick();
        assertTrue(p.isFinishing());
        assertEquals(made, AddPasswordActivity.confirmPasswordInput.getText().toString());
        second.findViewById(R.id.cardAdd).performClick();
        assertEquals(made, AddPasswordActivity.passwordInput.getText().toString());
    }

    @Test
    public void generatorKeepsTheLengthAndOnlyTheGroupsSwitchedOn() throws Exception {
        PasswordParameterActivity p = start(PasswordParameterActivity.class, null);
        // Each length chip makes a password whose length equals the chip's label.
        for (int i = 0; i < p.lengthAdapter.getItemCount(); i++) {
            layout(p.lengthRecycler);
            View chip = p.lengthRecycler.getLayoutManager().findViewByPosition(i);
            chip.performClick();
            String label = ((TextView) chip.findViewById(R.id.txtLength)).getText().toString();
            assertEquals(Integer.parseInt(label), PasswordParameterActivity.passwordField.length());
        }
        Switch[] groups = {PasswordParameterActivity.lowerSwitch, PasswordParameterActivity.upperSwitch,
                PasswordParameterActivity.numberSwitch, PasswordParameterActivity.symbolSwitch};
        // The values 1 to 15 cover every non-empty set of groups, with bits 1 lower, 2 upper, 4
        // digit and 8 symbol; for example, 5 means lower and digits.
        for (int on = 1; on < 16; on++) {
            // Groups are switched on before others are switched off, so at least one stays on and
            // the last-group guard never blocks a click.
            for (int g = 0; g < 4; g++) if ((on >> g & 1) == 1 && !groups[g].isChecked()) groups[g].performClick();
            for (int g = 0; g < 4; g++) if ((on >> g & 1) == 0 && groups[g].isChecked()) groups[g].performClick();
            // seen ORs one bit per character class over five passwords, with bit 16 for anything
            // outside the groups. Equality means every chosen group appeared and no other did.
            int seen = 0;
            for (int n = 0; n < 5; n++) {
                p.refreshButton.performClick();
                String made = PasswordParameterActivity.passwordField.getText().toString();
                // 30 is the length left by the last chip clicked in the loop above.
                assertEquals(30, made.length());
                for (char c : made.toCharArray()) {
                    seen |= Character.isLowerCase(c) ? 1 : Character.isUpperCase(c) ? 2
                            : Character.isDigit(c) ? 4 : "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".indexOf(c) >= 0 ? 8 : 16;
                }
            }
            assertEquals("groups " + on, on, seen);
        }
    }
}
