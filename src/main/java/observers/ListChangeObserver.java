/*
 * Reacts to every kind of RecyclerView adapter change in the same way: all six observer callbacks
 * call changed(), which ignores positions and counts. Kind 1 updates the authenticator screen's
 * choice between its intro view and its list. Kind 2 removes deleted entries from the password
 * screen's shared selection, shows or hides the delete card, and updates the empty state. Any
 * other kind does nothing.
 */
package observers;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.fragments.AuthenticatorFragment;

/**
 * The app's list-adapter observers merged into one class; {@code kind} picks the screen and
 * {@code owner} is its fragment. Every change of the adapter's data ends in {@link #changed()}.
 */
public final class ListChangeObserver extends RecyclerView.AdapterDataObserver {
    public final Object owner;
    public final int kind;

    public ListChangeObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private void changed() {
        switch (kind) {
            case 1: // AuthenticatorFragment: intro view only while the code list is empty
                AuthenticatorFragment.updateMainScrollVisibility((AuthenticatorFragment) owner);
                break;
            case 2: { // PasswordManagerFragment: list change
                // Deleted elements leave the selection; the delete card shows while any is selected.
                com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment fragment =
                        (com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment) owner;
                // retainAll keeps only the selected elements that are still in the list, compared
                // with equals. For example, a selection of {A, B} with a list of [A, C] becomes
                // {A}. When the list is null, the selection is left as it is.
                if (fragment.secureElements != null) {
                    app.list.AccountListAdapter.selectedElements.retainAll(fragment.secureElements);
                }
                // deleteCard is static and may not be set yet; the null check skips the visibility
                // change in that case.
                if (com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment.deleteCard != null) {
                    com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment.deleteCard.setVisibility(
                            app.list.AccountListAdapter.selectedElements.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                // Runs after the selection has been trimmed, so the empty state reflects the
                // current list.
                com.pelbetra.microgooglsoft.fragments.PasswordManagerFragment.updateEmptyState(fragment);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onChanged() {
        changed();
    }

    /**
     * Both overloads, with and without a payload, are overridden so that partial-update
     * notifications also reach changed().
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        changed();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        changed();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        changed();
    }
}
