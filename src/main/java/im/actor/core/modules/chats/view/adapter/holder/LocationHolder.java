/*
 * Shows a location message as a bubble with send state, time, reactions, view count, a forward or
 * reply header and a badge, all refreshed on every bind. The coordinates are read only when the
 * message is tapped: onClick takes latitude and longitude from the content and starts the intent
 * built from them. The constructor looks up each view once and hooks click and long click on the
 * location container alone. The reference-selection pair toggles the bubble between the highlight
 * and its normal message color.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.conversation.quote.QuoteView;

/**
 * A map point. A tap opens it in a maps app.
 */
public class LocationHolder extends MessageHolder {

    private final ViewGroup bubbleContainer;
    private final TextView time;
    private final TextView viewCountTV;
    private final AppCompatImageView stateIcon;
    private final RecyclerView reactionRV;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final FlexboxLayout badgeContainer;

    public LocationHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);
        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        time = itemView.findViewById(R.id.time);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        View locationContainer = itemView.findViewById(R.id.locationContainer);
        // Only the location container reacts to taps; the rest of the row does not pass through
        // these handlers.
        locationContainer.setOnClickListener(v -> commonClick(locationContainer));
        locationContainer.setOnLongClickListener(v -> commonLongClick(locationContainer));
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        setBubble(bubbleContainer, getMessageColor());
        updateState(stateIcon, readDate);
        // This layout has no edited-label view, so null takes its place.
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        // The quote and rid of this message decide what the forward or reply header shows.
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());
        addBadge(badgeContainer, messageBadge, true);
    }

    @Override
    public void onClick(ChatItemModel.MessageModel message) {
        // Requires the content to be a LocationContent; any other content type makes this cast
        // throw ClassCastException.
        LocationContent content = (LocationContent) message.getContent();
        context.startActivity(Intents.openLocation(context, content.getLatitude(), content.getLongitude()));
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(bubbleContainer);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        setBubble(bubbleContainer, getMessageColor());
    }
}
