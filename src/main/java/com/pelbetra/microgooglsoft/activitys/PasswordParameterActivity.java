/*
 * Lets the user choose a password length and character groups, and shows a freshly generated
 * random password. The four switches and the text field are static, so the static
 * `generatePassword` and `setPasswordText` can read them from the callbacks. `onCreate` binds
 * views and fills the length options. `onResume` wires the adapter and listeners, resets the
 * length to the first option and checks the lowercase switch; a change there runs
 * `onCheckedChanged` and the first generation. The Done card copies the text into
 * `AddPasswordActivity.confirmPasswordInput` and goes back. Leaving by back or destroy stores
 * `isAskForLock` as false.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Model.KeyCharTable;
import com.pelbetra.microgooglsoft.Model.TimeoutUtil;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import app.list.LengthSelectListener;
import app.list.PasswordLengthAdapter;

public class PasswordParameterActivity extends LocalizedActivity implements View.OnClickListener, LengthSelectListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static so the static generator can read them; a switch that is still null counts as enabled
     * in `generatePassword`.
     */
    public static Switch lowerSwitch;
    public static Switch upperSwitch;
    public static Switch numberSwitch;
    public static Switch symbolSwitch;
    /**
     * Starts at 8 but is overwritten on every `onResume` and on every length selection.
     */
    public static int passwordLength = 8;
    public static TextInputEditText passwordField;
    public RecyclerView lengthRecycler;
    public PasswordLengthAdapter lengthAdapter;
    public CardView doneCard;
    public ImageView backButton;
    public ImageView refreshButton;
    public FirebaseAnalytics analytics;
    /**
     * Two-digit strings shown in the length list; `Integer.parseInt` turns "08" into 8.
     */
    public final ArrayList lengthOptions = new ArrayList();

    /**
     * Each position first picks one enabled group uniformly, then one character uniformly from
     * that group, so a group is not guaranteed to appear. For example, with lowercase and digits
     * on, each position is a digit with probability 1/2, and a given digit with probability 1/20.
     * With no group enabled the list below is empty and `nextInt(0)` throws, which is why
     * `onCheckedChanged` keeps at least one switch checked.
     */
    public static String generatePassword() {
        boolean lowerEnabled = lowerSwitch == null || lowerSwitch.isChecked();
        boolean numbersEnabled = numberSwitch == null || numberSwitch.isChecked();
        boolean upperEnabled = upperSwitch == null || upperSwitch.isChecked();
        boolean symbolsEnabled = symbolSwitch == null || symbolSwitch.isChecked();

        // Each group owns its own nibble, so the `mask` tests below never confuse one group with
        // another.
        int mask = 0;
        if (lowerEnabled) mask |= 0xF0;   // char groups enabled bits
        if (numbersEnabled) mask |= 0x0F;
        if (upperEnabled) mask |= 0xF00;
        if (symbolsEnabled) mask |= 0xF000;

        int requestedLength = passwordLength;

        SparseArray charTable = KeyCharTable.charTable;
        // `SecureRandom` draws both the group choice and the character.
        Random random = new SecureRandom();

        // Build a list of group IDs that are enabled
        ArrayList enabledGroupIds = new ArrayList();
        if ((mask & 0x0F) != 0) enabledGroupIds.add(0x0F);
        if ((mask & 0xF0) != 0) enabledGroupIds.add(0xF0);
        if ((mask & 0xF00) != 0) enabledGroupIds.add(0xF00);
        if ((mask & 0xF000) != 0) enabledGroupIds.add(0xF000);

        StringBuilder password = new StringBuilder("");

        // A length of 0 returns an empty string.
        for (int i = 0; i < requestedLength; i++) {
            // Pick a random group from the enabled groups
            int groupId = (Integer) enabledGroupIds.get(random.nextInt(enabledGroupIds.size()));

            switch (groupId) {
                case 0xF0:
                    // lowercase letters
                    password.append("abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(26)));
                    break;
                case 0x0F:
                    // numbers
                    password.append("0123456789".charAt(random.nextInt(10)));
                    break;
                case 0xF00:
                    // uppercase
                    password.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(26)));
                    break;
                case 0xF000:
                    // symbols
                    password.append("!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".charAt(random.nextInt(32)));
                    break;
                default:
                    break;
            }
        }

        return password.toString();
    }

    /**
     * Skips `setText` when the field already shows this value, avoiding a needless text change.
     */
    public static void setPasswordText(String generatedPassword) {
        if (passwordField != null) {
            if (passwordField.getText().toString().equals(generatedPassword))
                return;

            passwordField.setText(generatedPassword);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_password_parameter);

        // Initialize Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Log custom event
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Password Parameter");
        analytics.logEvent("Details", bundle);

        // Writes the static fields through `this`, so the newest instance of the screen replaces
        // the views held by an earlier one.
        this.passwordField = (TextInputEditText) this.findViewById(R.id.ed_StrongPass);
        this.lengthRecycler = (RecyclerView) this.findViewById(R.id.lenghtRecycleview);

        this.doneCard = (CardView) this.findViewById(R.id.cardDone);

        this.backButton = (ImageView) this.findViewById(R.id.imgBack);
        this.refreshButton = (ImageView) this.findViewById(R.id.imgRefresh);

        this.lowerSwitch = (Switch) this.findViewById(R.id.switchLower);
        this.upperSwitch = (Switch) this.findViewById(R.id.switchUpper);
        this.numberSwitch = (Switch) this.findViewById(R.id.switchNumber);
        this.symbolSwitch = (Switch) this.findViewById(R.id.switchSymbols);
        this.lengthOptions.add("08");
        this.lengthOptions.add("10");
        this.lengthOptions.add("12");
        this.lengthOptions.add("16");
        this.lengthOptions.add("20");
        this.lengthOptions.add("24");
        this.lengthOptions.add("26");
        this.lengthOptions.add("30");

        // Only the back button is wired here; Done, refresh and the switches are wired in
        // `onResume`.
        this.backButton.setOnClickListener(new PasswordParameterClickListener(this, 0));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Opens the shared preferences lazily in case no earlier screen did.
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = this.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this change turned the last switch off, it is re-checked. That re-check fires this
        // listener again, and the second call generates the password.
        if (numberSwitch.isChecked() || lowerSwitch.isChecked() || upperSwitch.isChecked() || symbolSwitch.isChecked()) {
            String generatedPassword = generatePassword();
            setPasswordText(generatedPassword);
        } else {
            buttonView.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cardDone) {
            if (this.passwordField != null) {
                // Hands the chosen password to the password screen through its static field before
                // returning.
                AddPasswordActivity.confirmPasswordInput.setText(this.passwordField.getText().toString());
            }

            // Goes through `onBackPressed`, so the `isAskForLock` write happens on this path too.
            this.onBackPressed();
        }

    }

    @Override
    public final void onLengthSelected(String length) {
        // Throws `NumberFormatException` if the adapter reports a non-numeric string; the shown
        // options are all numeric.
        passwordLength = Integer.parseInt(length);
        setPasswordText(generatePassword());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (PrefUtil.preferences == null) {
            PrefUtil.preferences = this.getSharedPreferences(PrefUtil.sharedPrefName, Context.MODE_PRIVATE);
        }

        PrefUtil.preferences.edit().putBoolean(PrefUtil.isAskForLock, false).apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new adapter is built on every resume from the same option list.
        this.lengthAdapter = new PasswordLengthAdapter(this, this.lengthOptions, this);
        // Orientation 0 is `LinearLayoutManager.HORIZONTAL`, so the lengths scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        this.lengthRecycler.setLayoutManager(layoutManager);
        this.lengthRecycler.setAdapter(this.lengthAdapter);
        this.doneCard.setOnClickListener(this);
        this.lowerSwitch.setOnCheckedChangeListener(this);
        this.upperSwitch.setOnCheckedChangeListener(this);
        this.numberSwitch.setOnCheckedChangeListener(this);
        this.symbolSwitch.setOnCheckedChangeListener(this);
        // Every resume resets the length to 8, the first option, discarding an earlier choice.
        passwordLength = Integer.parseInt((String) this.lengthOptions.get(0));
        new TimeoutUtil();
        this.refreshButton.setOnClickListener(new PasswordParameterClickListener(this, 1));
        // Fires `onCheckedChanged` only if the switch was unchecked; when it is already checked,
        // no new password is generated here.
        lowerSwitch.setChecked(true);
    }
}
