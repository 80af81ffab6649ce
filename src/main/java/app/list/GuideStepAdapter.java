/*
 * Shows one of two lists from an unchecked item list, chosen once by the mode given at
 * construction: services with thumbnails that open their step screen, or the steps of one service.
 * The mode decides both the holder type created and the cast applied to each item, so items must
 * hold GuideModel objects in services mode and StepModel objects otherwise. The caller keeps the
 * list and calls refresh after changing it.
 */
package app.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Model.GuideModel;
import com.pelbetra.microgooglsoft.Model.StepModel;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.activitys.GuideLineStepActivity;

import java.util.ArrayList;

/**
 * The guide lists: mode 1 shows services (GuideModel), a tap opens GuideLineStepActivity with the
 * service's name and position; mode 0 shows the steps of one service (StepModel).
 */
public class GuideStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any other mode value, such as 0, shows steps.
     */
    public static final int MODE_SERVICES = 1;

    public final Activity activity;
    /**
     * The caller's list itself, not a copy; its element type must match the mode or binding throws
     * ClassCastException.
     */
    public final ArrayList items;
    public final int mode;

    public GuideStepAdapter(Activity activity, ArrayList items, int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
    }

    /**
     * Rebinds every row; needed after the caller edits items, since the adapter reads the list but
     * is not told of changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (mode == MODE_SERVICES) {
            return new GuideHolder(inflater.inflate(R.layout.item_guide, parent, false));
        }
        return new StepHolder(inflater.inflate(R.layout.item_guide_step, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mode == MODE_SERVICES) {
            GuideModel guide = (GuideModel) items.get(position);
            GuideHolder guideHolder = (GuideHolder) holder;
            guideHolder.thumb.setImageResource(guide.image);
            guideHolder.name.setText(guide.name);
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at tap time, not at bind, so a row that moved since binding
                // still opens its current item; a tap with NO_POSITION, during removal or a
                // pending layout, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(activity, GuideLineStepActivity.class);
                intent.putExtra("name", ((GuideModel) items.get(pos)).name);
                // The step screen receives the service name and its position in this list.
                intent.putExtra("position", pos);
                activity.startActivity(intent);
            });
        } else {
            StepModel step = (StepModel) items.get(position);
            StepHolder stepHolder = (StepHolder) holder;
            stepHolder.title.setText(step.title);
            stepHolder.description.setText(step.description);
            // Image fields are drawable resource ids.
            stepHolder.image.setImageResource(step.image);
            stepHolder.path.setText(step.path);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GuideHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public GuideHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgThumb);
            name = itemView.findViewById(R.id.txtGuideName);
        }
    }

    public static class StepHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final ImageView image;
        public final TextView path;

        public StepHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtStepTitle);
            description = itemView.findViewById(R.id.txtStepDesc);
            image = itemView.findViewById(R.id.imgStep);
            path = itemView.findViewById(R.id.txtStepPath);
        }
    }
}
