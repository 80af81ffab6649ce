/*
 * Exercises the password tab of MainActivity: adding an entry through AddPasswordActivity,
 * filtering the list by title, opening an entry in edit mode, and deleting selected entries after
 * a confirm dialog. seed and stored from PasswordTestBase write to and read from storage directly.
 * The list only shows such changes after the activity is resumed, so the tests drive the kept
 * controller through pause and resume. titles and row lay the RecyclerView out first, since
 * findViewByPosition gives null for a row that is not laid out.
 */
package com.pelbetra.microgooglsoft.fragments;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbetra.microgooglsoft.PasswordTestBase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.AddPasswordActivity;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.list.AccountListAdapter;

public class PasswordListTest extends PasswordTestBase {
    /**
     * Set by openList. nextStarted(main.get()) and the pause and resume calls need it, so openList
     * must run first in each test.
     */
    private ActivityController<MainActivity> main;

    /** The main screen on its password tab, as the bottom navigation opens it. */
    private PasswordManagerFragment openList() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().bottomNavigationView.setSelectedItemId(R.id.navigation_password);
        idle(0);
        // The fragment of the selected tab sits in R.id.framelayout.
        return (PasswordManagerFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private static List<String> titles(PasswordManagerFragment f) {
        layout(f.recyclerView);
        List<String> out = new ArrayList<>();
        // Assumes that every item fits on screen: a position that is not laid out gives a null row
        // and a NullPointerException.
        for (int i = 0; i < f.adapter.getItemCount(); i++) {
            View row = f.recyclerView.getLayoutManager().findViewByPosition(i);
            out.add(((TextView) row.findViewById(R.id.txtElementTitle)).getText().toString());
        }
        return out;
    }

    private static View row(PasswordManagerFragment f, int i) {
        layout(f.recyclerView);
        return f.recyclerView.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void listShowsNewEntriesFiltersByTitleAndOpensEditMode() throws Exception {
        PasswordManagerFragment f = openList();
        // No entries exist yet, so the empty state shows.
        assertEquals(View.VISIBLE, f.noDataLayout.getVisibility());
        f.addPasswordCard.performClick();
        Intent addIntent = nextStarted(main.get());
        assertEquals(AddPasswordActivity.class.getName(), addIntent.getComponent().getClassName());
        AddPasswordActivity add = Robolectric.buildActivity(AddPasswordActivity.class, addIntent).setup().get();
        add.nameInput.setText("Mail");
        // passwordInput is static on AddPasswordActivity, so it is set through the class.
        AddPasswordActivity.passwordInput.setText("pw");
        // The main screen is stopped while the add screen saves, then restarted and resumed before
        // the list is read back.
        main.pause().stop();
        idle(600);
        add.addCard.performClick();
        // Saving may finish after the click returns, so the test waits until the add screen is
        // finishing.
        await(add::isFinishing);
        main.restart().resume();
        assertEquals(List.of("Mail"), titles(f));
        assertEquals(View.VISIBLE, f.showDataLayout.getVisibility());

        seed("Bank", "", "pw", "me");
        // The entry seeded straight into storage shows only after this pause and resume; Bank,
        // added after Mail, is listed first.
        main.pause().resume();
        assertEquals(List.of("Bank", "Mail"), titles(f));
        // "MAI" matches "Mail", so the filter ignores case.
        f.searchbar.setText("MAI");
        assertEquals(List.of("Mail"), titles(f));
        f.searchbar.setText("zzz");
        assertEquals(0, f.adapter.getItemCount());
        // Clearing the search brings back both rows, so row 1 below is Mail.
        f.searchbar.setText("");

        row(f, 1).performClick();
        // The edit event names the button only: no stored entry goes to analytics.
        assertTrue(ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(l -> l.msg.endsWith(" PasswordStorageManager {Button=Edit Password}")));
        Intent edit = nextStarted(main.get());
        // The edit intent carries the chosen entry as a Serializable under "element".
        SecureElement element = (SecureElement) edit.getSerializableExtra("element");
        assertEquals("Mail", element.getTitle());
        AddPasswordActivity opened = start(AddPasswordActivity.class, edit);
        // The update card is visible, which marks the edit mode.
        assertEquals(View.VISIBLE, opened.updateCard.getVisibility());
        assertEquals("Mail", opened.nameInput.getText().toString());
    }

    @Test
    public void selectedEntriesAreDeletedAfterConfirm() throws Exception {
        // Seeded before openList, so the first load already shows A, B and C.
        for (String t : new String[] {"A", "B", "C"}) seed(t, "", "pw", "");
        PasswordManagerFragment f = openList();
        assertEquals(View.GONE, PasswordManagerFragment.deleteCard.getVisibility());
        // A long click starts the selection with A.
        row(f, 0).performLongClick();
        idle(0);
        row(f, 1).performClick(); // while selecting, a tap selects
        idle(0);
        assertNull(nextStarted(main.get()));
        // A and B are selected. deleteCard and selectedElements are static, so they are read
        // through their classes.
        assertEquals(2, AccountListAdapter.selectedElements.size());
        assertEquals(View.VISIBLE, PasswordManagerFragment.deleteCard.getVisibility());

        PasswordManagerFragment.deleteCard.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Answering No leaves all three entries stored.
        confirm.findViewById(R.id.btnNo).performClick();
        assertEquals(3, stored().size());
        PasswordManagerFragment.deleteCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The delete finishes after the click, so the test waits for it; only the unselected C
        // remains.
        await(() -> stored().size() == 1);
        assertEquals("C", stored().get(0).getTitle());
        assertEquals(List.of("C"), titles(f));
        // The delete card hides again once the selection is gone.
        assertEquals(View.GONE, PasswordManagerFragment.deleteCard.getVisibility());

        // Everything selected: the whole table goes and the empty state shows.
        row(f, 0).performLongClick();
        // With C as the only row, that one long click selects everything.
        PasswordManagerFragment.deleteCard.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        await(() -> stored().isEmpty());
        assertEquals(0, f.adapter.getItemCount());
        assertEquals(View.VISIBLE, f.noDataLayout.getVisibility());
    }
}
