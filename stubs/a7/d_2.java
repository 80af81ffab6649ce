// Stand-in for Material's text-field end-icon delegate (a7.d_2, clear-text icon): i is the edit text it clears, q() refreshes the icon.
package a7;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
