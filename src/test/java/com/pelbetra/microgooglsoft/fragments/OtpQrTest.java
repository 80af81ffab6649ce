/*
 * Drives MainActivity under Robolectric through both ways of adding an OTP entry from a QR code:
 * picking an image through an ACTION_GET_CONTENT result, and scanning with the camera screen.
 * Picked images are served from the shadow content resolver. The scanner reads its frames from a
 * PNG file whose path goes into CodeScanner.frameSource before the activity starts, so rewriting
 * that file changes what the scanner sees next. Each test then checks the latest toast, the static
 * EntryList.entries and the rows of the list. The camera tests poll with real sleeps plus idle,
 * because the scanner decodes frames off the main looper.
 */
package com.pelbetra.microgooglsoft.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.OtpAppTest;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.budiyev.android.codescanner.CodeScanner;

public class OtpQrTest extends OtpAppTest {
    /**
     * The tests read three things back from this URI: the issuer before the colon becomes the
     * label "Acme", the rest of the path becomes the account, and period=60 becomes the entry's
     * period.
     */
    private static final String URI = "otpauth://totp/Acme:bob@example.com?secret=JBFHX9CSUMMI2IFV&algorithm=SHA256&period=60";

    /** Taps "add from image" and returns the picked image (a PNG of the QR of text) to the list. */
    private static void pickImage(MainActivity main, String qrText, int n) throws Exception {
        idle(600);
        main.findViewById(R.id.card_addImg).performClick();
        // Takes the picker intent that this click just recorded, so the result below answers that
        // request.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Each call within one test passes its own n, so every picked image gets its own content
        // URI.
        Uri image = Uri.parse("content://media/external/images/media/" + n);
        // A null qrText gives an image that the app answers with toast_qr_error, as the second
        // test checks.
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(qrPng(qrText)));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        idle(100);
    }

    @Test
    public void aPickedQrImageAddsTheEntryToTheList() throws Exception {
        // The import needs mounted storage; the next test covers the removed case.
        ShadowEnvironment.setExternalStorageState("mounted");
        MainActivity main = startMain();
        pickImage(main, URI, 1);
        assertEquals(main.getString(R.string.add_data), ShadowToast.getTextOfLatestToast());
        RecyclerView list = list(main);
        assertEquals(1, list.getChildCount());
        assertEquals("Acme", text(list.getChildAt(0), R.id.txtEntryLabel));
        assertEquals("bob@example.com", text(list.getChildAt(0), R.id.txtEntryAccount));
        // The period comes from period=60 in the query, not from any default.
        assertEquals(60, EntryList.entries.get(0).getPeriod());
    }

    @Test
    public void imagesWithoutAnAuthenticatorQrOnlyShowAToast() throws Exception {
        MainActivity main = startMain();
        // Set after startMain, so it is the state at pick time, not at start, that blocks the
        // import with the not-accessible toast.
        ShadowEnvironment.setExternalStorageState("removed");
        pickImage(main, URI, 1);
        assertEquals(main.getString(R.string.backup_toast_storage_not_accessible), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState("mounted");
        pickImage(main, null, 2);
        assertEquals(main.getString(R.string.toast_qr_error), ShadowToast.getTextOfLatestToast());
        pickImage(main, "https://example.com/login", 3);
        assertEquals(main.getString(R.string.toast_invalid_qr_code), ShadowToast.getTextOfLatestToast());
        // None of the three rejected picks left an entry behind.
        assertEquals(0, EntryList.entries.size());
        assertEquals(0, list(main).getChildCount());
    }

    @Test
    public void theCameraScanAddsTheEntryAndReturnsToTheList() throws Exception {
        // Granted before the activity starts, so opening the scanner needs no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        // The first frame carries no code, so the first scanner finds nothing before it is closed.
        Files.write(frame.toPath(), qrPng(null));
        CodeScanner.frameSource = frame.getPath();
        MainActivity main = startMain();

        // A scanner left with no code in view reads no more frames.
        main.findViewById(R.id.btnFloating).performClick();
        main.findViewById(R.id.scanQRcodelayout).performClick();
        idle(100);
        ((ScanQrFragment) shown(main)).backButton.performClick();
        idle(100);
        assertTrue(shown(main) instanceof AuthenticatorFragment);

        // Written only after the first scanner is closed; the single entry asserted below shows
        // that the closed scanner did not pick this frame up.
        Files.write(frame.toPath(), qrPng(URI));
        main.findViewById(R.id.card_scanQR).performClick();
        idle(100);
        assertTrue(shown(main) instanceof ScanQrFragment);
        // The stand-in camera decodes the frame on its own thread and posts the result.
        for (int i = 0; i < 200 && !(shown(main) instanceof AuthenticatorFragment); i++) {
            Thread.sleep(50);
            idle(50);
        }
        // Three more frame intervals give the scanner time to read the same code again; the single
        // entry asserted below shows that it stops after the first hit.
        Thread.sleep(3 * CodeScanner.FRAME_INTERVAL_MS);
        idle(100);
        assertTrue(shown(main) instanceof AuthenticatorFragment);
        assertEquals(1, EntryList.entries.size());
        RecyclerView list = list(main);
        assertEquals(1, list.getChildCount());
        assertEquals("Acme", text(list.getChildAt(0), R.id.txtEntryLabel));

        // The list is back as the scanner's back button leaves it: one Back asks to exit.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthenticatorFragment).count());
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
    }

    @Test
    public void theScannerAsksForTheCameraOnceAndLetsItGoWhilePaused() throws Exception {
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        Files.write(frame.toPath(), qrPng(null));
        CodeScanner.frameSource = frame.getPath();
        // Built through a controller so that the test can pause and resume the activity itself.
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        idle(100);
        main.findViewById(R.id.btnFloating).performClick();
        main.findViewById(R.id.scanQRcodelayout).performClick();
        idle(100);
        // No camera permission is granted in this test, so opening the scanner must ask for it.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The screen resumes once the request is answered: it does not ask again.
        ctl.pause().resume();
        idle(100);
        // assertSame on the same request object proves that no new request was recorded on resume.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());

        // Granted: the preview runs while the screen is resumed, and not while it is paused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, this resume starts the preview, and the pause right after
        // stops it.
        ctl.pause().resume();
        ctl.pause();
        // Written while paused, so a preview still running would add an entry within the wait
        // below.
        Files.write(frame.toPath(), qrPng(URI));
        Thread.sleep(3 * CodeScanner.FRAME_INTERVAL_MS);
        idle(100);
        // Still empty: nothing was decoded while the screen was paused.
        assertEquals(0, EntryList.entries.size());
        ctl.resume();
        // After resume the same frame is read, and the entry appears within the polling window.
        for (int i = 0; i < 200 && EntryList.entries.isEmpty(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertEquals(1, EntryList.entries.size());
    }
}
