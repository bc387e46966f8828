/*
 * Shows a contact message bubble: the name, then the phones followed by the emails, one per line,
 * plus state, time, reactions, quote or forward line and badge through the MessageHolder helpers.
 * The constructor looks up every view, sends taps and long presses on the bubble to the shared
 * commonClick and commonLongClick handlers, and then calls onConfigureViewHolder. When highlighted
 * as a jump target the bubble gets the base reference styling. Removing the highlight redraws the
 * bubble in its normal message color.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;

/**
 * A phone contact: its name, phones and emails. A tap dials the first phone.
 */
public class ContactHolder extends MessageHolder {

    private final ViewGroup messageBubble;
    private final TextView name;
    private final TextView text;
    private final TextView time;
    private final TextView viewCountTV;
    private final AppCompatImageView stateIcon;
    private final RecyclerView reactionRV;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final FlexboxLayout badgeContainer;

    public ContactHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        messageBubble = itemView.findViewById(R.id.fl_bubble);
        name = itemView.findViewById(R.id.tv_name);
        text = itemView.findViewById(R.id.tv_text);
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
        // DefaultLayouter id 5 matches only ContactContent, so the cast holds for rows built for
        // that kind.
        ContactContent content = (ContactContent) message.getContent();
        setBubble(messageBubble, getMessageColor());
        name.setText(content.getName());
        // A new list copies the phones, so adding the emails leaves the content's own list
        // unchanged; phones [a] and emails [b, c] give three lines.
        ArrayList<String> lines = new ArrayList<>(content.getPhones());
        lines.addAll(content.getEmails());
        text.setText(TextUtils.join("\n", lines));
        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());
        addBadge(badgeContainer, messageBadge, true);
    }

    @Override
    public void onClick(ChatItemModel.MessageModel message) {
        ContactContent content = (ContactContent) message.getContent();
        // A contact without phones does nothing on tap.
        if (!content.getPhones().isEmpty()) {
            // ACTION_DIAL only opens the dialer with the first number filled in; the user still
            // places the call.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content.getPhones().get(0))));
        }
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Clearing the highlight means redrawing the bubble in the message color, as bindData
        // does.
        setBubble(messageBubble, getMessageColor());
    }
}
