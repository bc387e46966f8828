/*
 * Shows an admin-tag system message as a chat bubble with its title, delivery state, time,
 * reactions and badge. The constructor looks up the child views and then calls
 * onConfigureViewHolder. Each bindData reads the AdminTagContent title and then recolours the
 * bubble. The colour pass runs on every bind and again in removeMessageSelectedAsRef, so the
 * bubble always ends in its normal look after a reference highlight.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;

public class AdminTagHolder extends MessageHolder {

    private final ViewGroup messageBubble;
    private final TextView time, newTxt;
    private final TextView title;
    private final AppCompatImageView stateIcon;
    private final RecyclerView reactionRV;
    private final AppCompatImageView icon;
    private final FlexboxLayout badgeContainer;

    public AdminTagHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        messageBubble = (ViewGroup) itemView.findViewById(R.id.fl_bubble);
        title = (TextView) itemView.findViewById(R.id.title);
        newTxt = (TextView) itemView.findViewById(R.id.new_txt);
        time = (TextView) itemView.findViewById(R.id.time);
        reactionRV = (RecyclerView) itemView.findViewById(R.id.reactionRV);
        icon = (AppCompatImageView) itemView.findViewById(R.id.icon);

        stateIcon = (AppCompatImageView) itemView.findViewById(R.id.stateIcon);
        badgeContainer = (FlexboxLayout) itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }


    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // The cast throws ClassCastException if a message with any other content type is bound to
        // this holder.
        AdminTagContent content = (AdminTagContent) message.getContent();
        title.setText(content.title);
        updateState(stateIcon, readDate);
        // Null is passed for the edited label and the view count, because this layout has neither.
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, null);
        showReactionList(reactionRV);
        setBubbleColor(); //to set bubble color
        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Text colour follows the bubble's darkness: a dark message colour gives white, and a light
     * one gives black. The time, the newTxt label and the icon tint all use it, so they stay
     * readable on either bubble.
     */
    private void setBubbleColor() {
        final int messageColor = getMessageColor();
        setBubble(messageBubble, messageColor);
        final int textColor = (ActorStyle.isColorDark(messageColor)) ? Color.WHITE : Color.BLACK;
        time.setTextColor(textColor);
        newTxt.setTextColor(textColor);
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor));
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Running the colour pass again repaints the bubble with getMessageColor, which replaces
        // whatever setMessageSelectedAsRef applied to it.
        setBubbleColor();
    }
}
