/*
 * Renders a TimeTrackContent: the day, entrance and exit in the device's time format, the minutes
 * off, a description and the net time worked as hours and minutes. It also shows the shared send
 * state, time, reactions, view count, forward or reply header and badge. The constructor finds
 * each view once and hooks click and long click on the bubble. Every field is rewritten on each
 * bind, so a recycled holder keeps nothing from the previous message.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Date;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.DateUtils;

/**
 * A workgroup time track: the day, entrance and exit, the minutes off and the net time worked.
 */
public class TimeTrackHolder extends MessageHolder {

    private final ViewGroup messageBubble;
    private final TextView dateTV;
    private final TextView entranceTV;
    private final TextView exitTV;
    private final TextView miscellaneousTV;
    private final TextView descriptionTV;
    private final TextView netTV;
    private final TextView time;
    private final TextView viewCountTV;
    private final AppCompatImageView stateIcon;
    private final RecyclerView reactionRV;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final FlexboxLayout badgeContainer;

    public TimeTrackHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);
        messageBubble = itemView.findViewById(R.id.fl_bubble);
        dateTV = itemView.findViewById(R.id.dateTextView);
        entranceTV = itemView.findViewById(R.id.entranceTextView);
        exitTV = itemView.findViewById(R.id.exitTextView);
        miscellaneousTV = itemView.findViewById(R.id.miscellaneousTextView);
        descriptionTV = itemView.findViewById(R.id.descriptionTextView);
        netTV = itemView.findViewById(R.id.net_time_track_text);
        time = itemView.findViewById(R.id.time);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        TimeTrackContent content = (TimeTrackContent) message.getContent();
        setBubble(messageBubble, getMessageColor());
        // getTimeFormat follows the device's 12- or 24-hour setting; it is fetched on each bind,
        // so a changed setting shows on the next bind.
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        // startDate and endDate are epoch milliseconds, as new Date(long) requires; the day shown
        // comes from the start alone.
        dateTV.setText(DateUtils.formatDate(content.startDate, context));
        entranceTV.setText(timeFormat.format(new Date(content.startDate)));
        exitTV.setText(timeFormat.format(new Date(content.endDate)));
        // Shown as the bare number. The net calculation subtracts it from whole minutes, so it
        // counts as minutes.
        miscellaneousTV.setText(String.valueOf(content.miscellaneousDuration));
        descriptionTV.setText(content.description);
        // Net minutes: the span less the minutes off, e.g. 09:00-17:00 with 60 off gives 07:00.
        long net = Math.max(0, (content.endDate - content.startDate) / 60000 - content.miscellaneousDuration);
        // Locale.US keeps the digits ASCII on any device locale. Hours are not capped at 24: net
        // 1530 gives 25 and 30, shown as "25:30".
        netTV.setText(String.format(java.util.Locale.US, "%02d:%02d", net / 60, net % 60));
        updateState(stateIcon, readDate);
        // This layout has no edited-label view, so null is passed in its place.
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());
        addBadge(badgeContainer, messageBadge, true);
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        setBubble(messageBubble, getMessageColor());
    }
}
