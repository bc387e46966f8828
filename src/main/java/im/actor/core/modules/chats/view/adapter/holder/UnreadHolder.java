/*
 * Shows the fixed new-messages divider: the text is set once in the constructor, and bindData is
 * empty because nothing in it depends on the item.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.sdk.R;

/**
 * The line above the first unread message.
 */
public class UnreadHolder extends AbsMessageViewHolder {

    public UnreadHolder(View itemView) {
        super(itemView);
        TextView unreadTV = itemView.findViewById(R.id.unreadTV);
        unreadTV.setText(R.string.chat_new_messages);
        onConfigureViewHolder();
    }

    @Override
    public void bindData(ChatItemModel item, ChatItemModel prev, long readDate, long receiveDate, View messageBadge) {
    }
}
