/*
 * Reacts to spinner selections by kind. Kind 2 toggles the R.id.type view of AddKeyActivity each
 * time the chosen key type changes; all other kinds ignore selections. For kind 2 the owner must
 * be an AddKeyActivity, or the cast throws.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.AddKeyActivity;

/**
 * The app's spinner selection callbacks, merged into one class; {@code kind} picks the callback
 * and {@code owner} is the object it works for.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object owner;
    public final int kind;

    public SpinnerSelectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2: {
                // AddKeyActivity: the refresh period row belongs to time-based keys only.
                AddKeyActivity activity = (AddKeyActivity) owner;
                // The spinner item must equal this text exactly, including case and brackets. Any
                // other item, or an item that is not a String, hides the row.
                boolean timeBased = "Time-Based(TOTP)".equals(parent.getItemAtPosition(position));
                activity.findViewById(R.id.type).setVisibility(timeBased ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }

    /**
     * With nothing selected, the row keeps its last visibility.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
