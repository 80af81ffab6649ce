/*
 * Gives the OTP screen tests a clean slate and helpers: it cancels adapter timers and clears the
 * entry list, encryption key and scanner frame, starts MainActivity, finds the fragment in its
 * frame, reads card text and draws QR codes as PNG bytes for the scanner or a picked photo. The
 * qualifier asks for a 1200 dp tall screen.
 */
package com.pelbetra.microgooglsoft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.pelbetra.microgooglsoft.fragments.AuthenticatorFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import app.list.EntryCardAdapter;
import com.budiyev.android.codescanner.CodeScanner;

/**
 * Base of the OTP tests: no entries, adapters, key or scanner frame left from another test, and
 * Entry's clock (System.currentTimeMillis) following Robolectric's clock; a screen tall enough for
 * a few cards.
 */
@Config(instrumentedPackages = {"com.pelbetra.microgooglsoft.Database"}, qualifiers = "h1200dp")
public abstract class OtpAppTest extends AppTest {
    // Runs both before and after each test, so timers left by a failed test cannot fire into the
    // next one and the system property is gone when the class ends.
    @Before
    @After
    public void resetOtpState() {
        EntryCardAdapter.cancelTimers();
        EntryList.entries.clear();
        EntryCardAdapter.encryptionKey = null;
        CodeScanner.frameSource = null;
        System.clearProperty(CodeScanner.FRAME_PROPERTY);
    }

    /** The main screen as the app opens it, on the authenticator tab. */
    protected static MainActivity startMain() {
        MainActivity main = start(MainActivity.class, null);
        // 100 ms of looper time lets the authenticator tab's fragment be attached before callers
        // look for it.
        idle(100);
        return main;
    }

    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** The cards the code list shows now. */
    protected static RecyclerView list(MainActivity main) {
        // Idling first runs work posted to the main thread, such as list updates, before the list
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException if another tab's fragment is shown.
        return ((AuthenticatorFragment) shown(main)).recyclerView;
    }

    protected static String text(View card, int id) {
        return ((android.widget.TextView) card.findViewById(id)).getText().toString();
    }

    /** A PNG of the QR code of text (a blank white image for null), as a photo or camera frame. */
    protected static byte[] qrPng(String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A new BitMatrix is all clear, so null text gives a pure white image; encode scales the
        // QR code to fill 240 × 240.
        BitMatrix matrix = text == null ? new BitMatrix(240)
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set module is drawn black, a clear one white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
