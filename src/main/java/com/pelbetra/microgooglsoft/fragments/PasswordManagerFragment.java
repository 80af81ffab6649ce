/*
 * Shows the stored password entries in a searchable list and lets the user add, edit and delete
 * them. onCreateView binds the views, registers a SecureElementsLookup's result launcher, builds
 * the backup hint with a tappable span and wires search and delete; onResume then reloads the
 * entries through refreshList, which sorts them into a new AccountListAdapter each time.
 * updateEmptyState switches between the empty layout and the list by adapter item count.
 * secureElements is the list shared with the adapter and edited by DeleteAllElementsClickListener.
 */
package com.pelbetra.microgooglsoft.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import base.BaseFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Database.AddOtpDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.SecureElementDatabase;
import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.pelbetra.microgooglsoft.activitys.AddPasswordActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.list.AccountListAdapter;
import app.list.ManagerCallback;
import background.SecureElementsLookup;
import contracts.ResultContract;
import listeners.ActionClickListener;
import helpers.BundleHelper;
import observers.ListChangeObserver;
import signin.GoogleSignInHelper;
import sorting.ElementComparator;
import storage.ListProvider;

public class PasswordManagerFragment extends BaseFragment implements View.OnClickListener, ManagerCallback {

    public FloatingActionButton addPasswordButton;
    
   
    public AccountListAdapter adapter;

    /**
     * Static, so it holds the delete card of the latest view created and can be reached without
     * this fragment; each onResume hides it.
     */
    public static LinearLayout deleteCard;

    public Activity activity;

    public CardView addPasswordCard;
    public FirebaseAnalytics analytics;

    /**
     * Static and replaced with an empty list on each onCreateView; here only its size is logged.
     */
    public static ArrayList elementList;

    public GoogleSignInAccount account;

    public TextView txt_spannable;
    public LinearLayout noDataLayout;
    public LinearLayout showDataLayout;
    public View view;
    public EditText searchbar;
    public TextView noData;
    public RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter in refreshList, so edits to it show after
     * notifyDataSetChanged.
     */
    public List secureElements;
    
    public long timestamp;

    public PasswordManagerFragment() {
        new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onResume, where it is passed to GoogleSignInHelper; the cast requires the host
        // context to be an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceOff) {
        super.onCreate(savedInstanceOff);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The inherited field R hides the resource class, so resources are referenced fully qualified
        view = layoutInflater.inflate(com.pelbetra.microgooglsoft.R.layout.fragment_password_manager,
                viewGroup, false);
        recyclerView = view.findViewById(com.pelbetra.microgooglsoft.R.id.managerRecyclerview);
        addPasswordCard = view.findViewById(com.pelbetra.microgooglsoft.R.id.card_addPassword);
        addPasswordButton = view.findViewById(com.pelbetra.microgooglsoft.R.id.btnAddPassword);
        showDataLayout = view.findViewById(com.pelbetra.microgooglsoft.R.id.showData_layout);
        noDataLayout = view.findViewById(com.pelbetra.microgooglsoft.R.id.noDataLayout);
        deleteCard = view.findViewById(com.pelbetra.microgooglsoft.R.id.cardDelete);
        searchbar = view.findViewById(com.pelbetra.microgooglsoft.R.id.searchbar);
        noData = view.findViewById(com.pelbetra.microgooglsoft.R.id.noData);
        txt_spannable = view.findViewById(com.pelbetra.microgooglsoft.R.id.txtSpannable);
        addPasswordCard.setOnClickListener(this);
        addPasswordButton.setOnClickListener(this);
        AddOtpDatabase addOtpDatabase = new AddOtpDatabase(getContext());
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getContext().getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        Class<? extends PasswordManagerFragment> cls = getClass();
        HashMap hashMap = SecureElementsLookup.instances;

        // One SecureElementsLookup is kept per fragment class in a static map, so a later instance
        // reuses the lookup created with the first one; only its launcher is replaced, registered
        // on the current fragment.
        if (!hashMap.containsKey(cls)) {
            SecureElementsLookup elementsExistenceChecker = new SecureElementsLookup(this);
            hashMap.put(cls, elementsExistenceChecker);
        }
        SecureElementsLookup lookup = (SecureElementsLookup) hashMap.get(cls);
        ResultContract contract = new ResultContract();
        // Registered during onCreateView, before the fragment is started, which the activity
        // result API requires.
        lookup.launcher = registerForActivityResult(contract, new AppResultCallback(lookup, 2));

        SecureElementDatabase.createAndGet(getActivity());
        analytics = FirebaseAnalytics.getInstance(requireContext());
        elementList = new ArrayList<>();
        String secLable = getString(com.pelbetra.microgooglsoft.R.string.backup_text);
        String setToOnTVLabel = getString(com.pelbetra.microgooglsoft.R.string.turn_it_on_text);
        SpannableString spannableString = new SpannableString(secLable);
        // The turn_it_on text must occur inside backup_text; otherwise indexOf returns -1 and
        // setSpan throws. With idx 20 and a 10-character label, all three spans cover characters
        // 20 to 30.
        int idx = secLable.indexOf(setToOnTVLabel);
        int to = setToOnTVLabel.length() + idx;

        int color = getResources().getColor(com.pelbetra.microgooglsoft.R.color.appColor);

        spannableString.setSpan(new ForegroundColorSpan(color), idx, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), idx, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        NavigateSpan clickableSpan = new NavigateSpan(1, this);
        spannableString.setSpan(clickableSpan, idx, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_spannable.setText(spannableString);
        // LinkMovementMethod passes taps on the TextView to the NavigateSpan; without it the span
        // is drawn but not clickable.
        txt_spannable.setMovementMethod(LinkMovementMethod.getInstance());
        txt_spannable.setTextColor(Color.BLACK);

        searchbar.addTextChangedListener(new SearchTextWatcher(this, 2));
        // DeleteAllElementsClickListener later reads this fragment back as the
        // ActionClickListener's target.
        deleteCard.setOnClickListener(new ActionClickListener(this, 4));
        try {
            // A failed load is only logged and leaves secureElements as it was; refreshList, run
            // on resume, turns a null list into an empty one.
            secureElements = ListProvider.loadElements();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("fragment destroy", "123");

    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("on pause", "called");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = getContext().getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }
        account = GoogleSignInHelper.getSignedInAccount(activity);
        // The backup hint is hidden only when backup is enabled in preferences and an account is
        // signed in; if either is missing it shows.
        if (!(PrefUtil.preferences.getBoolean(com.pelbetra.microgooglsoft.Utilities.PrefUtil.isBackUpEnable, false) && account != null)) {
            txt_spannable.setVisibility(View.VISIBLE);
        } else {
            txt_spannable.setVisibility(View.GONE);
        }

        Bundle params = BundleHelper.createBundle("PageView", "Password Storage Manager");
        analytics.logEvent("Details", params);
        // The list is rebuilt on every resume, so entries changed in AddPasswordActivity appear on
        // return; the delete card is hidden afterwards.
        refreshList();
        deleteCard.setVisibility(View.GONE);
        Log.i("TAG", "onResume: " + elementList.size());

        Log.i("TAG", "onResume: " + elementList.size());
    }

    public final void openEditPassword(SecureElement element) {
        Bundle params = new Bundle();
        params.putString("Button", "Edit Password");
        analytics.logEvent("PasswordStorageManager", params);
        Intent intent = new Intent(getContext(), AddPasswordActivity.class);
        // The entry to edit goes under the "element" extra; onClick starts the same activity
        // without this extra.
        intent.putExtra("element", element);
        startActivity(intent);

    }

    public final void refreshList() {
        try {
            SecureElementDatabase.createAndGet(getActivity());
            secureElements = ListProvider.loadElements();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // A null list, left by a failed load, becomes empty so the sort and the adapter get a
        // list.
        if (secureElements == null) {
            secureElements = new ArrayList<>();
        }

        // Sorted in place, so secureElements itself, shared with the adapter, takes the
        // ElementComparator order.
        Collections.sort(secureElements, new ElementComparator(this, 2));
        // A new adapter and data observer are made on every call, replacing the previous ones on
        // the RecyclerView.
        adapter = new AccountListAdapter(getContext(), secureElements, this, searchbar);
        adapter.registerAdapterDataObserver(new ListChangeObserver(this, 2));
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public static void updateEmptyState(PasswordManagerFragment fragment) {
        int itemCount = fragment.adapter.getItemCount();
        Log.i("TAG", "itemCount: " + itemCount);
        // With itemCount 0 the empty layout and the add card show while the list and the floating
        // button hide; with 3 items it is the reverse.
        fragment.noDataLayout.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
        fragment.showDataLayout.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        fragment.addPasswordButton.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        fragment.addPasswordCard.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.pelbetra.microgooglsoft.R.id.card_addPassword
                || id == com.pelbetra.microgooglsoft.R.id.btnAddPassword) {
            Bundle params = BundleHelper.createBundle("Button", "Add Password");
            analytics.logEvent("PasswordStorageManager", params);
            EditText editText = searchbar;
            // A non-empty search is cleared before the add screen opens, so the search field is
            // empty on return.
            if (editText != null && !editText.getText().toString().isEmpty()) {
                searchbar.setText("");
            }
            Intent intent = new Intent(getContext(), AddPasswordActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
