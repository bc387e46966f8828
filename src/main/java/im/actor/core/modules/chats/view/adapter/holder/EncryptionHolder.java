package im.actor.core.modules.chats.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.sdk.R;

/**
 * The note at the top of an encrypted chat; the date header skips it.
 */
public class EncryptionHolder extends AbsMessageViewHolder {

    public EncryptionHolder(View itemView) {
        super(itemView);
        TextView encryptionTV = itemView.findViewById(R.id.encryptionTV);
        encryptionTV.setText(R.string.chat_encryption);
        onConfigureViewHolder();
    }

    @Override
    public void bindData(ChatItemModel item, ChatItemModel prev, long readDate, long receiveDate, View messageBadge) {
    }
}
