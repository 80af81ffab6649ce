package compat;

import androidx.fragment.app.x_2;

/** The app's AppCompatActivity: every screen's base (through LocalizedActivity). */
public abstract class CompatActivity extends x_2 {
}
