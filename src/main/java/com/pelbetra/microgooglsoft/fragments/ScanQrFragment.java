package com.pelbetra.microgooglsoft.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.o0_2;

import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Utilities.QrCodeDecoder;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.Result;

import java.net.MalformedURLException;

/**
 * Screen that adds an account from a QR code. Text comes from the live camera scanner or from the
 * Uri returned to z with request code 104, and both paths end in handleScanResult.
 */
public class ScanQrFragment extends androidx.fragment.app.t_2 implements View.OnClickListener {

  public final String[] cameraPermissions =
      new String[] {"android.permission.CAMERA"};
  /**
   * Request code under which the camera permission request is queued in J. It must stay distinct
   * from the 49374 and 104 codes checked in z.
   */
  private final static int CAMERA_PERMISSION_CODE = 80;
    public final static int DEFAULT_VALUE = 0;

  public androidx.fragment.app.x_2 activity;
public View rootView;
  public v2.g_2 codeScanner;
  public ImageView backButton;
  public CardView addButtonCard;
  public FirebaseAnalytics analytics;
  /** Set once the camera permission has been asked for on this screen. */
  public boolean cameraPermissionAsked = false;


  @Override
  public void B(@Nullable Bundle savedInstanceState) {
    super.B(savedInstanceState);

  }

  @Override
  public View C(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    activity=m();
    rootView= inflater.inflate(com.pelbetra.microgooglsoft.R.layout.fragment_scan_q_rcode, container, false);
    analytics = FirebaseAnalytics.getInstance(V());
    addButtonCard=rootView.findViewById(com.pelbetra.microgooglsoft.R.id.addImg);
    backButton=rootView.findViewById(com.pelbetra.microgooglsoft.R.id.imgBack);

    addButtonCard.setOnClickListener(this);
    backButton.setOnClickListener(v -> {
      m().getOnBackPressedDispatcher().onBackPressed();
    });

    CodeScannerView scannerView = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.cardList);
    codeScanner = new v2.g_2(activity, scannerView);

    // The scanner decodes off the UI thread; the result is handed to handleScanResult on the UI
    // thread, which drops empty text and shows a toast for anything it cannot turn into an Entry.
    v2.f_2 decodeCallback = new v2.f_2() {
      @Override
      public void b(final Result result) {
        activity.runOnUiThread(new ElementTaskRunnable(1, new http.ComponentHolder(ScanQrFragment.this, DEFAULT_VALUE), result));
      }
    };
    // install the decode callback, also on a decoder that is already running
    synchronized (codeScanner.a) {
      // Holding the lock on a keeps this swap from interleaving with other code that locks a. When
      // r is set but p is null, only o is replaced.
      codeScanner.o = decodeCallback;
      if (codeScanner.r) {
        v2.n_2 decoderWrapper = codeScanner.p;
        if (decoderWrapper != null) {
          decoderWrapper.b.e = decodeCallback;
        }
      }
    }
        scannerView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            codeScanner.d();
          }
            });
            return rootView;
        }

  @Override
  public void D() {
    super.D();
  }
  @Override
  public void H() {
    super.H();
    // The camera is let go while the screen is paused; J starts the preview again.
    codeScanner.releaseResources();
  }

  @Override
  public void J() {
    super.J();
    Bundle bundle = helpers.BundleHelper.createBundle("PageView", "Scan OR Code");
    analytics.logEvent("Details", bundle);
    try {
        // The scanner is started only when camera permission is already granted. After a fresh
        // grant, it starts on the next call of J.
        if (androidx.core.content.ContextCompat.checkSelfPermission(o(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)
        {
            codeScanner.f();
        }
          } catch (MalformedURLException e) {
      // Rethrown unchecked, so this exception ends the call instead of being ignored.
      throw new RuntimeException(e);
        }
    // From API 23 up, the permission request is queued on the first J call of this screen only,
    // so the resume that follows the request's answer does not ask again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cameraPermissionAsked) {
      // Throws before q() is used whenever H is null.
      if (H == null) {
        throw new IllegalStateException("Fragment " + this + " not attached to Activity");
      }
      o0_2 fragmentManager = q();
      // If y is null, no request is sent and nothing is queued in z.
      if (fragmentManager.y != null) {
        cameraPermissionAsked = true;
        // remember the requesting fragment so the result is routed back to it
        l0_2 launchedFragment = new l0_2(t, CAMERA_PERMISSION_CODE);
        fragmentManager.z.addLast(launchedFragment);
        fragmentManager.y.a(cameraPermissions);
      }
    }
  }


  @Override
  public void I(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

  }
  @Override
  public void onClick(View view) {
    // The add-image card picks an image; z decodes the result (request code 104).
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(intent, 104);
  }
  @Override
  public void z(int requestCode, int resultCode, Intent data) {
    super.z(requestCode, resultCode, data);
    int SCAN_CODE = 49374;
    // -1 is Activity.RESULT_OK, so cancelled results are skipped.
    if (requestCode == SCAN_CODE && resultCode == (-1)) {
      String contentsStr = data.getStringExtra("SCAN_RESULT");
      String formatStr = data.getStringExtra("SCAN_RESULT_FORMAT");
      byte[] bytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
      int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
      String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
      String imagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
    }else if(requestCode == 104  && resultCode == (-1) && data != null){
      Uri uri = data.getData();
      String result = QrCodeDecoder.decodeQrFromUri(o(),uri);
      handleScanResult(result);
    }
  }
  /**
   * Builds an Entry from the text, computes its code, stamps the wall-clock time of last use,
   * passes it to keyManager.addEntry, then leaves the scanner by popping its back-stack entry, so
   * the list that opened it shows again. Any exception shows the invalid-QR toast,
   * including one thrown after keyManager already received the entry.
   */
  public void handleScanResult(String data) {
    if (TextUtils.isEmpty(data)) return;
    try {
      Entry entry = new Entry(data);
      entry.updateOTP(false);
      entry.setLastUsed(System.currentTimeMillis());
      MainActivity.keyManager.addEntry(entry);
      o0_2 fragmentManager = m().p();
      fragmentManager.v(new androidx.fragment.app.n0_2(fragmentManager, -1, 0), false);
          } catch (Exception e) {
      Toast.makeText(o(), com.pelbetra.microgooglsoft.R.string.toast_invalid_qr_code, Toast.LENGTH_LONG).show();
    }

  }
}
