/*
 * Shows password lengths as selectable chips, with selectedPosition deciding which chip is
 * highlighted. It starts at 0, and that preselection does not notify the listener. A tap updates
 * the selection, rebinds all chips, then hands the tapped item's text to the listener.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.R;

import java.util.ArrayList;

/** Horizontal list of password lengths; a tap selects one and tells the listener. */
public class PasswordLengthAdapter extends RecyclerView.Adapter<PasswordLengthAdapter.Holder> {

    public final Context context;
    public final ArrayList lengths;
    public final LengthSelectListener listener;
    public int selectedPosition = 0;

    public PasswordLengthAdapter(Context context, ArrayList lengths, LengthSelectListener listener) {
        this.context = context;
        this.lengths = lengths;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_password_length, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String length = (String) lengths.get(position);
        holder.lengthText.setText(length);
        boolean selected = position == selectedPosition;
        // The selected chip gets the highlight background with white text, and the others the
        // plain background with black text.
        holder.lengthText.setBackgroundResource(selected ? R.drawable.bg_length_selected : R.drawable.bg_length);
        holder.lengthText.setTextColor(selected ? Color.WHITE : Color.BLACK);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time, and ignores taps while it is NO_POSITION.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            selectedPosition = pos;
            notifyDataSetChanged();
            // The listener is called after the rebind is requested, with the list's string such as
            // "16", not a parsed number.
            listener.onLengthSelected((String) lengths.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return lengths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView lengthText;

        public Holder(View itemView) {
            super(itemView);
            lengthText = itemView.findViewById(R.id.txtLength);
        }
    }
}
