/*
 * Renders a single-choice language list in which selectedPosition is the only state; it starts at
 * 0, so the first language is checked before any tap. A tap on a row or its radio button moves the
 * selection and rebinds every row, which unchecks the old one. The selection is only stored here,
 * and callers read selectedPosition.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Model.Language;
import com.pelbetra.microgooglsoft.Model.LanguageMarker;
import com.pelbetra.microgooglsoft.R;

import java.util.ArrayList;

/** The language list with one selected row; a tap moves the selection. */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {

    public final Activity activity;
    public final ArrayList languages;
    /**
     * Index into languages; it is not checked against the list size.
     */
    public int selectedPosition = 0;
    public LanguageMarker languageListener;

    public LanguageAdapter(Activity activity, ArrayList languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Language language = (Language) languages.get(position);
        holder.flag.setImageResource(language.flagRes);
        holder.name.setText(language.nativeName);
        holder.englishName.setText(language.englishName);
        // Set on every bind because holders are reused; otherwise a recycled row could keep a
        // stale check.
        holder.radio.setChecked(position == selectedPosition);
        View.OnClickListener select = v -> {
            // Reads the position at tap time, and ignores taps while it is NO_POSITION.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            selectedPosition = pos;
            notifyDataSetChanged();
        };
        holder.itemView.setOnClickListener(select);
        // The radio button gets the same handler, so tapping it updates selectedPosition instead
        // of only toggling itself.
        holder.radio.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;
        public final TextView englishName;
        public final RadioButton radio;

        public Holder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.imgFlag);
            name = itemView.findViewById(R.id.txtLanguageName);
            englishName = itemView.findViewById(R.id.txtLanguageEnglish);
            radio = itemView.findViewById(R.id.rbLanguage);
        }
    }
}
