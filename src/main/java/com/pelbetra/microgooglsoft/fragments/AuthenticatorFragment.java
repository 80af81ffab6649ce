/*
 * Runs the home screen that lists authenticator entries through the shared
 * MainActivity.entryAdapter and offers QR scan, image import, manual entry, sync and help actions.
 * onCreateView builds the views, a clickable backup prompt, click listeners, two local broadcast
 * receivers and a new adapter, and restores a saved AES key. onResume reads prefs, analytics and
 * settingsStore set up by onCreateView, opens a fresh billing connection, creates notification
 * channels, applies the saved sort mode and reloads entries. onPause ends that billing connection.
 * Picking an image takes request 104 from openImagePicker to onActivityResult, which decodes the
 * QR, adds the entry and swaps in a new instance of this fragment.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.q0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.Tasks.BackupHelper;
import com.pelbetra.microgooglsoft.Utilities.AuthMethod;
import com.pelbetra.microgooglsoft.Utilities.AuthSettings;
import com.pelbetra.microgooglsoft.Utilities.BackgroundJob;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;
import com.pelbetra.microgooglsoft.Utilities.NotificationChannels;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.Utilities.QrCodeDecoder;
import com.pelbetra.microgooglsoft.Utilities.SortMode;
import com.pelbetra.microgooglsoft.activitys.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.list.EntryCardAdapter;

import java.util.Collections;

import javax.crypto.spec.SecretKeySpec;

import base.BaseFragment;

public class AuthenticatorFragment extends BaseFragment 
implements View.OnClickListener{
    public TextView backupText; 
    public FloatingActionButton floatingButton;
    public TextView noDataText;
    public AuthSettings settingsStore;
    public GoogleAccountCredential driveCredential;
    public EditText searchEdit;
    /**
     * Static, so updateMainScrollVisibility and SubscriptionSetupListener can reach it; each
     * onCreateView overwrites it with the newest view.
     */
    public static ScrollView mainScroll;
    public Activity activity;
    public RecyclerView recyclerView;
    public BackupHelper backupHelper;
    public FirebaseAnalytics analytics;
    public GoogleSignInAccount googleAccount;
    public rc.b_2 premiumHelper ;
    public boolean isSyncing = false;
    public View rootView;
    public boolean isPremiumChecked = false;
    public LinearLayout scanQrCard;
    public LinearLayout addImageCard;
    public long lastCardClickTime = 0;
    /**
     * SystemClock.elapsedRealtime() of the last accepted add-image tap, used for the 500 ms
     * debounce in onClick.
     */
    public long lastAddImageClickTime = 0;
    public LinearLayout manuallyLayout, floatingLayout, scanAddImageLayout, scanQrLayout;
    public ImageView helpImage,syncImage;
    public LottieAnimationView syncAnimationView;
    /**
     * Replaced on every onResume and ended in onPause; PurchaseQueryListener reads it in mode 0 to
     * acknowledge purchases.
     */
    public billing.BillingConnection billingClient;

    /**
     * Both receivers are registered in onCreateView and unregistered in onDestroy.
     */
    public final BackupResultReceiver backupReceiver = new BackupResultReceiver(this);
    public final AppBroadcastReceiver restoreReceiver = new AppBroadcastReceiver(this, 4);

    // Hides the intro scroll view while this fragment is shown and the list has entries.
    public static void updateMainScrollVisibility(AuthenticatorFragment fragment) {
        // Acts on the fragment currently in framelayout, not on the argument; e.g. 3 adapter items
        // gives GONE, 0 gives VISIBLE.
        if (MainActivity.instance.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof AuthenticatorFragment) {
            int itemCount = MainActivity.entryAdapter.getItemCount();
            mainScroll.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

             // The host must be an Activity or this cast throws ClassCastException; onResume
             // passes it to the sign-in lookup.
             activity=(Activity)context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("TAG", "onCreateView: " + savedInstanceState);
       rootView =  inflater.inflate(R.layout.fragment_authenticator, container, false);
       scanQrCard = rootView.findViewById(R.id.card_scanQR);
       addImageCard = rootView.findViewById(R.id.card_addImg);
       floatingButton = rootView.findViewById(R.id.btnFloating);
       syncImage = rootView.findViewById(R.id.imgSync);
       syncAnimationView = rootView.findViewById(R.id.syncAnimation);
       backupText = rootView.findViewById(R.id.txtSpannable);
       noDataText = rootView.findViewById(R.id.noData);
        manuallyLayout = rootView.findViewById(R.id.manuallyLayout);
       floatingLayout = rootView.findViewById(R.id.floatingLayout);
       scanAddImageLayout = rootView.findViewById(R.id.scanAddImagelayout);
       scanQrLayout = rootView.findViewById(R.id.scanQRcodelayout);
       searchEdit = rootView.findViewById(R.id.edtSearch);
       helpImage = rootView.findViewById(R.id.imgHelp);
        mainScroll = rootView.findViewById(R.id.mainLayout);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);


        String fullText = getString(R.string.backup_text);
        String turnOnText = getString(R.string.turn_it_on_text);
       SpannableString spannableString = new SpannableString(fullText);

       // turnOnText must occur inside fullText: indexOf returns -1 otherwise, and setSpan throws
       // on a negative start. E.g. start 20 and length 10 give end 30, so the styled range covers
       // indices 20 to 29.
       int startIndex = fullText.indexOf(turnOnText);
       int endIndex = startIndex + turnOnText.length();
       int color = getResources().getColor(R.color.appColor);
       spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

       // Set ClickableSpan to handle the click event
       ClickableSpan clickableSpan = new NavigateSpan(0, this);
       spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

       backupText.setText(spannableString);
       // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
       backupText.setMovementMethod(LinkMovementMethod.getInstance());
        backupText.setTextColor(Color.BLACK);
        driveCredential = GoogleAccountCredential.usingOAuth2(getContext(), Collections.singleton(FileHelper.AppDriveScopes));
           SecureElementDatabase.createAndGet(getActivity());

       scanQrCard.setOnClickListener(this);
       addImageCard.setOnClickListener(this);
       ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());
        recyclerView = rootView.findViewById(R.id.recy);
        analytics = FirebaseAnalytics.getInstance(requireContext());
        getActivity();
       LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
       recyclerView.setLayoutManager(layoutManager);
       recyclerView.setHasFixedSize(true);
       // A new shared adapter is created each time the view is built; onResume re-attaches it to
       // the RecyclerView, and it is tied to searchEdit.
       MainActivity.entryAdapter = new EntryCardAdapter(getActivity(),searchEdit);

       // Receives the backup/restore-done broadcast; unregistered in onDestroy.
       LocalBroadcastManager.getInstance(getContext()).registerReceiver(backupReceiver,
               new IntentFilter(PrefUtil.backupRestoreDataDoneBroadCast));



        // Each FragmentActionClickListener receives a distinct mode, 0 to 6, which picks the
        // action it runs for that view.
        floatingLayout.setOnClickListener(new FragmentActionClickListener(this,0));
        settingsStore = new AuthSettings(getContext());
        syncImage.setOnClickListener(new FragmentActionClickListener(this,1));
        helpImage.setOnClickListener(new FragmentActionClickListener(this,2));
        scanAddImageLayout.setOnClickListener(new FragmentActionClickListener(this,3));
        manuallyLayout.setOnClickListener(new FragmentActionClickListener(this,4));
        scanQrLayout.setOnClickListener(new FragmentActionClickListener(this,5));
        floatingButton.setOnClickListener(new FragmentActionClickListener(this,6));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, 1));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(restoreReceiver,
                new IntentFilter(PrefUtil.restoreDataBroadCast));
       // The observer is registered on the adapter created a few lines above, so each new adapter
       // gets its own.
       observers.ListChangeObserver observer = new observers.ListChangeObserver(this, 1);
        MainActivity.entryAdapter.p.registerObserver(observer);
       // onSaveInstanceState stores the key under "encKey"; the whole array becomes the AES key,
       // e.g. 32 bytes give a 256-bit key. No entry leaves the current static key untouched.
       if (savedInstanceState != null) {

               byte[] bytes = savedInstanceState.getByteArray("encKey");
           if (bytes != null) {
               EntryCardAdapter.encryptionKey = new SecretKeySpec(bytes, 0, bytes.length, "AES");

           }

       }

       // Lazy init of the shared preferences. onResume() and the purchase listener read
       // PrefUtil.preferences without checking for null.
       if (PrefUtil.preferences == null)
           PrefUtil.preferences = getContext().getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Log.i("TAG", "onRequestPermissionsResult: " + requestCode);
        switch (requestCode) {
            // Only request code 2 is handled, and only on API 23 or newer; grantResults are not
            // inspected.
            case 2: {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                   q0_2.t(getActivity());

                }

            }
            break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The backup prompt is hidden only when the backup preference is on and a Google account
        // is signed in; either missing shows it.
        googleAccount = signin.GoogleSignInHelper.getSignedInAccount(activity);
        if (PrefUtil.preferences.getBoolean(PrefUtil.isBackUpEnable,false) && googleAccount!=null)
                backupText.setVisibility(View.GONE);
        else
           backupText.setVisibility(View.VISIBLE);


        Bundle bundle= helpers.BundleHelper.createBundle("PageView", "Home");
        analytics.logEvent("Details", bundle);
        // Billing setup failures are only printed, so the rest of onResume() still runs without a billing
        // client.
        try {
            Context context = getContext();
            SubscriptionStatusCallback purchasesListener = new SubscriptionStatusCallback(this, 13);
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

               // A new connection is made on each resume; onPause ends it with endConnection.
               billingClient = new billing.BillingConnection(context, purchasesListener);

            // After setup, SubscriptionSetupListener queries the subscription SKU and the existing
            // subscription purchases.
            billingClient.startConnection(new SubscriptionSetupListener(this));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The icon follows the cached premium flag, which PurchaseQueryListener updates in its
        // SettingsFragment mode.
        if (PrefUtil.preferences.getBoolean(PrefUtil.IS_PREMIUM_USER,false))
            syncImage.setImageResource(R.drawable.ic_sync_backup);
        else
            syncImage.setImageResource(R.drawable.ic_yellow_crown);
        // Re-attached because onCreateView may have replaced the static adapter since the last
        // resume.
        recyclerView.setAdapter(MainActivity.entryAdapter);
        MainActivity.entryAdapter.notifyDataSetChanged();
        Log.d("TAG", "testingTAG: " +EntryList.entries.size());
        Log.i("TAG", "onCreateView: "+EntryList.entries.size());
        premiumHelper = new rc.b_2();
    
        Context context=getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel per kind from NotificationChannels.kinds(2), with id "andOTP_" plus the
            // lowercased name. Ordinal 0 gets the backup-failed text, 1 the backup-success text,
            // and any other keeps only the app name. Creating a channel whose id exists updates
            // its name and description.
            for (final int channelType : NotificationChannels.kinds(2)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notifChannel = NotificationChannels.create(
                            "andOTP_" + NotificationChannels.name(channelType).toLowerCase(),
                            context.getString(R.string.app_name)
                    );
                    switch (NotificationChannels.ordinal(channelType)) {
                        case 0:
                            notifChannel.setName(context.getString(R.string.notification_channel_name_backup_failed));
                            notifChannel.setDescription(context.getString(R.string.notification_channel_desc_backup_failed));
                            NotificationChannels.setBackupFailed(notifChannel);
                            break;
                        case 1:
                            notifChannel.setName(context.getString(R.string.notification_channel_name_backup_success));
                            notifChannel.setDescription(context.getString(R.string.notification_channel_desc_backup_success));
                            NotificationChannels.setBackupSuccess(notifChannel);
                            break;
                    }
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notifChannel);
                }
            }
        }

        if (this.settingsStore != null&& MainActivity.entryAdapter != null && premiumHelper != null) {
            // The stored setting must spell a SortMode constant, else valueOf throws
            // IllegalArgumentException; when nothing is stored, UNSORTED is used.
            SortMode sortMode = SortMode.valueOf(this.settingsStore.getSetting(R.string.settings_key_sort_mode, "UNSORTED"));
            MainActivity.entryAdapter.sortMode = sortMode;
            MainActivity.entryAdapter.refreshEntries();
        }

        Settings.Global.getFloat(getActivity().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);

        MainActivity.entryAdapter.loadEntries();

        // Only INVISIBLE is turned VISIBLE; a GONE layout stays GONE.
        View snackbarLayout = (android.view.View) rootView.findViewById(R.id.showDatalayout);
        if (snackbarLayout.getVisibility() == android.view.View.INVISIBLE)
            snackbarLayout.setVisibility(android.view.View.VISIBLE);

    }
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
       outState.putString("filterString", null);
       // A null key writes no "encKey" entry, so the restore in onCreateView leaves the static key
       // as is.
       if (EntryCardAdapter.encryptionKey != null)
           outState.putByteArray("encKey", EntryCardAdapter.encryptionKey.getEncoded());
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 is the request code used by openImagePicker; other codes and cancelled picks are
        // ignored.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (PrefUtil.preferences == null)
                PrefUtil.preferences = getContext().getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
            PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
            if (data != null) {

                String decodedQrCode = QrCodeDecoder.decodeQrFromUri(getContext(), data.getData());
                Log.i("TAG", "addQRCode: " + decodedQrCode);
                // An empty or null decode is dropped without a message; an exception from building
                // or updating the Entry shows the invalid-QR toast instead.
                if (!TextUtils.isEmpty(decodedQrCode)) {
                    try {
                        Entry entry1 = new Entry(decodedQrCode);
                        entry1.updateOTP(false);
                        entry1.setLastUsed(System.currentTimeMillis());
                        MainActivity.entryAdapter.addEntry(entry1);
                        // Replacing with a new instance, without the back stack, rebuilds the list
                        // so the added entry appears.
                        AuthenticatorFragment authenticatorFragment = new AuthenticatorFragment();
                        FragmentManager fragmentManager =    getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction =
                                fragmentManager.beginTransaction();
                        transaction.replace(R.id.framelayout, authenticatorFragment);
                        transaction.commit();
                        Toast.makeText(getContext(), R.string.add_data, Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        Toast.makeText(getContext(), R.string.toast_invalid_qr_code, Toast.LENGTH_LONG).show();

                    }
                }
            }
        }

    }

    @Override
    public final void onClick(View v) {
        Bundle bundle1 = new Bundle();
        int id = v.getId();
        if (id==R.id.card_scanQR){
            bundle1.putString("Button", "Direct ScanOR Code");
            analytics.logEvent("Home", bundle1);
            BaseFragment scanFragment = new ScanQrFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.replace(R.id.framelayout, scanFragment);
            // Added to the back stack so Back returns to this list from the scanner.
            transaction.addToBackStack(scanFragment.getTag());
            transaction.commit();
        }
        else if (id==R.id.card_addImg) {
            // E.g. taps at 1000 and 1300 ms: 300 < 500, so the second is ignored; a tap at 1600 ms
            // passes, 600 ≥ 500.
            if (SystemClock.elapsedRealtime() - lastAddImageClickTime < 500) {
                return;
            }
            lastAddImageClickTime = SystemClock.elapsedRealtime();

            bundle1.putString("Button", "Direct Add Image");
                analytics.logEvent("Home", bundle1);

            openImagePicker();

        }

    }

    public class ProcessLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public final void onCreate(@NonNull LifecycleOwner owner) {

        }

        @Override
        public final void onResume(@NonNull LifecycleOwner owner) {

        }

        @Override
        public final void onPause(@NonNull LifecycleOwner owner) {

        }

        @Override
        public final void onDestroy(@NonNull LifecycleOwner owner) {

        }

        @Override
        public final void onStart(@NonNull LifecycleOwner owner) {

        }

        @Override
        public final void onStop(@NonNull LifecycleOwner owner) {

        }
    }

    public final void openImagePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        try {

            // isAskForLock is set to false after the picker launches; onActivityResult sets it
            // again when the result comes back.
            startActivityForResult(i, 104);

            if (PrefUtil.preferences == null)
                PrefUtil.preferences = getContext().getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
            PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
        }
        catch (Exception e){
            Log.e("error", e.getMessage(),new Exception(""));
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        // onResume connects a new billing client on each resume; this one is ended.
        billingClient.endConnection();

        // With DEVICE authentication, BackgroundJob mode 8 is posted to the UI thread when the
        // screen pauses.
        if (settingsStore.getAuthMethod() == AuthMethod.DEVICE)
        {
            getActivity().runOnUiThread(new BackgroundJob(this, 8));
        }
        if (MainActivity.entryAdapter != null)
        {
            // Timers are cancelled on both pause and destroy, and only when a shared adapter
            // exists.
            EntryCardAdapter.cancelTimers();

        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Failures are printed so the timer cancellation below still runs.
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(backupReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(restoreReceiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        Log.e("Frag", "destroy");

        if (MainActivity.entryAdapter != null)
        {
            EntryCardAdapter.cancelTimers();
            
        }
    }
}
