package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Utilities.QrCodeDecoder;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.Result;

import java.net.MalformedURLException;

import base.BaseFragment;

/**
 * Screen that adds an account from a QR code. Text comes from the live camera scanner or from the
 * Uri returned to onActivityResult with request code 104, and both paths end in handleScanResult.
 */
public class ScanQrFragment extends BaseFragment implements View.OnClickListener {

  public final String[] cameraPermissions =
      new String[] {"android.permission.CAMERA"};
  /**
   * Request code under which the camera permission is asked in onResume. It must stay distinct
   * from the 49374 and 104 codes checked in onActivityResult.
   */
  private final static int CAMERA_PERMISSION_CODE = 80;
    public final static int DEFAULT_VALUE = 0;

  public FragmentActivity activity;
public View rootView;
  public CodeScanner codeScanner;
  public ImageView backButton;
  public CardView addButtonCard;
  public FirebaseAnalytics analytics;
  /** Set once the camera permission has been asked for on this screen. */
  public boolean cameraPermissionAsked = false;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    activity=getActivity();
    rootView= inflater.inflate(com.pelbetra.microgooglsoft.R.layout.fragment_scan_q_rcode, container, false);
    analytics = FirebaseAnalytics.getInstance(requireContext());
    addButtonCard=rootView.findViewById(com.pelbetra.microgooglsoft.R.id.addImg);
    backButton=rootView.findViewById(com.pelbetra.microgooglsoft.R.id.imgBack);

    addButtonCard.setOnClickListener(this);
    backButton.setOnClickListener(v -> {
      getActivity().getOnBackPressedDispatcher().onBackPressed();
    });

    CodeScannerView scannerView = rootView.findViewById(com.pelbetra.microgooglsoft.R.id.cardList);
    codeScanner = new CodeScanner(activity, scannerView);

    // The scanner decodes off the UI thread; the result is handed to handleScanResult on the UI
    // thread, which drops empty text and shows a toast for anything it cannot turn into an Entry.
    DecodeCallback decodeCallback = new DecodeCallback() {
      @Override
      public void onDecoded(final Result result) {
        activity.runOnUiThread(new ElementTaskRunnable(1, new http.ComponentHolder(ScanQrFragment.this, DEFAULT_VALUE), result));
      }
    };
    codeScanner.setDecodeCallback(decodeCallback);
        scannerView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            codeScanner.startPreview();
          }
            });
            return rootView;
        }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
  @Override
  public void onPause() {
    super.onPause();
    // The camera is let go while the screen is paused; onResume starts the preview again.
    codeScanner.releaseResources();
  }

  @Override
  public void onResume() {
    super.onResume();
    Bundle bundle = helpers.BundleHelper.createBundle("PageView", "Scan OR Code");
    analytics.logEvent("Details", bundle);
    try {
        // The scanner is started only when camera permission is already granted. After a fresh
        // grant, it starts on the next onResume.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)
        {
            codeScanner.startPreviewChecked();
        }
          } catch (MalformedURLException e) {
      // Rethrown unchecked, so this exception ends the call instead of being ignored.
      throw new RuntimeException(e);
        }
    // From API 23 up, the permission is asked on the first onResume of this screen only, so the
    // resume that follows the request's answer does not ask again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cameraPermissionAsked) {
      cameraPermissionAsked = true;
      requestPermissions(cameraPermissions, CAMERA_PERMISSION_CODE);
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

  }
  @Override
  public void onClick(View view) {
    // The add-image card picks an image; onActivityResult decodes the result (request code 104).
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(intent, 104);
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    int SCAN_CODE = 49374;
    // Cancelled results are skipped.
    if (requestCode == SCAN_CODE && resultCode == Activity.RESULT_OK) {
      String contentsStr = data.getStringExtra("SCAN_RESULT");
      String formatStr = data.getStringExtra("SCAN_RESULT_FORMAT");
      byte[] bytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
      int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
      String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
      String imagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
    }else if(requestCode == 104  && resultCode == Activity.RESULT_OK && data != null){
      Uri uri = data.getData();
      String result = QrCodeDecoder.decodeQrFromUri(getContext(),uri);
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
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      fragmentManager.popBackStack();
          } catch (Exception e) {
      Toast.makeText(getContext(), com.pelbetra.microgooglsoft.R.string.toast_invalid_qr_code, Toast.LENGTH_LONG).show();
    }

  }
}
