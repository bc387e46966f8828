/*
 * Shows a row of filter chips built from the filter_labels string array, drops some labels
 * depending on the network id and share mode, and reports the chosen filter to the dialog
 * fragment. The adapter keeps the selected position in a field. Each bind styles an item as
 * selected or not, and a click updates that field, tells the parent which filter to show and
 * rebinds every item. Because labels are removed, a clicked position is mapped back to the label's
 * index in the full array before it is passed on.
 */
package im.actor.sdk.controllers.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

    private Context context;
    private ActorStyle style = ActorSDK.sharedActor().style;
    private List<String > items;
    /**
     * Position of the selected chip within the shortened list, not its index in the label array;
     * it starts at 0, the first label.
     */
    private int filter;
    private BaseDialogFragment parent;
    private int networkId;
    private boolean isShare;

    FiltersAdapter(Context context, BaseDialogFragment parent, int networkId, boolean isShare) {
        this.context = context;
        this.isShare = isShare;
        String[] strings = context.getResources()
                .getStringArray(R.array.filter_labels);
        items = new ArrayList<>();
        for(int i=0; i<strings.length; i++) {
            // With a network id, labels 2 and 3 are left out, and in share mode labels 1 and 2
            // are; with both, the list keeps labels 0, 4, 5 and so on.
            if(networkId != 0 && (i == 2 || i == 3)) continue;
            if(isShare && (i >= 1 && i <=2)) continue;
            items.add(strings[i]);
        }
        this.parent = parent;
        this.networkId = networkId;
        filter = 0;
        this.isShare = isShare;
    }

    @NotNull
    @Override
    public FiltersAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_filter, parent, false);
        return new FiltersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            name = itemView.findViewById(R.id.name);
        }

        void bind(final int position) {
            name.setText(Smiles.replaceSmile(items.get(position)));
            // The selected chip gets no click listener, so tapping it again does nothing.
            if (filter == position) {
                container.setOnClickListener(null);
                GradientDrawable bg = (GradientDrawable) context.getResources().getDrawable(R.drawable.rounded_corner_bg);
                bg.setColor(ActorStyle.getAccentColor(context));
                container.setBackgroundDrawable(bg);
                name.setTextColor(style.getTextPrimaryInvColor());
            } else {
                container.setOnClickListener(view -> {
                    filter = position;
                    // Each branch undoes the skips made in the constructor. With a network id and
                    // share mode, position 1 is label 4 (1 + 3). With only a network id, position
                    // 2 is label 4 (2 + 2) while positions 0 and 1 pass through unchanged. With
                    // only share mode, position 1 is label 3 (1 + 2).
                    if(networkId != 0 && isShare && position > 0) {
                        parent.changeDisplayList(position + 3);
                    } else if(networkId != 0 && position > 1) {
                        parent.changeDisplayList(position + 2);
                    } else if(isShare && position > 0) {
                        parent.changeDisplayList(position + 2);
                    } else {
                        parent.changeDisplayList(position);
                    }
                    // Every item is rebound, because the previously selected chip must lose its
                    // highlight and get its click listener back.
                    notifyDataSetChanged();
                });
                if(LayoutUtil.inNightMode(context)){
                    container.setBackgroundResource(R.drawable.rounded_corner_night_bg);
                } else {
                    container.setBackgroundResource(R.drawable.rounded_corner_gray_d_bg);
                }
                name.setTextColor(Color.GRAY);
            }
        }
    }
}
