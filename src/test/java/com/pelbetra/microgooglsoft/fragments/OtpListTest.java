/*
 * Checks the authenticator list's cards: current codes, time left, HOTP advance, search, copy,
 * delete and persistence in secrets.dat. Entries are added through MainActivity.keyManager and
 * read back from the RecyclerView's child views. totpNow and leftNow compute the expected values
 * from Robolectric's shadow clock, which idle advances, so the expectations move with the test's
 * time.
 */
package com.pelbetra.microgooglsoft.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.OtpAppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.HashAlgorithm;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import app.list.EntryCardAdapter;

public class OtpListTest extends OtpAppTest {
    private static final String SECRET = "JBFHX9CSUMMI2IFV";
    /**
     * The HOTP codes asserted below are the ones this secret gives at counters 0, 1 and 5.
     */
    private static final String RFC_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    private static String totpNow() {
        // Uses the shadow clock in seconds, a 30-second period, 6 digits and SHA1. A totp URI that
        // names none of these must produce the same code.
        return Entry.generateTOTP(Entry.decodeBase32(SECRET), ShadowSystem.currentTimeMillis() / 1000, 30, 6, HashAlgorithm.SHA1);
    }

    private static String leftNow() {
        // Seconds left in the current 30-second step, with an s suffix. For example, at clock
        // second 100, 100 % 30 is 10, so it gives 20s.
        return (30 - (ShadowSystem.currentTimeMillis() / 1000) % 30) + "s";
    }

    @Test
    public void cardsShowTheCurrentCodeTimeLeftAndNextCodes() throws Exception {
        MainActivity main = startMain();
        MainActivity.keyManager.addEntry(new Entry("otpauth://totp/Acme:bob?secret=" + SECRET));
        MainActivity.keyManager.addEntry(new Entry("otpauth://hotp/Counter:eve?secret=" + RFC_SECRET));
        View totp = list(main).getChildAt(0);
        String first = text(totp, R.id.txtEntryCode);
        assertEquals(totpNow(), first);
        assertEquals(leftNow(), text(totp, R.id.txtEntryTimeLeft));
        int left = Integer.parseInt(leftNow().replace("s", ""));

        // Once the period is over the card shows the next time step's code.
        idle(left * 1000L + 1000);
        totp = list(main).getChildAt(0);
        assertNotEquals(first, text(totp, R.id.txtEntryCode));
        assertEquals(totpNow(), text(totp, R.id.txtEntryCode));

        // HOTP (RFC 4226 counters 0, 1): the next code on request, with no timer.
        View hotp = list(main).getChildAt(1);
        assertEquals("755224", text(hotp, R.id.txtEntryCode));
        assertEquals(View.GONE, hotp.findViewById(R.id.txtEntryTimeLeft).getVisibility());
        // Next advances the counter from 0 to 1, which changes the code on request.
        hotp.findViewById(R.id.imgEntryNext).performClick();
        assertEquals("287082", text(list(main).getChildAt(1), R.id.txtEntryCode));
    }

    @Test
    public void introWhileEmptySearchByLabelAndEntriesKeptAcrossARestart() throws Exception {
        MainActivity main = startMain();
        assertEquals(0, list(main).getChildCount());
        assertEquals(View.VISIBLE, AuthenticatorFragment.mainScroll.getVisibility());

        MainActivity.keyManager.addEntry(new Entry("otpauth://totp/Acme:bob?secret=" + SECRET));
        MainActivity.keyManager.addEntry(new Entry("otpauth://hotp/Bank:eve?secret=" + RFC_SECRET + "&counter=5"));
        assertEquals(2, list(main).getChildCount());
        assertEquals(View.GONE, AuthenticatorFragment.mainScroll.getVisibility());

        ((AuthenticatorFragment) shown(main)).searchEdit.setText("bA");
        // The filter matches without regard to case: "bA" matches only the Bank entry.
        RecyclerView list = list(main);
        assertEquals(1, list.getChildCount());
        assertEquals("Bank", text(list.getChildAt(0), R.id.txtEntryLabel));

        // secrets.dat holds them encrypted, not in clear text.
        String stored = new String(Files.readAllBytes(new File(main.getFilesDir(), EntryCardAdapter.SECRETS_FILE).toPath()),
                StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so the search covers the raw file bytes.
        assertFalse(stored.contains(SECRET) || stored.contains("Acme"));

        // A new process: nothing in memory, the main screen reads secrets.dat again.
        resetOtpState();
        main = startMain();
        list = list(main);
        assertEquals(2, list.getChildCount());
        assertEquals("Acme", text(list.getChildAt(0), R.id.txtEntryLabel));
        assertEquals(totpNow(), text(list.getChildAt(0), R.id.txtEntryCode));
        // The HOTP entry comes back at its stored counter of 5.
        assertEquals("254676", text(list.getChildAt(1), R.id.txtEntryCode));
        assertEquals(View.GONE, AuthenticatorFragment.mainScroll.getVisibility());
    }

    @Test
    public void copyACodeAndDeleteAnEntry() throws Exception {
        MainActivity main = startMain();
        MainActivity.keyManager.addEntry(new Entry("otpauth://hotp/Counter:eve?secret=" + RFC_SECRET));
        View card = list(main).getChildAt(0);

        card.findViewById(R.id.imgEntryCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the HOTP code at counter 0.
        assertEquals("755224", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.toast_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.imgEntryDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, list(main).getChildCount());
        assertEquals(0, EntryList.entries.size());
        assertEquals(View.VISIBLE, AuthenticatorFragment.mainScroll.getVisibility());
        // The deletion also rewrote secrets.dat, which now reads back empty.
        assertEquals(0, EntryCardAdapter.readEntries(main).size());
    }
}
