// Stand-in for Material's text-field end-icon delegate (a7.v_2, password toggle icon): f is the edit text it shows or hides, q() refreshes the icon.
package a7;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
