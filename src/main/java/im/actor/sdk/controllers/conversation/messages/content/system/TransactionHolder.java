/*
 * Renders a transaction message in the chat list. The constructor looks up the bubble's child
 * views once, and bindData fills them from the message's TransactionContent each time the holder
 * is bound. The amount's format depends on whether the chat is a finance-type group, and the
 * transaction type picks both the arrow icon and the colour shared by arrow and amount.
 * setBubbleThemeColor recolours the rest against the bubble colour; removeMessageSelectedAsRef
 * reruns it to undo the highlight that setMessageSelectedAsRef applies. onClick opens a
 * transaction screen built from the content's raw JSON.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder;
import im.actor.core.modules.workgroup.util.Formatter;
import im.actor.core.modules.workgroup.util.WorkgroupIntents;
import im.actor.core.util.StringUtil;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;

public class TransactionHolder extends MessageHolder {
    private final ViewGroup messageBubble;
    private final AppCompatImageView stateIcon;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final TextView time;
    private final TextView viewCountTV;
    private final RecyclerView reactionRV;
    private final TextView sender;
    private final TextView date;
    private final TextView title;
    private final TextView amount;
    private final AppCompatImageView arrow;
    private final AppCompatImageView transActionIv;
    private final FlexboxLayout badgeContainer;

    /**
     * View lookups run once per holder, so bindData only has to set values. onConfigureViewHolder
     * is called last, after every view field has been assigned.
     */
    public TransactionHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);

        Context context = adapter.getMessagesFragment().getContext();

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        time = itemView.findViewById(R.id.time);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        sender = itemView.findViewById(R.id.owner);
        // This colour, and the date colour set below, are replaced on every bind because
        // setBubbleThemeColor sets sender and date to white or black.
        sender.setTextColor(ActorStyle.getPrimaryColor(context));
        date = itemView.findViewById(R.id.date);
        date.setTextColor(ActorStyle.getTextSecondaryColor(itemView.getContext()));
        date.setTypeface(Fonts.light());

        title = itemView.findViewById(R.id.title);
        amount = itemView.findViewById(R.id.amount);

        arrow = itemView.findViewById(R.id.arrow);
        transActionIv = itemView.findViewById(R.id.transActionIv);

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel currentMessage, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // The cast assumes the adapter routes only TransactionContent messages to this holder; any
        // other content type would throw ClassCastException here.
        TransactionContent transactionContent = (TransactionContent) currentMessage.getContent();

        sender.setText(getSenderName(currentMessage));


        // The PeerType check comes first and short-circuits, so the group lookup runs only for
        // group peers. Finance groups format the amount in the finance module's currency for this
        // peer; every other chat uses the boolean overload.
        if (getPeer().getPeerType() == PeerType.GROUP && ActorSDKMessenger.groups().get(getPeer().getPeerId()).getGroupType() == GroupType.FINANCE) {
            amount.setText(Formatter.amount(transactionContent.amount, ActorSDKMessenger.messenger()
                    .getFinanceModule().getCurrency(getPeer())));
        } else {
            amount.setText(Formatter.amount(transactionContent.amount, true));
        }

        // The amount keeps this colour through later rebinds of the bubble theme, because
        // setBubbleThemeColor never touches the amount view.
        int transactionColor = Formatter.getTransactionColor(transactionContent.type.getValue());
        ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(transactionColor));
        amount.setTextColor(transactionColor);

        // Type 0 shows an up arrow and type 1 a down arrow. Any other value sets no image, so the
        // view keeps whatever drawable it already had, possibly one from an earlier bind of this
        // recycled holder.
        switch (transactionContent.type.getValue()) {
            case 0:
                arrow.setImageResource(R.drawable.long_arrow_up);
                break;
            case 1:
                arrow.setImageResource(R.drawable.long_arrow_down);
                break;
        }

        String titleStr = transactionContent.title;
        // A null or empty title is set to GONE so it takes no space. The else branch must set
        // VISIBLE again, because a recycled holder may still have the view hidden.
        if (StringUtil.isNullOrEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
            title.setVisibility(View.VISIBLE);
        }

        date.setText(ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(currentMessage.getDate()));

        // readDate decides which delivery or read state stateIcon shows.
        updateState(stateIcon, readDate);

        // No edited label is passed, since this layout has none. The theme colours are applied
        // after time and reactions are set up, so those views get their final colours.
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        setBubbleThemeColor();

        // Listeners are reattached on each bind and route both gestures through the shared
        // handlers, using the bubble as the anchor view.
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));

        // Forward and reply markers come from the message's quote and its rid.
        manageForwardAndReply(quote, forwardLine, forwardTv, currentMessage.getQuote(), currentMessage.getRid());
        // The trailing true is passed unchanged to the base class's addBadge.
        addBadge(badgeContainer,messageBadge,true);
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Re-applying the normal bubble colour replaces the highlight set by
        // setMessageSelectedAsRef.
        setBubbleThemeColor();
    }

    /**
     * Text is white on a dark bubble and black on a light one; the amount keeps the colour of its
     * transaction type, set in bindData. Time, view count, action icon and
     * quote body switch between a translucent white and dark grey, so they stay readable on the
     * same bubble.
     */
    private void setBubbleThemeColor() {
        int msgColor = getMessageColor();

        setBubble(messageBubble, msgColor);

        // On a dark bubble, meta views use this translucent white. On a light bubble they use dark
        // grey, and the action icon and quote sender use the primary colour instead.
        int grayTimeColor = ContextCompat.getColor(context, R.color.white_70_alpha);
        int grayColor = ActorStyle.getDarkGreyColor(context);
        int primaryColor = ActorStyle.getPrimaryColor(context);
        // With a bubble colour that isColorDark accepts, main text becomes white; otherwise it
        // becomes black.
        int textColor = ActorStyle.isColorDark(msgColor) ? Color.WHITE : Color.BLACK;

        sender.setTextColor(textColor);
        date.setTextColor(textColor);
        title.setTextColor(textColor);
        if (ActorStyle.isColorDark(msgColor)) {
            time.setTextColor(grayTimeColor);
            viewCountTV.setTextColor(grayTimeColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(grayTimeColor));
            ImageViewCompat.setImageTintList(transActionIv, ColorStateList.valueOf(grayTimeColor));
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(grayTimeColor);
        } else {
            time.setTextColor(grayColor);
            viewCountTV.setTextColor(grayColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(grayColor));
            ImageViewCompat.setImageTintList(transActionIv, ColorStateList.valueOf(primaryColor));
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(grayColor);
        }
    }


    @Override
    public void onClick(ChatItemModel.MessageModel message) {
        // getActivity returns null once the fragment is detached, and in that case the tap is
        // ignored.
        Activity activity = getAdapter().getMessagesFragment().getActivity();
        if (activity != null) {
            TransactionContent content = (TransactionContent) message.getContent();
            // The rid and the content's raw JSON are all the opened screen receives about this
            // transaction.
            activity.startActivity(WorkgroupIntents.openTransaction(
                    activity, message.getRid(), content.getRawJson()));
        }
    }
}
