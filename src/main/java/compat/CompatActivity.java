package compat;

import androidx.appcompat.app.AppCompatActivity;

/** The app's AppCompatActivity: every screen's base (through LocalizedActivity). */
public abstract class CompatActivity extends AppCompatActivity {
}
