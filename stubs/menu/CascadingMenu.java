// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class CascadingMenu {
    public Handler handler;
    public final List showingMenus = new ArrayList();
}
