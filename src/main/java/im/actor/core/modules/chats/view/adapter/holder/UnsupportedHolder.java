/*
 * Shows a fixed "unsupported message" string from resources in TextHolder's bubble layout,
 * restyled to a smaller size and the primary color. Tapping it opens the messenger's website
 * through an ACTION_VIEW intent.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import im.actor.core.entity.Peer;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;

public class UnsupportedHolder extends TextHolder {

    private final Context context;
    protected String body;

    public UnsupportedHolder(MessagesAdapter fragmentAdapter, View itemView, Peer peer) {
        super(fragmentAdapter, itemView, peer);
        this.context = fragmentAdapter.getMessagesFragment().getContext();
        this.body = fragmentAdapter.getMessagesFragment().getResources().getString(R.string.chat_unsupported);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // Size and color are set after bindRawText, because its setBubbleColor step would
        // otherwise overwrite the text color.
        bindRawText(this.body, readDate, receiveDate, message, true);
        this.text.setTextSize(ActorStyle.getTextSizeUltralight(context));
        this.text.setTextColor(ActorStyle.getPrimaryColor(context));
        addBadge(badgeContainer, messageBadge, true);
    }

    @Override
    public void onClick(ChatItemModel.MessageModel currentMessage) {
        // ACTION_VIEW with a web URI hands the address to whichever installed app handles web
        // links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example"));
        context.startActivity(browserIntent);
    }

}
