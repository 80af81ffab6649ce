/*
 * Resets the password-manager state for each test and gives helpers that seed, read and wait on
 * the Room database. Database work goes through Handler.executor; await alternates between that
 * executor and the main looper until a condition holds, and closeDatabase waits on the executor
 * before closing, so the next createAndGet opens the database afresh.
 */
package com.pelbetra.microgooglsoft;

import static org.junit.Assert.fail;

import android.view.View;

import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AddPasswordActivity;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.pelbetra.microgooglsoft.activitys.PasswordParameterActivity;
import com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment;
import com.pelbetra.microgooglsoft.password.PasswordDetails;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.list.AccountListAdapter;
import background.Handler;
import background.SecureElementsLookup;
import storage.ListProvider;

/** Password-manager tests: each gets its own Room database and clean screen statics. */
public abstract class PasswordTestBase extends AppTest {
    @Before
    public void resetPasswordState() throws Exception {
        // Closes any instance still open, so this test's createAndGet starts a new one.
        closeDatabase();
        AccountListAdapter.selectedElements.clear();
        SecureElementsLookup.instances.clear();
        PasswordManagerFragment.deleteCard = null;
        PasswordManagerFragment.elementList = null;
        AddPasswordActivity.instance = null;
        AddPasswordActivity.passwordInput = null;
        AddPasswordActivity.confirmPasswordInput = null;
        PasswordParameterActivity.lowerSwitch = PasswordParameterActivity.upperSwitch = null;
        PasswordParameterActivity.numberSwitch = PasswordParameterActivity.symbolSwitch = null;
        PasswordParameterActivity.passwordField = null;
        // Set back to 8 so a length changed by one test does not carry over.
        PasswordParameterActivity.passwordLength = 8;
        // The password screens are reached from MainActivity, which has set the preferences.
        PrefUtil.preferences = prefs();
    }

    @After
    public void closeDatabase() throws Exception {
        // Waits up to 10 s for an empty task; if the executor runs tasks in order, database work
        // queued earlier has ended before the close. A TimeoutException fails the test.
        Handler.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        SecureElementDatabase.closeInstance();
    }

    /** Runs the database executor and the main looper until the condition holds. */
    protected static void await(BooleanSupplier done) throws Exception {
        // At most 250 rounds with a 20 ms sleep each, about 5 s of sleeping, before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            Handler.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            // idle(0) runs whatever the finished executor work posted back to the main thread.
            idle(0);
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Lays a list out large enough that all its rows are bound. */
    protected static void layout(View list) {
        // 8000 px EXACTLY in both directions makes a RecyclerView create and bind every row, not
        // only the ones a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
    }

    @SuppressWarnings("unchecked")
    protected static List<SecureElement> stored() {
        // createAndGet makes sure the database instance exists before ListProvider reads it.
        SecureElementDatabase.createAndGet(RuntimeEnvironment.getApplication());
        return ListProvider.loadElements();
    }

    protected static SecureElement seed(String title, String link, String password, String user) throws Exception {
        SecureElementDatabase db = SecureElementDatabase.createAndGet(RuntimeEnvironment.getApplication());
        Handler.executor.submit(() -> db.getSecureElementDao().insertNew(new SecureElement(
                new PasswordDetails(title, link, password, user, ""), title, 0, 0, new Date(), null, false)))
                .get(10, TimeUnit.SECONDS);
        List<SecureElement> all = stored();
        // Takes the last row, so this relies on loadElements listing the new one last; an empty
        // list would throw.
        return all.get(all.size() - 1);
    }
}
