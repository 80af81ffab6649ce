/*
 * Runs sign-in, backup, restore and deletion of Drive backups end to end through MainActivity's
 * tabs, with LocalDriveServer receiving the uploads. Each test starts its own server. The static
 * entry list, encryption key and card timers are cleared both before and after each test, because
 * they outlive any single test. Helpers reach the screens as a user would: tab, settings,
 * openSync, signIn and openSignedIn. Backup work finishes off the main thread, so until polls
 * while running the main looper. Results are read from the server's stored files, the preferences,
 * toasts and the latest dialog.
 */
package com.pelbetra.microgooglsoft.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.PasswordTestBase;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.pelbetra.microgooglsoft.activitys.PremiumActivity;
import com.pelbetra.microgooglsoft.activitys.PremiumTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.list.EntryCardAdapter;
import billing.BillingConnection;
import drive.LocalDriveServer;

/** Backup and sync on Google Drive, against the local Drive server and the sign-in stand-in. */
@Config(qualifiers = "h1200dp")
public class BackupSyncTest extends PasswordTestBase {
    /**
     * Base32 secret for the TOTP entry that addData adds.
     */
    private static final String SECRET = "JBFHX9CSUMMI2IFV";
    private LocalDriveServer server;
    /**
     * Created lazily by tab on first use, and set back to null to force a new activity.
     */
    private MainActivity main;

    @Before
    public void startDrive() throws Exception {
        // Clearing before as well as after means state left by an earlier test cannot leak in.
        resetBackupState();
        // stopDrive undoes this by stopping the server and clearing the drive.root.url system
        // property.
        server = LocalDriveServer.startAndUse();
    }

    @After
    public void stopDrive() {
        server.stop();
        System.clearProperty("drive.root.url");
        resetBackupState();
    }

    private static void resetBackupState() {
        // Timers are cancelled first so that none keeps running against the entries and key being
        // cleared.
        EntryCardAdapter.cancelTimers();
        EntryList.entries.clear();
        EntryCardAdapter.encryptionKey = null;
    }

    // ---- helpers: the app's screens as a user reaches them ----

    private static void until(BooleanSupplier done) throws Exception {
        // Polls up to 1500 times at 10 ms each, about 15 seconds of real time. Each round runs the
        // main looper so results posted back from background work are handled. The final assert
        // fails with "timed out" if the condition never held.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void premium() {
        // Both the recorded store purchase and the preference are set, so either check sees a
        // premium user.
        BillingConnection.recordPurchase(PremiumTest.monthly(true));
        prefs().edit().putBoolean(PrefUtil.IS_PREMIUM_USER, true).commit();
    }

    private Fragment shown() {
        // Lets the fragment transaction from a click run before the fragment in framelayout is
        // read.
        idle(10);
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private Fragment tab(int id) {
        if (main == null) {
            // setup takes the activity through create, start and resume, so its bottom navigation
            // exists before it is used.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.bottomNavigationView.setSelectedItemId(id);
        return shown();
    }

    private SettingsFragment settings() {
        return (SettingsFragment) tab(R.id.navigation_settings);
    }

    /** Settings, then Backup and sync. */
    private SyncBackupFragment openSync() {
        settings().backupLayout.performClick();
        return (SyncBackupFragment) shown();
    }

    /** Google sign-in: the started sign-in screen's answer goes back to the fragment. */
    private void signIn(SyncBackupFragment f) {
        f.signInButton.performClick();
        // The click must start an activity for result. That intent is run through
        // SignInHubActivity, and the hub's result code and intent are delivered back to main.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, started.intent).create().get();
        shadowOf(main).receiveResult(started.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle(10);
    }

    /** Backup and sync, switched on and signed in. */
    private SyncBackupFragment openSignedIn() {
        // The switch preference is written before the screen opens, so the sign-in button shows
        // without the premium check that a switch click makes.
        prefs().edit().putBoolean(PrefUtil.isBackUpEnable, true).commit();
        SyncBackupFragment f = openSync();
        signIn(f);
        return f;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has shown, when the latest one is closed, or when it has no
        // txtSuccessText. This lets until wait for a result dialog and lets tests assert that none
        // appeared.
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.txtSuccessText);
        return t == null ? null : t.getText().toString();
    }

    private String str(int id) {
        return main.getString(id);
    }

    private void addData() throws Exception {
        tab(R.id.navigation_authenticator);
        // Adds one TOTP entry, one HOTP entry at counter 5, and two passwords, so both parts of a
        // backup have data; the authenticator tab is shown before keyManager is used.
        MainActivity.keyManager.addEntry(new Entry("otpauth://totp/Acme:bob?secret=" + SECRET));
        MainActivity.keyManager.addEntry(new Entry("otpauth://hotp/Bank:eve?secret=GEZDGNBVGY3TQOJQ&counter=5"));
        seed("Mail", "m.example", "pw1", "me");
        seed("Shop", "", "pw2", "you");
    }

    /** Backs up from Backup and sync and waits for its result dialog. */
    private void backUp(SyncBackupFragment f) throws Exception {
        f.backupButton.performClick();
        // The progress layout and text are checked right after the click, before until runs the
        // looper, so they reflect the upload while it is in flight.
        assertEquals(View.VISIBLE, f.progressLayout.getVisibility());
        assertEquals(str(R.string.processing_to_backup_data), f.processingText.getText().toString());
        until(() -> dialogText() != null);
        assertEquals(str(R.string.backup_done), dialogText());
        assertEquals(View.GONE, f.progressLayout.getVisibility());
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (LocalDriveServer.StoredFile file : server.files()) {
            // Every upload must sit in appDataFolder. Names are cut at their last underscore, so
            // secure_element_database-wal_123 becomes secure_element_database-wal, and they are
            // then sorted in natural order.
            assertEquals(List.of("appDataFolder"), file.parents);
            out.add(file.name.substring(0, file.name.lastIndexOf('_')));
        }
        out.sort(null);
        return out;
    }

    private static List<String> entriesJson() throws Exception {
        List<String> out = new ArrayList<>();
        for (Entry e : EntryList.entries) {
            // Entries are compared as JSON text, so order and every field must match.
            out.add(e.toJSON().toString());
        }
        return out;
    }

    private static List<String> titles() {
        List<String> out = new ArrayList<>();
        for (SecureElement e : stored()) {
            out.add(e.getTitle());
        }
        return out;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets an active Wi-Fi network whose state and connected flag follow online, which drives
        // the no-internet paths.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online));
    }

    // ---- the jobs ----

    @Test
    public void signInShowsTheAccountAndSignOutReturnsToSignedOut() {
        SyncBackupFragment f = openSync();
        assertEquals(View.GONE, f.signInButton.getVisibility());
        // Backup is for premium users: for others the switch goes back off and PremiumActivity opens.
        f.backupSwitch.performClick();
        idle(600);
        assertEquals(PremiumActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(f.backupSwitch.isChecked());
        assertFalse(prefs().getBoolean(PrefUtil.isBackUpEnable, false));

        premium();
        f.backupSwitch.performClick();
        assertTrue(prefs().getBoolean(PrefUtil.isBackUpEnable, false));
        assertEquals(View.VISIBLE, f.signInButton.getVisibility());

        signIn(f);
        assertEquals(str(R.string.sign_in_success), ShadowToast.getTextOfLatestToast());
        assertEquals(SignInHubActivity.DEFAULT_ACCOUNT, f.accountText.getText().toString());
        assertEquals(View.VISIBLE, f.menuImage.getVisibility());
        assertEquals(View.GONE, f.signInButton.getVisibility());
        assertEquals(View.VISIBLE, f.backupButton.getVisibility());
        assertEquals(View.VISIBLE, f.restoreButton.getVisibility());

        f.menuImage.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txtLogout).performClick();
        idle(10);
        assertEquals(str(R.string.dash), f.accountText.getText().toString());
        assertEquals(View.GONE, f.menuImage.getVisibility());
        assertEquals(View.GONE, f.backupLayout.getVisibility());
        assertFalse(f.backupSwitch.isChecked());
        assertFalse(prefs().getBoolean(PrefUtil.isBackUpEnable, true));
        assertNull(signin.GoogleSignInHelper.getSignedInAccount(main));
    }

    @Test
    public void backUpSendsTheEntriesAndThePasswordDatabase() throws Exception {
        SyncBackupFragment f = openSignedIn();
        f.backupButton.performClick();
        // With no entries and no passwords, the backup button only shows a toast and uploads
        // nothing.
        assertEquals(str(R.string.no_data_found_for_backup), ShadowToast.getTextOfLatestToast());
        // Passwords and no key yet: the backup goes up with no entries.
        seed("Mail", "m.example", "pw1", "me");
        backUp(f);
        // Four files go up: the entries file named after this device, plus the password database
        // and its -shm and -wal files.
        assertEquals(List.of("secrets.dat_" + Build.MANUFACTURER + "_" + Build.MODEL, "secure_element_database",
                "secure_element_database-shm", "secure_element_database-wal"), names());
        // With no entries, the entries file holds the JSON text of an empty array.
        assertEquals("[]", new String(sentEntries(), StandardCharsets.UTF_8));
        // MainActivity's receiver hears the finished backup.
        until(() -> prefs().getLong(PrefUtil.lastUpdatedTime, 0) > 0);

        // A second backup replaces the first; its entries need no key of this install, and the
        // entries held go up even with secrets.dat gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        addData();
        assertTrue(new File(main.getFilesDir(), "secrets.dat").delete());
        // The first result dialog was closed above, so until waits for this backup's own dialog.
        backUp(openSync());
        // Four again rather than eight, because the second upload replaced the first set.
        assertEquals(4, server.files().size());
        List<String> sent = new ArrayList<>();
        for (Entry e : EntryCardAdapter.parseEntries(sentEntries())) {
            sent.add(e.toJSON().toString());
        }
        assertEquals(entriesJson(), sent);
    }

    private byte[] sentEntries() {
        // Takes the first file whose name starts with secrets.dat_; get throws if the backup sent
        // none.
        return server.files().stream().filter(x -> x.name.startsWith("secrets.dat_")).findFirst().get().content;
    }

    @Test
    public void restoreOnAFreshInstallBringsTheEntriesAndPasswordsBack() throws Exception {
        addData();
        List<String> entries = entriesJson();
        backUp(openSignedIn());
        // The result dialog is closed so that the dialog dialogText finds later is the restore's
        // own.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // A fresh install: the app's files, databases and preferences are gone; Drive keeps the backup.
        closeDatabase();
        // The database is closed before its files are deleted, and static state is reset, so
        // nothing from the first install remains in memory.
        resetBackupState();
        resetProcessState();
        // getDatabasePath("x").getParentFile() gives the databases directory without a real
        // database name, and every delete must succeed.
        for (File dir : new File[] {main.getFilesDir(), main.getCacheDir(), main.getDatabasePath("x").getParentFile()}) {
            for (File file : dir.listFiles()) {
                assertTrue(file.delete());
            }
        }
        prefs().edit().clear().commit();
        // With main null, the next tab call builds a new MainActivity, as on a new launch.
        main = null;
        SyncBackupFragment f = openSignedIn();
        assertEquals(0, EntryList.entries.size());
        assertEquals(List.of(), titles());

        f.restoreButton.performClick();
        assertEquals(str(R.string.processing_to_restore_data), f.processingText.getText().toString());
        until(() -> dialogText() != null);
        assertEquals(str(R.string.restore_done), dialogText());
        assertEquals(entries, entriesJson());
        // The restore also wrote secrets.dat, since readEntries finds as many entries as are held
        // in memory.
        assertEquals(entries.size(), EntryCardAdapter.readEntries(main).size());
        assertEquals(List.of("Mail", "Shop"), titles());
        assertEquals(2, ((AuthenticatorFragment) tab(R.id.navigation_authenticator)).recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((PasswordManagerFragment) tab(R.id.navigation_password)).adapter.getItemCount());
    }

    @Test
    public void restoreWithoutABackupOrWithDriveDownIsNoSuccess() throws Exception {
        SyncBackupFragment f = openSignedIn();
        f.restoreButton.performClick();
        // A failed restore shows a toast and no result dialog, so the wait is on the progress view
        // hiding instead.
        until(() -> f.progressLayout.getVisibility() == View.GONE);
        assertEquals(str(R.string.no_backup_found_when_restore_data), ShadowToast.getTextOfLatestToast());
        assertNull(dialogText());

        // With the server stopped the request fails, which gives the generic error toast instead
        // of the no-backup toast.
        server.stop();
        f.restoreButton.performClick();
        until(() -> f.progressLayout.getVisibility() == View.GONE);
        assertEquals(str(R.string.an_error_occurred), ShadowToast.getTextOfLatestToast());
        assertNull(dialogText());
        assertFalse(MainActivity.keepAuthenticatorTab);
    }

    @Test
    public void theLastBackupsDeviceAndTimeShow() throws Exception {
        addData();
        SyncBackupFragment f = openSignedIn();
        // Opening the screen starts a check for a last backup; while none exists, the device text
        // is a dash.
        until(() -> f.checkingLayout.getVisibility() == View.GONE);
        assertEquals(str(R.string.dash), f.deviceText.getText().toString());
        backUp(f);

        // Reopening reruns the check, which now finds this device's backup and shows its maker,
        // model and just_now.
        SyncBackupFragment again = openSync();
        until(() -> again.checkingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.backupDataLayout.getVisibility());
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, again.deviceText.getText().toString());
        assertEquals(str(R.string.just_now), again.syncTimeText.getText().toString());
        assertEquals(View.VISIBLE, again.backupDoneImage.getVisibility());
    }

    @Test
    public void homeSyncIconBacksUpForPremiumAndAutoBackupSwitchIsSaved() throws Exception {
        // For a user who is not premium, the home sync icon opens PremiumActivity instead of
        // backing up.
        tab(R.id.navigation_authenticator).getView().findViewById(R.id.imgSync).performClick();
        assertEquals(PremiumActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        premium();
        addData();
        SyncBackupFragment f = openSignedIn();
        // Each tap flips isAutoBackup and saves it immediately.
        f.autoBackupSwitch.performClick();
        assertTrue(prefs().getBoolean(PrefUtil.isAutoBackup, false));
        f.autoBackupSwitch.performClick();
        assertFalse(prefs().getBoolean(PrefUtil.isAutoBackup, true));

        AuthenticatorFragment home = (AuthenticatorFragment) tab(R.id.navigation_authenticator);
        // secrets.dat is deleted so that the home icon's backup must also send the entries held in
        // memory.
        assertTrue(new File(main.getFilesDir(), "secrets.dat").delete());
        home.syncImage.performClick();
        assertEquals(View.VISIBLE, home.syncAnimationView.getVisibility());
        until(() -> dialogText() != null);
        assertEquals(str(R.string.backup_done), dialogText());
        assertEquals(View.VISIBLE, home.syncImage.getVisibility());
        // The same four files that a backup from Settings sends.
        assertEquals(4, server.files().size());

        // A failed upload is reported once, by its toast, and not as a finished backup.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The server stops only after the dialog is closed, so any dialog seen afterwards would
        // have to be a new one.
        server.stop();
        home.syncImage.performClick();
        // The sync icon reappearing marks the end of the failed attempt.
        until(() -> home.syncImage.getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.an_error_occurred), ShadowToast.getTextOfLatestToast());
        assertNull(dialogText());
    }

    @Test
    public void deleteTheDriveBackupFromSettings() throws Exception {
        addData();
        backUp(openSignedIn());
        // Two rounds: the first deletes the backup and the second finds none to delete. Both leave
        // the server empty.
        for (int i = 0; i < 2; i++) {
            settings().deleteBackupLayout.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
            // The confirm click shows a ProgressDialog as the latest dialog; the cast fails if
            // another kind of dialog is shown.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            until(() -> !progress.isShowing());
            assertEquals(str(i == 0 ? R.string.backup_deleted : R.string.no_backup_founds_to_delete),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.files().size());
        }
        // Deleting the backup also sets the backup switch's preference off.
        assertFalse(prefs().getBoolean(PrefUtil.isBackUpEnable, true));
    }

    @Test
    public void withoutNetworkEachShowsNoInternet() throws Exception {
        premium();
        addData();
        // The device is offline before the screen opens, so the sign-in click is refused and no
        // sign-in activity starts.
        setOnline(false);
        prefs().edit().putBoolean(PrefUtil.isBackUpEnable, true).commit();
        SyncBackupFragment f = openSync();
        f.signInButton.performClick();
        assertEquals(str(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        setOnline(true);
        signIn(f);
        // Signing in while online and then going offline means each action below reaches its
        // network check with an account.
        setOnline(false);
        // i picks the action: 0 is the backup button, 1 restore, 2 the Settings delete row, 3 the
        // home sync icon.
        for (int i = 0; i < 4; i++) {
            // Clearing the toasts each round means a no-internet toast from an earlier round
            // cannot satisfy this round's check.
            ShadowToast.reset();
            (i == 0 ? f.backupButton : i == 1 ? f.restoreButton : i == 2 ? settings().deleteBackupLayout
                    : ((AuthenticatorFragment) tab(R.id.navigation_authenticator)).syncImage).performClick();
            idle(10);
            assertEquals(str(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        }
        // None of the four actions uploaded anything.
        assertEquals(0, server.files().size());
    }
}
