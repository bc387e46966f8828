/*
 * Abstract base view holder for one chat message bubble in a RecyclerView, holding the logic that
 * every message type shares. The public bindData filters out non-message items, records the
 * message in currentMessage, picks the inbound or outbound bubble layout, and pulls reactions and
 * extra properties from the message's preprocessed data. It then hands off to the subclass's
 * abstract bindData. The fields currentMessage, reactions, properties and isChannel are set during
 * that bind and read later by helpers such as setTimeAndReactionsAndEditedLabel, getMessageColor,
 * setBubble and showReactionList, so those helpers must run after a bind. Clicks and long clicks
 * go to the messages fragment first, and the subclass hooks run only when the fragment does not
 * consume the event.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;

import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Reaction;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.MessagesReactionAdapter;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.controllers.conversation.view.ReactionSpan;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ProgressDialog;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class MessageHolder extends AbsMessageViewHolder implements BubbleContainer.OnAvatarClickListener,
        BubbleContainer.OnAvatarLongClickListener, View.OnClickListener, View.OnLongClickListener,
        BubbleContainer.OnForwardShortcutClickListener {
    /**
     * Set only by the second constructor; when true, the bind step skips the bubble side and
     * avatar setup entirely.
     */
    protected boolean isFullSize;
    protected BubbleContainer container;
    protected MessagesAdapter adapter;
    protected Context context;
    protected ActorStyle style;
    /**
     * Replaced on every bind with the preprocessed properties, or an empty map, so it is never
     * null; getMessageColor reads its "bc" key.
     */
    protected Map<String, ApiRawValue> properties = new HashMap<String, ApiRawValue>();
    protected ChatItemModel.MessageModel currentMessage;
    /**
     * Reaction spans from the bound message's preprocessed data, or null when there is none; a
     * null value hides the reactions list.
     */
    private Spannable reactions;
    /**
     * Recomputed on each non-full-size bind; for full-size holders it stays false, so own messages
     * there always count as outbound.
     */
    private boolean isChannel;
    /**
     * Chooses the fixed-max-width variants of the inbound and outbound bubble layouts.
     */
    private boolean isFixMax;

    /**
     * Registers this holder for every listener type on the container; each cast selects the
     * BubbleContainer overload for that listener interface.
     */
    public MessageHolder(MessagesAdapter adapter, boolean isFixMax, View itemView) {
        super(itemView);

        style = ActorSDK.sharedActor().style;
        context = adapter.getMessagesFragment().getContext();
        this.adapter = adapter;
        container = (BubbleContainer) itemView;
        this.isFixMax = isFixMax;
        container.setOnClickListener((BubbleContainer.OnForwardShortcutClickListener) this);
        container.setOnClickListener((BubbleContainer.OnAvatarClickListener) this);
        container.setOnClickListener((View.OnClickListener) this);
        container.setOnLongClickListener((BubbleContainer.OnAvatarLongClickListener) this);
        container.setOnLongClickListener((View.OnLongClickListener) this);
    }

    /**
     * Full-size bubbles get none of the click or avatar listeners from this constructor; only the
     * normal bubble path registers them.
     */
    public MessageHolder(MessagesAdapter adapter, View itemView, boolean isFullSize) {
        super(itemView);

        style = ActorSDK.sharedActor().style;
        context = adapter.getMessagesFragment().getContext();
        this.adapter = adapter;
        container = (BubbleContainer) itemView;
        this.isFullSize = isFullSize;

        if (isFullSize) {
            container.makeFullSizeBubble();
        } else {

            container.setOnClickListener((View.OnClickListener) this);
            container.setOnClickListener((BubbleContainer.OnAvatarClickListener) this);
            container.setOnClickListener((BubbleContainer.OnForwardShortcutClickListener) this);
            container.setOnLongClickListener((View.OnLongClickListener) this);
            container.setOnLongClickListener((BubbleContainer.OnAvatarLongClickListener) this);
        }
    }


    public void setOnline(boolean isOnline, boolean isBot) {
        container.setOnline(isOnline, isBot);
    }

    public MessagesAdapter getAdapter() {
        return adapter;
    }

    /**
     * The peer of the conversation the list is showing, not the sender of a message; a group chat
     * returns the group peer.
     */
    public Peer getPeer() { return adapter.getMessagesFragment().getPeer(); }

    /**
     * Subclass hook called at the end of each bind; isUpdated is true when the holder now shows a
     * different message (by rid) than before.
     */
    protected abstract void bindData(ChatItemModel.MessageModel message, long readDate, long receivedDate,
                                     boolean isUpdated, View messageBadge);

    @Override
    public void bindData(ChatItemModel item, ChatItemModel prev, long readDate, long receiveDate, View messageBadge) {

        // Other ChatItemModel subtypes are ignored entirely, and currentMessage keeps whatever it
        // held before.
        if (!(item instanceof ChatItemModel.MessageModel)) {
            return;
        }


        ChatItemModel.MessageModel newCurrentMessage = (ChatItemModel.MessageModel) item;
        // Compares rids before overwriting: a recycled holder rebinding the same rid (for example
        // after an edit) gets false, while a first bind or a new rid gets true.
        boolean isUpdated = currentMessage == null || currentMessage.getRid() != newCurrentMessage.getRid();
        currentMessage = newCurrentMessage;

        container.setBubbleSelected(adapter.isSelected(currentMessage));

        if (!isFullSize) {
            boolean isGroup = getPeer().getPeerType().equals(PeerType.GROUP);
            // A channel is a group whose type is CHANNEL; in a channel even the user's own posts
            // take the inbound layout.
            isChannel = isGroup && ActorSDKMessenger.groups().get(getPeer().getPeerId())
                    .getGroupType() == GroupType.CHANNEL;
            if (currentMessage.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {
                if(isFixMax) {
                    container.makeFixMaxOutboundBubble();
                } else {
                    container.makeOutboundBubble();
                }
            } else {
                boolean isBot = false;

                // A group sender whose complete name equals "Bot" is treated as a bot, and the
                // group's peer id is then passed in place of 0.
                if (isGroup && ActorSDKMessenger.users().get(newCurrentMessage.getSenderId()).
                        getCompleteName().get().equals("Bot")) {
                    isBot = true;
                }

                // Sender names are shown only in ordinary groups, never in channels or private
                // chats.
                boolean hasCustomName = !isChannel && getPeer().getPeerType() == PeerType.GROUP;
                boolean canShowForwardShortCut = adapter.canShowForwardShortCut(currentMessage);
                if(isFixMax) {
                    container.makeFixMaxInboundBubble(
                            hasCustomName,
                            newCurrentMessage.getSenderId(),
                            isBot ? getPeer().getPeerId() : 0,
                            canShowForwardShortCut);
                } else {
                    container.makeInboundBubble(
                            hasCustomName,
                            newCurrentMessage.getSenderId(),
                            isBot ? getPeer().getPeerId() : 0,
                            canShowForwardShortCut);
                }
            }
        }

        // Both flags are cleared before scanning so that values from an earlier bind do not carry
        // over when the reactions have since changed.
        currentMessage.setHasReactionLike(false);
        currentMessage.setHasReactionDislike(false);
        if (newCurrentMessage.getPreprocessedData() != null) {
            reactions = newCurrentMessage.getPreprocessedData().getReactionsSpannable();

            if (reactions != null) {
                // The flags are OR-ed across all spans: one span that reports a like is enough to
                // set the like flag, whatever the others say.
                ReactionSpan[] spans = reactions.getSpans(0, reactions.length(), ReactionSpan.class);
                for (ReactionSpan span : spans) {
                    if (span.hasReactionLike()) {
                        currentMessage.setHasReactionLike(true);
                    }
                    if (span.hasReactionDislike()) {
                        currentMessage.setHasReactionDislike(true);
                    }
                }
            }
            properties = newCurrentMessage.getPreprocessedData().getProperties();
        } else {
            reactions = null;
            // An empty map instead of null lets getMessageColor call containsKey without a null
            // check.
            properties = new HashMap<String, ApiRawValue>();
        }

        bindData(newCurrentMessage, readDate, receiveDate, isUpdated, messageBadge);
    }

    @Override
    public Long getSortDate() {
        // Returns null while no message is bound, for example after unbind.
        return currentMessage != null ? currentMessage.getSortDate() : null;
    }

    /**
     * With clear set, old badges are removed first; the flexbox hides itself whenever it ends up
     * with no children, e.g. clear=true and a null badge gives GONE.
     */
    protected void addBadge(FlexboxLayout container, View badge, boolean clear) {
        if(clear) {
            container.removeAllViews();
        }

        if (badge != null) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(badge, params);
        }

        container.setVisibility(container.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    protected Spannable getSenderName(ChatItemModel.MessageModel message) {

        // is channels ?//
        String senderName = "";
        // Non-group peers map to OTHER, so only a channel group shows the channel's own name;
        // every other message shows the sender's complete name.
        GroupType groupType = (getPeer().getPeerType().equals(PeerType.GROUP)) ? ActorSDKMessenger.groups().get(getPeer().getPeerId()).getGroupType() : GroupType.OTHER;
        if(groupType == GroupType.CHANNEL) {
            senderName = ActorSDKMessenger.groups().get(getPeer().getPeerId()).getName().get();
        } else {
            UserVM vm = ActorSDKMessenger.users().get(message.getSenderId());
            senderName = vm.getCompleteName().get();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(senderName);

        int[] avatarColors = ActorSDK.sharedActor().style.getDefaultAvatarPlaceholders();
        // Picks the sender's colour from the avatar placeholder palette by id, so one sender
        // always gets the same colour: with 7 colours, sender 15 gives index 15 % 7 = 1.
        int color = avatarColors[Math.abs(message.getSenderId()) % avatarColors.length];
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // Colours the whole name; INCLUSIVE_EXCLUSIVE lets text typed at the start take the colour
        // too, but not text appended at the end.
        builder.setSpan(foregroundColorSpan, 0, senderName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Same name lookup as getSenderName, returned as plain text without the colour span.
     */
    protected String getSimpleSenderName(ChatItemModel.MessageModel message) {

        // is channels ?//
        String senderName = "";
        GroupType groupType = (getPeer().getPeerType().equals(PeerType.GROUP)) ? ActorSDKMessenger.groups().get(getPeer().getPeerId()).getGroupType() : GroupType.OTHER;
        if(groupType == GroupType.CHANNEL) {
            senderName = ActorSDKMessenger.groups().get(getPeer().getPeerId()).getName().get();
        } else {
            UserVM vm = ActorSDKMessenger.users().get(message.getSenderId());
            senderName = vm.getCompleteName().get();
        }
        return senderName;
    }

    @Override
    public void onForwardShortcutClick() {
        adapter.getMessagesFragment().onForwardClick(currentMessage);
    }

    @Override
    public void onAvatarClick(int uid) {
        adapter.getMessagesFragment().onAvatarClick(uid);
    }

    @Override
    public void onAvatarLongClick(int uid) {
        adapter.getMessagesFragment().onAvatarLongClick(uid);
    }

    /**
     * Final, so subclasses cannot take over raw clicks; they override the onClick(MessageModel)
     * hooks, which commonClick calls.
     */
    @Override
    public final void onClick(View view) {
        commonClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        return commonLongClick(view);
    }


    /**
     * Subclasses decide how to mark or unmark their bubble as the referenced message; the
     * ViewGroup overload below is one tinting helper.
     */
    public abstract void setMessageSelectedAsRef();
    public abstract void removeMessageSelectedAsRef();


    /**
     * Three states: a forward quote shows the "forwarded from" header, a reply quote shows the
     * quote view, and no quote hides all three views.
     */
    protected void manageForwardAndReply(QuoteView quoteView, ImageView line, TextView name, MessageQuote quote, Long parentMessageRid) {
        if (quote != null) {
            if (quote.isForward()) {
                setForward(quoteView, line, name, quote);
            } else {
                setReply(quoteView, line, name, quote, parentMessageRid);
            }
        } else {
            hideForwardAndReply(quoteView, line, name);
        }
    }

    /**
     * The quote view is hidden and its listeners are cleared, because a recycled holder may have
     * shown a reply before.
     */
    private void setForward(QuoteView quoteView, ImageView line, TextView name, MessageQuote messageQuote) {
        quoteView.setVisibility(View.GONE);
        quoteView.setOnClickListener(null);
        quoteView.setOnLongClickListener(null);

        name.setVisibility(View.VISIBLE);
        // Any exception while opening the source is caught and shown as an "open chat" error
        // instead of crashing the list.
        name.setOnClickListener(view -> {
            try {
                onForwardClick(messageQuote);
            } catch (Exception e) {
                e.printStackTrace();
                toast(R.string.error_open_chat);
            }
        });

        line.setVisibility(View.VISIBLE);

        // Starts from the sender name stored in the quote, then replaces it with the channel name,
        // or with the sender's current name when that user is known locally.
        String title = messageQuote.getSenderName();

        if (messageQuote.getPeer().getPeerType().equals(PeerType.GROUP)) {
            GroupVM vm = ActorSDKMessenger.groups().getOrNull(messageQuote.getPeer().getPeerId());
            if (vm != null) {
                if (vm.getGroupType() == GroupType.CHANNEL) {
                    title = vm.getName().get();
                } else {
                    UserVM uv = ActorSDKMessenger.users().getOrNull(messageQuote.getUid());
                    if (uv != null) {
                        title = uv.getCompleteName().get();
                    }
                }
            }
        } else {
            UserVM uv = ActorSDKMessenger.users().getOrNull(messageQuote.getUid());
            if (uv != null) {
                title = uv.getCompleteName().get();
            }
        }

        // Smiles.replaceSmile sizes the emoji to the name view's font metrics before the text is
        // set.
        name.setText(Smiles.replaceSmile(context.getString(R.string.message_forwarded, title), name.getPaint()
                .getFontMetricsInt()));
        // The header's visibility and text change the bubble's size, so the container is measured
        // and drawn again.
        container.requestLayout();
        container.invalidate();
    }

    /**
     * Decides where a tap on the forward header leads; any case that opens nothing and is not
     * counted as handled ends in the error snackbar.
     */
    private void onForwardClick(MessageQuote messageQuote) {
        boolean isActionPerformed = false;
        Peer peer = messageQuote.getPeer();
        if (peer.getPeerType().equals(PeerType.GROUP)) {
            GroupVM vm = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
            if (vm != null) {
                if (vm.getGroupType() != GroupType.CHANNEL) {
                    int uid = messageQuote.getUid();
                    // Tapping a forward from yourself, or from the user this chat already shows,
                    // does nothing but still counts as handled, so no error appears.
                    if (uid != ActorSDKMessenger.myUid() && uid != getPeer().getPeerId()) {
                        UserVM uv = ActorSDKMessenger.users().getOrNull(uid);
                        // Profiles open only for users known locally and not deleted; an unknown
                        // or deleted user falls through to the error.
                        if (uv != null && !uv.getIsDeleted().get()) {
                            ActorSDKLauncher.startProfileActivity(context, uv.getId());
                            isActionPerformed = true;
                        }
                    } else {
                        isActionPerformed = true;
                    }
                } else {
                    // A forward from this same channel just scrolls to the original post instead
                    // of opening the chat again.
                    if(getPeer().getPeerId() == peer.getPeerId()) {
                        adapter.getMessagesFragment().scrollWithRid(messageQuote.getRid(), true);
                        isActionPerformed = true;
                    } else {
                        // Another channel opens only when it is not deleted and the user is a
                        // member or it has a short name; otherwise the error snackbar shows.
                        if (!vm.getIsDeleted().get() && (vm.isMember().get() || vm.getShortName().get() != null)) {
                            context.startActivity(
                                    Intents.openChatDialogAndScrollToMessage(
                                            peer,
                                            false,
                                            false,
                                            messageQuote.getRid(),
                                            context, false)
                            );
                            isActionPerformed = true;
                        }
                    }
                }
            }
        } else {
            int uid = messageQuote.getUid();
            if (uid != ActorSDKMessenger.myUid() && uid != getPeer().getPeerId()) {
                UserVM uv = ActorSDKMessenger.users().getOrNull(uid);
                if (uv != null && !uv.getIsDeleted().get()) {
                    ActorSDKLauncher.startProfileActivity(context, uv.getId());
                    isActionPerformed = true;
                }
            } else {
                isActionPerformed = true;
            }
        }
        if (!isActionPerformed) {
            toast(R.string.error_open_chat);
        }
    }

    private <T> Promise<T> execute(Promise<T> command) {
        final ProgressDialog progressDialog = new ProgressDialog(context,
                R.string.progress_common, true, null);
        progressDialog.show();
        command.then(o -> {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).failure(e -> {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        return command;
    }

    /**
     * Errors from building or showing the snackbar are only logged, so a failed notice never
     * breaks the click handler that called it.
     */
    private void toast(int text) {
        try {
            Snackbar.make(context, itemView, context.getString(text), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the listeners as well as hiding the views, so a recycled bubble does not keep
     * handlers for an older message's quote.
     */
    private void hideForwardAndReply(QuoteView quoteView, ImageView line, TextView name) {
        line.setVisibility(View.GONE);

        name.setVisibility(View.GONE);
        name.setOnClickListener(null);

        quoteView.setVisibility(View.GONE);
        quoteView.setOnClickListener(null);
        quoteView.setOnLongClickListener(null);
    }

    private void setReply(QuoteView quoteView, ImageView line, TextView name, MessageQuote quote) {
        line.setVisibility(View.GONE);

        name.setVisibility(View.GONE);

        quoteView.setVisibility(View.VISIBLE);
        quoteView.setQuote(quote, getPeer());
        if (!quote.isRemoved() && !quote.isForward()) {
            quoteView.setOnClickListener(v -> quoteClickListener(quote));
        } else {
            quoteView.setOnClickListener(null);
        }
        quoteView.setOnLongClickListener(v -> commonLongClick(v));
    }

    /**
     * This overload is the one manageForwardAndReply uses; parentRid is passed on to the scroll so
     * the fragment can find the quoted message relative to its parent.
     */
    private void setReply(QuoteView quoteView, ImageView line, TextView name, MessageQuote quote, Long parentRid) {
        line.setVisibility(View.GONE);

        name.setVisibility(View.GONE);

        quoteView.setVisibility(View.VISIBLE);
        quoteView.setQuote(quote, getPeer());
        // Removed quotes get no click handler, so tapping them does nothing.
        if (!quote.isRemoved() && !quote.isForward()) {
            quoteView.setOnClickListener(v -> quoteClickListener(quote, parentRid));
        } else {
            quoteView.setOnClickListener(null);
        }
        // Long-pressing the quote acts exactly like long-pressing the bubble, through
        // commonLongClick.
        quoteView.setOnLongClickListener(v -> commonLongClick(v));
    }

    /**
     * The fragment sees the click first; its boolean argument says whether the click came from an
     * inner view rather than the bubble container.
     */
    protected void commonClick(View view) {
        if(view.getId() == container.getId()) {
            // Does nothing while unbound; a container click calls only the one-argument hook, but
            // an inner-view click calls both hooks, the two-argument one last.
            if (currentMessage != null && !adapter.getMessagesFragment().onClick(currentMessage, false)) {
                onClick(currentMessage);
            }
        } else {
            if (currentMessage != null && !adapter.getMessagesFragment().onClick(currentMessage, true)) {
                onClick(currentMessage);
                onClick(currentMessage, view);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to taps the fragment did not consume.
     */
    public void onClick(ChatItemModel.MessageModel message) {

    }

    public void onClick(ChatItemModel.MessageModel message, View view) { }

    /**
     * Returns false when unbound or when the fragment does not consume the event, leaving the long
     * press to the normal view handling.
     */
    protected boolean commonLongClick(View view) {
        if (currentMessage != null) {
            if (adapter.getMessagesFragment().onLongClick(currentMessage)) {
                return true;
            }
        }
        return false;
    }

    protected void quoteClickListener(MessageQuote quote) {
        adapter.getMessagesFragment().scrollWithRid(quote.getRid(), true);
    }

    /**
     * Scrolls the list to the quoted message by rid, passing the parent rid through to the
     * fragment.
     */
    protected void quoteClickListener(MessageQuote quote, Long parentRid) {
        adapter.getMessagesFragment().scrollWithRid(quote.getRid(), true, parentRid);
    }

    @Override
    public void unbind() {
        // After unbind, clicks and long clicks are ignored, and the next bind reports isUpdated as
        // true.
        currentMessage = null;
    }


    /**
     * Each optional view may be null and is then skipped; the time view is required, and
     * currentMessage must be bound.
     */
    protected void setTimeAndReactionsAndEditedLabel(TextView time, TextView editedLabel, RecyclerView reactionsListRV, TextView viewCountTV) {
        if (reactionsListRV != null) {
            if (reactions != null) {
                reactionsListRV.setVisibility(View.VISIBLE);
            } else {
                reactionsListRV.setVisibility(View.GONE);
            }
        }

        time.setText(ActorSDKMessenger.messenger().getFormatter().formatTime(currentMessage.getDate()));

        if (viewCountTV != null) {
            // A null or zero view count hides the counter; any other value is shortened by
            // formatToK and then passed through formatNumber.
            if (currentMessage.getViews() == null || currentMessage.getViews() == 0) {
                viewCountTV.setVisibility(View.GONE);
            } else {
                viewCountTV.setVisibility(View.VISIBLE);
                viewCountTV.setText(LayoutUtil.formatNumber(ExtensionsKt.formatToK(currentMessage.getViews())));
            }
        }

        if (editedLabel != null) {
            if (currentMessage.isEdited()) {
                editedLabel.setVisibility(View.VISIBLE);
            } else {
                editedLabel.setVisibility(View.GONE);
            }
        }
    }

    //Updating Message State
    protected void updateState(AppCompatImageView icon, final long ownReadDate) {
        // Only the user's own messages show a state icon; incoming messages hide it.
        if (currentMessage.getSenderId() == ActorSDKMessenger.myUid()) {
            icon.setVisibility(View.VISIBLE);
            ColorStateList ds = ColorStateList.valueOf(ActorStyle.getDarkGreyColor(context));
            ColorStateList st = ColorStateList.valueOf(ActorStyle.getPrimaryColor(context));
            ColorStateList er = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_red_primary));

            switch (currentMessage.getMessageState()) {
                // The default branch covers the pending state and every state besides ERROR and
                // SENT, all shown with the grey pending icon.
                default:
                    ImageViewCompat.setImageTintList(icon, ds);
                    icon.setImageResource(R.drawable.ic_pending_micro);
                    break;
                case ERROR:
                    ImageViewCompat.setImageTintList(icon, er);
                    icon.setImageResource(R.drawable.ic_error_micro);
                    break;
                case SENT:
                    // A sent message counts as read once the peer's read date reaches its sort
                    // date: sortDate 1000 with ownReadDate 1200 shows the read icon, and 1300
                    // shows sent.
                    if (currentMessage.getSortDate() <= ownReadDate) {
                        ImageViewCompat.setImageTintList(icon, st);
                        icon.setImageResource(R.drawable.ic_read_micro);
                    } else {
                        ImageViewCompat.setImageTintList(icon, st);
                        icon.setImageResource(R.drawable.ic_sent_micro);
                    }
                    break;
            }
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    protected int getMessageColor() {
        int bubbleColor;

        // A "bc" property overrides the theme colour; its value is read as an ApiStringValue and
        // parsed by LayoutUtil.parseColor.
        if (properties.containsKey("bc")) {
            bubbleColor = LayoutUtil.parseColor(((ApiStringValue) properties.get("bc")).getText());
        } else {
            // Matches the outbound rule from bindData: own messages use the mine colour only
            // outside channels.
            if (currentMessage.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {
                bubbleColor = ActorStyle.getMessageColorMine(context);
            } else {
                bubbleColor = ActorStyle.getMessageColorOthers(context);
            }
        }
        return bubbleColor;
    }

    protected void setBubble(ViewGroup bubble, int bubbleColor) {
        // Picks the bubble background's side with the same own-and-not-channel test used to choose
        // the bubble layout.
        if (currentMessage.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {
            bubble.setBackground(ActorStyle.getOutboundCustomBubble(context, bubbleColor));
        } else {
            bubble.setBackground(ActorStyle.getInboundCustomBubble(context, bubbleColor));
        }
    }

    protected void setBubbleInNoCaption(ViewGroup bubble, int bubbleColor) {
        bubble.setBackground(ActorStyle.getCustomBubbleForNoCaption(context, bubbleColor));
    }

    public Boolean isMyUidInReactionsUser(Reaction reaction) {
        // True when the current user's uid is in the reaction's user list.
        return reaction.getUsers().contains(ActorSDKMessenger.myUid());
    }


    /**
     * Does nothing when the bound message has no reaction spans; otherwise sets up a left-to-right
     * wrapping flex layout.
     */
    public void showReactionList(RecyclerView reactionsListRV) {
        if (reactions != null) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            reactionsListRV.setLayoutManager(manager);
            reactionsListRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Sorts the message's own reaction list in place, most users first: user counts of 2,
            // 5 and 1 end up ordered 5, 2, 1.
            Collections.sort(currentMessage.getReactions(),
                    (o1, o2) -> Integer.compare(o2.getUsers().size(), o1.getUsers().size()));

            reactionsListRV.setAdapter(new MessagesReactionAdapter(
                    Objects.requireNonNull(currentMessage.getReactions()), currentMessage.getSenderId(), this, (code) -> {
                addReaction(currentMessage, code);
                return null;
            }));
        }
    }


    public void setMessageSelectedAsRef(ViewGroup bubbleContainer) {
        Drawable drawable = bubbleContainer.getBackground();
        // Multiplies the current background with grey to darken the bubble; it changes the
        // existing drawable rather than setting a new one.
        drawable.setColorFilter(bubbleContainer.getContext().getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.MULTIPLY);
    }

    public ChatItemModel.MessageModel getCurrentMessage() {
        return currentMessage;
    }

    protected void addReaction(ChatItemModel.MessageModel message, String code) {
        // Toggles the reaction: if the user already reacted with this code it is removed,
        // otherwise it is added.
        if (message.hasReaction(message, code, ActorSDKMessenger.myUid())) {
            ActorSDKMessenger.messenger().removeReaction(getPeer(), message.getRid(), code)
                    .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                        @Override
                        public void onResult(im.actor.runtime.actors.messages.Void res) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
        } else {
            ActorSDKMessenger.messenger().addReaction(getPeer(), message.getRid(), code)
                    .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                        @Override
                        public void onResult(im.actor.runtime.actors.messages.Void res) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
        }
    }
}
