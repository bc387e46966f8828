package im.actor.runtime.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the view holders of list adapters.
 */
public class BindedViewHolder extends RecyclerView.ViewHolder {

    public BindedViewHolder(View itemView) {
        super(itemView);
    }
}
