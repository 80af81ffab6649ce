/*
 * Drives the manual add-key form, reached from MainActivity's floating button and then the
 * manual-entry row, and submitted with addCard. openAddKey checks that the started intent targets
 * AddKeyActivity before starting it. The add helper sets all four fields, clears the error on the
 * field under test, taps Add and returns that field's error. Empty and range checks run on the
 * tap. The secret is checked, and the entry saved, only once the interstitial closes. That is why
 * the first test finds EntryList.entries empty right after the tap and filled after idling.
 * startMain and list come from OtpAppTest.
 */
package com.pelbetra.microgooglsoft.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.Database.OtpType;
import com.pelbetra.microgooglsoft.OtpAppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.HashAlgorithm;

import org.junit.Test;

public class OtpAddKeyTest extends OtpAppTest {
    /** The manual-entry screen, opened from the list's add menu. */
    private static AddKeyActivity openAddKey(MainActivity main) {
        main.findViewById(R.id.btnFloating).performClick();
        main.findViewById(R.id.manuallyLayout).performClick();
        Intent intent = nextStarted(main);
        assertEquals(AddKeyActivity.class.getName(), intent.getComponent().getClassName());
        AddKeyActivity add = start(AddKeyActivity.class, intent);
        idle(600);
        return add;
    }

    /** Fills the form, taps Add and returns the error shown on field, or null. */
    private static CharSequence add(AddKeyActivity a, String label, String account, String secret, String period,
                                    TextInputEditText field) {
        a.labelInput.setText(label);
        a.accountNameInput.setText(account);
        a.secretKeyInput.setText(secret);
        a.refreshInput.setText(period);
        // The error is cleared first, so a leftover error from the previous call cannot pass as
        // the new one.
        field.setError(null);
        idle(600);
        a.addCard.performClick();
        idle(100);
        return field.getError();
    }

    @Test
    public void aValidKeyIsSavedAfterTheInterstitialAndShownInTheList() {
        MainActivity main = startMain();
        AddKeyActivity add = openAddKey(main);
        // premiumBilling holds the loaded interstitial; its being present is what delays the save
        // until the ad closes.
        assertNotNull("interstitial loaded", add.premiumBilling);
        // Spinner index 1 gives SHA256, as the later assert shows.
        add.algorithmSpinner.setSelection(1);
        // The stored label is trimmed to "Acme". The spaced lower-case secret must decode as
        // "JBSWY3DPEHPK3PXP". "45.0" is accepted as a period of 45.
        add.labelInput.setText(" Acme ");
        add.accountNameInput.setText("bob");
        add.secretKeyInput.setText("jbsw y3dp ehpk 3pxp");
        add.refreshInput.setText("45.0");
        add.addCard.performClick();
        assertTrue("saved only when the ad closes", EntryList.entries.isEmpty());

        idle(100);
        assertTrue(add.isFinishing());
        Entry entry = EntryList.entries.get(0);
        assertEquals(OtpType.TOTP, entry.getType());
        assertEquals(HashAlgorithm.SHA256, entry.getAlgorithm());
        assertEquals(45, entry.getPeriod());
        assertEquals("bob", entry.getAccount());
        // The expected code comes from the same generator, given the decoded secret, the
        // Robolectric clock in seconds, a period of 45, 6 digits and SHA256.
        assertEquals(Entry.generateTOTP(Entry.decodeBase32("JBSWY3DPEHPK3PXP"),
                org.robolectric.shadows.ShadowSystem.currentTimeMillis() / 1000, 45, 6, HashAlgorithm.SHA256),
                entry.getCurrentOTP());
        // The list's first card shows the trimmed label and the entry's current code.
        View card = list(main).getChildAt(0);
        assertEquals("Acme", text(card, R.id.txtEntryLabel));
        assertEquals(entry.getCurrentOTP(), text(card, R.id.txtEntryCode));
    }

    @Test
    public void eachMissingOrOutOfRangeFieldAndABadSecretShowsItsError() {
        MainActivity main = startMain();
        AddKeyActivity a = openAddKey(main);
        String ok = "JBSWY3DPEHPK3PXP";
        // A label of only spaces counts as missing, and so does a secret of one space.
        assertEquals(a.getString(R.string.labelName), add(a, "  ", "bob", ok, "30", a.labelInput));
        assertEquals(a.getString(R.string.accountName), add(a, "Acme", "", ok, "30", a.accountNameInput));
        assertEquals(a.getString(R.string.secretKey), add(a, "Acme", "bob", " ", "30", a.secretKeyInput));
        // An empty period gives the same minimum_second error as 9, and 121 gives max_second.
        assertEquals(a.getString(R.string.minimum_second), add(a, "Acme", "bob", ok, "", a.refreshInput));
        assertEquals(a.getString(R.string.minimum_second), add(a, "Acme", "bob", ok, "9", a.refreshInput));
        assertEquals(a.getString(R.string.max_second), add(a, "Acme", "bob", ok, "121", a.refreshInput));
        // 10 and 120 are accepted; the secret is checked after the interstitial closes.
        assertNull(add(a, "Acme", "bob", "NOT-BASE32!", "120", a.refreshInput));
        assertEquals(a.getString(R.string.error_invalid_secret), a.secretKeyInput.getError());
        // "ABC1" also fails, because the digit 1 is outside the base32 alphabet of A–Z and 2–7.
        assertEquals(a.getString(R.string.error_invalid_secret), add(a, "Acme", "bob", "ABC1", "10", a.secretKeyInput));
        // After every rejected attempt the screen stays open and nothing is saved or listed.
        assertFalse(a.isFinishing());
        assertTrue(EntryList.entries.isEmpty());
        assertEquals(0, list(main).getChildCount());
    }
}
