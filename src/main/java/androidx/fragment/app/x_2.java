package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * FragmentActivity under its shortened name, the base of the app's activities: {@code p()} is
 * getSupportFragmentManager.
 */
public class x_2 extends AppCompatActivity {

    public o0_2 p() {
        return o0_2.of(getSupportFragmentManager(), this);
    }
}
