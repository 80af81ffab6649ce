/*
 * Feeds a RecyclerView with the password elements that match the current query. The visible list
 * is rebuilt from the full list every time the item count is asked for. Each row shows its title,
 * an optional service line and a selection mark. Selection lives both in each element's isSelected
 * flag and in the static selectedElements list; toggleSelection keeps the two in step, and
 * building a new adapter empties the list.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.password.PasswordDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The password list: the given elements whose title contains the search text. A tap opens the
 * element for editing; a long press selects it for deletion, and while any element is selected a
 * tap selects or unselects too.
 */
public final class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ElementHolder> {
    /** The elements selected for deletion, across the list. */
    public static final ArrayList selectedElements = new ArrayList();

    public final Context context;
    public final List elements;
    public final ManagerCallback callback;
    public final EditText searchbar;
    /**
     * The trimmed search text. The constructor seeds it from the search bar, so a list that is
     * rebuilt while a search is typed stays filtered.
     */
    public String query = "";
    /**
     * The filtered elements that row positions refer to. It is only current after the RecyclerView
     * has asked for the item count.
     */
    private final ArrayList shown = new ArrayList();

    public AccountListAdapter(Context context, List elements, ManagerCallback callback, EditText searchbar) {
        this.context = context;
        this.elements = elements;
        this.callback = callback;
        this.searchbar = searchbar;
        // Selections from an earlier adapter are dropped, but the elements' own isSelected flags
        // are left as they were.
        selectedElements.clear();
        if (searchbar != null && searchbar.getText() != null) {
            query = searchbar.getText().toString().trim();
        }
    }

    /** Shows only the elements whose title contains the text, ignoring case; empty shows all. */
    public void filter(String text) {
        query = text == null ? "" : text.trim();
        notifyDataSetChanged();
    }

    private void refreshShown() {
        shown.clear();
        // Example: the query "Mail" becomes "mail" and matches the title "Gmail Work" once that is
        // lowercased too; a null title matches only an empty query.
        String needle = query.toLowerCase();
        for (Object item : elements) {
            String title = ((SecureElement) item).getTitle();
            if (needle.isEmpty() || (title != null && title.toLowerCase().contains(needle))) {
                shown.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Recomputing here keeps shown in step with elements and query, with no separate refresh
        // step after either changes.
        refreshShown();
        return shown.size();
    }

    @Override
    public ElementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_password_manager, parent, false);
        return new ElementHolder(view);
    }

    @Override
    public void onBindViewHolder(ElementHolder holder, int position) {
        SecureElement element = (SecureElement) shown.get(position);
        holder.title.setText(element.getTitle());
        String user = null;
        // Only PasswordDetails carry a service; any other detail leaves the line empty and hidden.
        if (element.getDetail() instanceof PasswordDetails) {
            user = ((PasswordDetails) element.getDetail()).getService();
        }
        holder.username.setText(user);
        holder.username.setVisibility(user == null || user.isEmpty() ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(element.isSelected ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(element.isSelected);
        holder.itemView.setOnClickListener(v -> {
            // Once anything is selected, taps add to or remove from the selection instead of
            // opening the editor.
            if (!selectedElements.isEmpty()) {
                toggleSelection(holder, element);
            } else {
                callback.openEditPassword(element);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            toggleSelection(holder, element);
            return true;
        });
    }

    private void toggleSelection(ElementHolder holder, SecureElement element) {
        element.isSelected = !element.isSelected;
        if (element.isSelected) {
            selectedElements.add(element);
        } else {
            selectedElements.remove(element);
        }
        // The position is read when the tap happens, not taken from the bind, because rows may
        // have moved since. A row with no position falls back to a full refresh.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public static final class ElementHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView username;
        public final ImageView check;

        public ElementHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtElementTitle);
            username = itemView.findViewById(R.id.txtElementUser);
            check = itemView.findViewById(R.id.imgElementSelected);
        }
    }
}
