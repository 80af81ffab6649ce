// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package androidx.appcompat.widget;

import android.view.MenuItem;

import menu.MenuEntry;
import menu.MenuGroup;

/** MenuItemHoverListener under its shortened name. */
public interface g1_2 {
    void e(MenuGroup menu, MenuItem item);

    void h(MenuGroup menu, MenuEntry item);
}
