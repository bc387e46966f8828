/*
 * Shows an admin task-list system message and opens the task-list settings screen when it is
 * tapped. The constructor finds the views and routes bubble clicks and long clicks to the base
 * holder's commonClick and commonLongClick. bindData fills in the title, state, time and
 * reactions, then colours the bubble, renders any forward or reply quote and adds the badge.
 * onClick filters out forwarded copies and group members without admin-edit rights before it
 * starts the settings activity for the message's rid.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder;
import im.actor.core.modules.project.util.ProjectIntents;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;

public class AdminTaskListHolder extends MessageHolder {
    private final ViewGroup messageBubble;
    private final TextView type, time, newTxt;
    private final TextView title;
    private final AppCompatImageView stateIcon;
    private final RecyclerView reactionRV;
    private final AppCompatImageView newIcon;
    private final FlexboxLayout badgeContainer;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;

    public AdminTaskListHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        messageBubble = (ViewGroup) itemView.findViewById(R.id.fl_bubble);
        type = (TextView) itemView.findViewById(R.id.type);
        title = (TextView) itemView.findViewById(R.id.title);
        newTxt = (TextView) itemView.findViewById(R.id.new_txt);
        time = (TextView) itemView.findViewById(R.id.time);
        reactionRV = (RecyclerView) itemView.findViewById(R.id.reactionRV);
        newIcon = (AppCompatImageView) itemView.findViewById(R.id.icon);

        stateIcon = (AppCompatImageView) itemView.findViewById(R.id.stateIcon);
        quote = (QuoteView) itemView.findViewById(R.id.quote);
        forwardTv = (TextView) itemView.findViewById(R.id.forwardTv);
        forwardLine = (AppCompatImageView) itemView.findViewById(R.id.forwardLine);
        // Both listeners pass the bubble itself, so the base holder's click handling treats the
        // whole bubble as the tappable area.
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));
        badgeContainer = (FlexboxLayout) itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }


    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // The cast assumes the adapter only binds AdminTaskListContent messages here; any other
        // content throws ClassCastException.
        AdminTaskListContent content = (AdminTaskListContent) message.getContent();
        title.setText(content.title);
        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, null);
        showReactionList(reactionRV);
        setBubbleThemeColor();//call to set bubble and tv color
        // The quote view, forward line and forward label are handed over together with the
        // message's quote and rid. They must be re-evaluated on every bind because a recycled
        // holder may last have shown a forwarded message.
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());
        addBadge(badgeContainer, messageBadge, true);
    }

    @Override
    public void onClick(ChatItemModel.MessageModel currentMessage) {
        // A forwarded copy never opens settings. The null check comes first so that non-quoted
        // messages do not throw on isForward.
        if (currentMessage.getQuote() != null && currentMessage.getQuote().isForward()) {
            return;
        }
        // Only the sender, or group members allowed to edit admins, may open the task list settings
        if (currentMessage.getSenderId() != ActorSDKMessenger.myUid()
                && getPeer().getPeerType() == PeerType.GROUP) {
            // The group's view model is looked up by peer id. Being a guest or lacking the
            // can-edit-admins flag ends the click silently. For non-group peers this whole check
            // is skipped, so only the forward test applies.
            GroupVM vm = ActorSDKMessenger.groups().get(getPeer().getPeerId());
            if (vm.getIsGuest().get() || !vm.getIsCanEditAdmins().get()) {
                return;
            }
        }
        // The fragment may already be detached, in which case getActivity is null and the tap does
        // nothing.
        final Activity activity = getAdapter().getMessagesFragment().getActivity();
        if (activity != null)
            activity.startActivity(ProjectIntents.Companion.openSettingsAddTaskList(activity, currentMessage.getRid()));
    }

    /**
     * All colours here are derived from getMessageColor. Type, title, time, newTxt and the icon
     * tint switch between white and black with the bubble's darkness. The quote uses a separate
     * pair: white sender text with the white_70_alpha body on a dark bubble, and the theme primary
     * sender with dark grey body on a light one.
     */
    private void setBubbleThemeColor() {
        final int messageColor = getMessageColor();
        setBubble(messageBubble, messageColor);
        final int textColor = (ActorStyle.isColorDark(messageColor)) ? Color.WHITE : Color.BLACK;
        final int primaryColor = ActorStyle.getPrimaryColor(context);
        final int silver = ContextCompat.getColor(context, R.color.white_70_alpha);
        final int darkGreyColor = ActorStyle.getDarkGreyColor(context);
        type.setTextColor(textColor);

        newTxt.setTextColor(textColor);
        title.setTextColor(textColor);
        time.setTextColor(textColor);
        ImageViewCompat.setImageTintList(newIcon, ColorStateList.valueOf(textColor));
        if (ActorStyle.isColorDark(messageColor)) {
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(silver);
        } else {
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(darkGreyColor);
        }
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Re-applying the theme colours restores both the bubble and the text and quote colours
        // after a reference highlight.
        setBubbleThemeColor();
    }
}
