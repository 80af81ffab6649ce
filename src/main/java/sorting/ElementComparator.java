/*
 * Orders SecureElements by title, ignoring case, for every kind, because kind 2 and the default
 * share one branch. A null title is compared as the empty string, so it sorts before any non-empty
 * title. For example, null, "apple" and "Banana" come out in that order.
 */
package sorting;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

import java.util.Comparator;

/**
 * The app's list comparators merged into one class; {@code kind} picks the order and {@code owner} is
 * its owner. Kind 2 (PasswordManagerFragment) orders SecureElements by title, ignoring case.
 */
public final class ElementComparator implements Comparator {
    public final Object owner;
    public final int kind;

    public ElementComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 2:
            default:
                String a = ((SecureElement) first).getTitle();
                String b = ((SecureElement) second).getTitle();
                // compareToIgnoreCase returns 0 for titles that differ only in case, such as "abc"
                // and "ABC".
                return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
        }
    }
}
