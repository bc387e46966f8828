package im.actor.core.modules.chats.view.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.chats.storage.ChatItemModel;

/**
 * A row of the chat list: a message bubble or a date, unread or encryption marker.
 */
public abstract class AbsMessageViewHolder extends RecyclerView.ViewHolder {

    public AbsMessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * prev is the item drawn above this one (older), or null. readDate is the time up to which the
     * other side has read.
     */
    public abstract void bindData(ChatItemModel item, ChatItemModel prev, long readDate, long receiveDate, View messageBadge);

    /**
     * The sort date of the bound item; null while unbound or for rows without one.
     */
    public Long getSortDate() {
        return null;
    }

    public void unbind() {
    }

    /**
     * Called by each holder once its views are looked up.
     */
    protected void onConfigureViewHolder() {
    }
}
