/*
 * Reacts to the two switches of the auto-lock settings screen: id 0 is the auto-lock switch and
 * any other id the biometric switch. Both log an analytics event and write flags to
 * PrefUtil.preferences with commit, so the values are on disk before the handler returns. The
 * biometric flag is accepted only while the lock flag is on, and turning auto-lock off also clears
 * and unchecks biometrics.
 */
package com.pelbetra.microgooglsoft.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.PrefUtil;

import helpers.BundleHelper;

public final class AutoLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoLockActivity activity;
    public final int id;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean switch_on) {
        AutoLockActivity activity = this.activity;
        switch (this.id) {
            case 0:
                Bundle bundle = BundleHelper.createBundle("Button", "Autolock on-off");
                activity.analytics.logEvent("ApplockSetting", bundle);
                SharedPreferences sharedPreferences = PrefUtil.preferences;
                if (switch_on) {
                    // With no stored password the lock is not enabled here. CreatePasswordActivity
                    // is opened with isFromSwitch set, and the lock and switchValue flags are left
                    // unchanged.
                    if (sharedPreferences.getString(PrefUtil.Password, "").equals("")) {
                        Bundle extras = new Bundle();
                        extras.putBoolean(PrefUtil.isFromSwitch, true);
                        activity.startActivity(new Intent(activity, CreatePasswordActivity.class).putExtras(extras));
                    } else {
                        PrefUtil.preferences.edit().putBoolean(PrefUtil.lock, true).commit();
                        PrefUtil.preferences.edit().putBoolean(PrefUtil.switchValue, true).commit();
                    }
                } else {
                    sharedPreferences.edit().putBoolean(PrefUtil.lock, false).commit();
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.switchValue, false).commit();
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.isBioMetric, false).commit();
                    // Unchecking the switch keeps the biometric control in line with the
                    // isBioMetric flag just cleared.
                    activity.biometricSwitch.setChecked(false);
                }
                return;
            default:
                // Turning biometrics on while the lock flag is false is refused: the switch is
                // reset and nothing is written in this call.
                if (switch_on && !PrefUtil.preferences.getBoolean(PrefUtil.lock, false)) {
                    Toast.makeText(activity, R.string.first_enable_auto_lock_feature, Toast.LENGTH_SHORT).show();
                    activity.biometricSwitch.setChecked(false);
                    return;
                }
                Bundle biometricBundle = BundleHelper.createBundle("Button", "Biometric on-off");
                activity.analytics.logEvent("ApplockSetting", biometricBundle);
                if (switch_on) {
                    BiometricManager biometricChecker = BiometricManager.from(activity);
                    // The flag is written as true before the hardware check. The branches below
                    // reset it to false for statuses 11 and 12. For status 1 it stays true and
                    // only a toast is shown, and any other status keeps it true silently.
                    PrefUtil.preferences.edit().putBoolean(PrefUtil.isBioMetric, true).commit();
                    Log.i("TAG", "alock: " + PrefUtil.preferences.getBoolean(PrefUtil.isBioMetric, false));
                    // 1: sensor unavailable, 11: nothing enrolled, 12: no sensor
                    int status = biometricChecker.canAuthenticate();
                    if (status != 1) {
                        if (status != 11) {
                            if (status != 12) return;
                            // Example: status 12 gives flag false, switch unchecked and the
                            // no-sensor toast, in that order.
                            PrefUtil.preferences.edit().putBoolean(PrefUtil.isBioMetric, false).commit();
                            activity.biometricSwitch.setChecked(false);
                            Toast.makeText(activity, R.string.this_device_does_not_have_a_fingerprint_sensor, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PrefUtil.preferences.edit().putBoolean(PrefUtil.isBioMetric, false).commit();
                        activity.biometricSwitch.setChecked(false);
                        Toast.makeText(activity, R.string.your_device_doesn_t_have_fingerprint_saved_please_check_your_security_settings, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity, R.string.the_biometric_sensor_is_currently_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Switching biometrics off always clears the flag, whether or not the lock is on.
                PrefUtil.preferences.edit().putBoolean(PrefUtil.isBioMetric, false).commit();
                return;
        }
    }

    public AutoLockCheckedListener(AutoLockActivity autoLockActivity, int i) {
        this.activity = autoLockActivity;
        this.id = i;
    }
}
