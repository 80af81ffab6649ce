// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package textview;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
