/*
 * Renders a message as one padded line of text inside the custom container bubble, with the text
 * produced by the messenger's formatter. The constructor builds that TextView in code and sends
 * clicks on the container to the base class handlers. Each bind repaints the bubble and refills
 * the text. The reference-selection pair switches the bubble between the reference highlight and
 * its normal message color.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

/**
 * A record carried as JSON that has no row of its own: one line saying what it is.
 */
public class JsonHolder extends MessageHolder {

    protected final FrameLayout customContainer;
    protected final TextView text;

    public JsonHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        customContainer = itemView.findViewById(R.id.custom_container);
        // The text view is created here rather than found in the layout, so it is the only child
        // this holder adds to the container; Screen.dp turns the 12/8 dp padding into pixels for
        // the screen's density.
        text = new TextView(itemView.getContext());
        text.setPadding(Screen.dp(12), Screen.dp(8), Screen.dp(12), Screen.dp(8));
        customContainer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clicks are taken on the container, and the container itself is what reaches the shared
        // click and long-click handlers.
        customContainer.setOnClickListener(v -> commonClick(customContainer));
        customContainer.setOnLongClickListener(v -> commonLongClick(customContainer));
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        setBubble(customContainer, getMessageColor());
        text.setText(getText(message));
    }

    protected CharSequence getText(ChatItemModel.MessageModel message) {
        // Only a group peer looks up its group type, from the groups store on each bind; any other
        // peer type formats as GroupType.OTHER.
        GroupType groupType = getPeer().getPeerType() == PeerType.GROUP
                ? ActorSDKMessenger.groups().get(getPeer().getPeerId()).getGroupType() : GroupType.OTHER;
        return ActorSDKMessenger.messenger().getFormatter().formatContentText(message.getSenderId(),
                message.getContentType(), message.getTextData(), 0, groupType);
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(customContainer);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Repeats the bubble step of bindData, so clearing the reference mark returns the bubble
        // to its bound color.
        setBubble(customContainer, getMessageColor());
    }
}
