/*
 * Binds a text chat message into a bubble row. bindData takes the preprocessed spannable, or its
 * plain text, and hands it to bindRawText. It then resolves a link preview and attaches the badge.
 * bindRawText fills the quote or forward header, the sender name in groups, selection, touch and
 * long-press handling, the state icon, time, reactions and colors. The long-click listener and the
 * touch listener share the isLongClick flag, so a finger lift right after a handled long press is
 * not also treated as a tap.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Log;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.UrlValidator;
import im.actor.sdk.view.link.LinkPreview;
import im.actor.sdk.view.link.LinkPreviewMetadata;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHolder extends MessageHolder {

    protected TextView text;
    protected TextView name;
    protected TextView time;

    protected QuoteView quote;
    protected AppCompatImageView forwardLine;
    protected TextView forwardTv;

    protected AppCompatImageView status;
    protected TextView viewCountTV;
    protected final FlexboxLayout badgeContainer;
    protected ViewGroup mainContainer;
    /**
     * Set to true once a long press has been consumed. The touch listener swallows the next
     * ACTION_UP and clears the flag, and an ACTION_DOWN also clears it, so a stale value cannot
     * outlive one gesture.
     */
    private boolean isLongClick = false;
    private final ConstraintLayout messageBubble;
    private final TextView editedLabel;
    private final LinkPreview richLinkView;
    private final RecyclerView reactionRV;

    /**
     * Looks up every child view by id once per holder. onConfigureViewHolder is called last, after
     * every view field has been assigned.
     */
    public TextHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, itemView, false);

        mainContainer = itemView.findViewById(R.id.mainContainer);
        messageBubble = itemView.findViewById(R.id.fl_bubble);
        text = itemView.findViewById(R.id.tv_text);
        text.setTypeface(Fonts.light());
        richLinkView = itemView.findViewById(R.id.richLinkView);
        name = itemView.findViewById(R.id.tv_name);

        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);

        time = itemView.findViewById(R.id.time);
        editedLabel = itemView.findViewById(R.id.editedLabel);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        status = itemView.findViewById(R.id.stateIcon);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // Starts as an empty string, so with no preprocessed data the bubble shows empty text and
        // bindLink finds no URL.
        CharSequence messageObj = "";
        if (message.getPreprocessedData() != null) {
            // The cast expects the preprocessor to have produced PreprocessedTextData; any other
            // type throws ClassCastException here.
            PreprocessedTextData data = (PreprocessedTextData) message.getPreprocessedData();
            if (data.getSpannableString() != null) {
                messageObj = data.getSpannableString();
            } else {
                messageObj = data.getText();
            }
        }

        bindRawText(messageObj, readDate, receiveDate, message, false);
        // The link search runs on the plain string, so span styling plays no part in finding a
        // URL.
        bindLink(messageObj.toString(), message);
        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Metadata already cached on the message wins. Otherwise the first web URL in the text is
     * validated, normalized and fetched. On success the metadata is stored on the message and the
     * row is rebound, so the next bind takes the cached branch instead of fetching again.
     */
    private void bindLink(String txt, ChatItemModel.MessageModel message) {
        LinkPreviewMetadata linkMeta = (LinkPreviewMetadata) message.getLinkPreviewMetadata();
        if (linkMeta != null) {
            String metaUrl = linkMeta.getUrl();
            // Join links get no preview
            if (metaUrl != null && metaUrl.startsWith("https://messenger.example/join/")) {
                richLinkView.setVisibility(View.GONE);
            } else {
                richLinkView.setMeta(linkMeta);
                setRichViewColor(richLinkView);
                richLinkView.setVisibility(View.VISIBLE);
            }
        } else {
            richLinkView.setVisibility(View.GONE);

            // find() stops at the first match, so for "see a.com and b.com" only a.com is
            // previewed.
            Matcher matcher = Patterns.WEB_URL.matcher(txt);
            if (matcher.find()) {
                String url = matcher.group();
                if (UrlValidator.isValidWebUrl(url)) {

                    // guessUrl adds a scheme when the match has none, so a bare host gains an http
                    // prefix; the result is trimmed before the join check.
                    String realUrl = URLUtil.guessUrl(matcher.group()).trim();

                    // Both schemes are tested here because the guessed URL may carry either one.
                    if (realUrl.startsWith("https://messenger.example/join/") || realUrl.startsWith("http://messenger.example/join/")) {
                        richLinkView.setVisibility(View.GONE);
                    } else {
                        richLinkView.setLink(message, realUrl, new LinkPreview.ViewListener() {
                            @Override
                            public void onSuccess(boolean status, ChatItemModel.MessageModel mMessage) {
                                // When status is false, nothing is stored on the message and the
                                // row is not rebound.
                                if (status) {
                                    Log.d("RichView", realUrl);
                                    Log.d("RichView", "getting link meta onSuccess");
                                    mMessage.setLinkPreviewMetadata(richLinkView.getMeta());
                                    // The rebind is posted to the view's queue, and the adapter
                                    // position is read only when that runnable runs.
                                    richLinkView.post(() -> adapter.notifyItemChanged(getAbsoluteAdapterPosition()));
                                }

                            }

                            @Override
                            public void onError(Exception e) {
                                Log.d("RichView", "getting link meta onError");
                            }
                        });
                    }
                } else {
                    richLinkView.setVisibility(View.GONE);
                }
            } else {
                richLinkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colors the preview's URL, title and description. A dark bubble gets the link-blue and theme
     * dark-grey colors; a light bubble gets the other two resource colors.
     */
    private void setRichViewColor(LinkPreview itemView) {
        int headerColor = ActorStyle.getPrimaryColor(context);
        int titleColor = ActorStyle.getDarkGreyColor(context);
        int darkGrey = ContextCompat.getColor(context, R.color.light_grey_dash);
        int lightGrey = ContextCompat.getColor(context, R.color.material_blue_primary);
        int blue = ContextCompat.getColor(context, R.color.link_blue);
        boolean isDarkColor = ActorStyle.isColorDark(getMessageColor());
        if (isDarkColor) {
            ((TextView) itemView.findViewById(R.id.rich_link_url)).setTextColor(blue);
            ((TextView) itemView.findViewById(R.id.rich_link_title)).setTextColor(titleColor);
            ((TextView) itemView.findViewById(R.id.rich_link_desp)).setTextColor(titleColor);
        } else {
            ((TextView) itemView.findViewById(R.id.rich_link_url)).setTextColor(lightGrey);
            ((TextView) itemView.findViewById(R.id.rich_link_title)).setTextColor(darkGrey);
            ((TextView) itemView.findViewById(R.id.rich_link_desp)).setTextColor(darkGrey);
        }
    }

    /**
     * Order matters: the header, text and names are set first, then the input handlers, and the
     * state, time, reactions and colors last. setBubbleColor overwrites the text color, so a
     * subclass that restyles the text must do so after this returns.
     */
    protected void bindRawText(CharSequence rawText, long readDate, long receiveDate, ChatItemModel.MessageModel message, boolean changeSize) {
        // Stores the current peer on the text view under the R.id.peer key, for code that reads it
        // back from the view.
        text.setTag(R.id.peer, getPeer());

        messageBubble.setSelected(true);
        messageBubble.setPressed(true);

        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());

        text.setText(rawText);

        // Text is selectable only while the adapter reports this message as selected. The
        // long-press copy below depends on that selection.
        text.setTextIsSelectable(adapter.isSelected(message));

        // Channels show the simple sender name in the primary color. Other groups show the full
        // name only on other users' messages. Private chats never show a name.
        if (getPeer().getPeerType().equals(PeerType.GROUP)) {
            GroupVM group = ActorSDKMessenger.groups().get(getPeer().getPeerId());
            if (group.getGroupType() == GroupType.CHANNEL) {
                name.setVisibility(View.VISIBLE);
                name.setText(getSimpleSenderName(message));
                name.setTextColor(ActorStyle.getPrimaryColor(context));
            } else if (message.getSenderId() != ActorSDKMessenger.myUid()) {
                name.setVisibility(View.VISIBLE);
                name.setText(getSenderName(message));
            } else {
                name.setVisibility(View.GONE);
            }
        } else {
            name.setVisibility(View.GONE);
        }

        // A new movement method is set on every bind. It consumes touches on link spans and
        // forwards all other touches to mainContainer.
        text.setMovementMethod(new CustomLinkMovementMethod());

        // Reset so a flag left from the previously bound message cannot swallow the first tap on
        // this one.
        isLongClick = false;
        text.setOnLongClickListener(v -> {
            String selectedText = null;
            // A selection dragged backward has start greater than end, so min and max are taken;
            // for example start 10 and end 4 copy characters 4 to 10.
            if (text.getText().length() > 0 && text.hasSelection() && text.getSelectionStart() != -1 && text.getSelectionEnd() != -1) {
                int selStart = Math.min(text.getSelectionStart(), text.getSelectionEnd());
                int selEnd = Math.max(text.getSelectionStart(), text.getSelectionEnd());
                selectedText = text.getText().subSequence(selStart, selEnd).toString();
            }

            if (selectedText != null && !selectedText.isEmpty()) {
                String toastText = null;
                String label = null;
                Matcher urlMatcher = Patterns.WEB_URL.matcher(selectedText);
                Matcher phoneMatcher = Patterns.PHONE.matcher(selectedText);
                Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(selectedText);
                Matcher atMatcher = Pattern.compile("@[a-zA-Z0-9_]{5,256}").matcher(selectedText);
                Matcher hashTagMatcher = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)").matcher(selectedText);

                if (emailMatcher.find()) {
                    toastText = context.getString(R.string.toast_email_copied);
                    label = "Email";
                } else if (urlMatcher.find()) {
                    toastText = context.getString(R.string.toast_link_copied);
                    label = "Link";
                } else if (atMatcher.find()) {
                    toastText = context.getString(R.string.toast_username_copied);
                    label = "Username";
                } else if (phoneMatcher.find()) {
                    toastText = context.getString(R.string.toast_phone_copied);
                    label = "Phone";
                } else if (hashTagMatcher.find()) {
                    toastText = context.getString(R.string.toast_hash_tag_copied);
                    label = "HashTag";
                } else {
                    // A selection with no recognized pattern consumes the long press without
                    // copying anything. It still sets the flag, so the following lift is
                    // swallowed.
                    isLongClick = true;
                    return true;
                }

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(label, selectedText);


                // If the clipboard service is unavailable, nothing is copied and the method falls
                // through to return false.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                   Toast.makeText(context,toastText,Toast.LENGTH_SHORT).show();
                    isLongClick = true;
                    return true;
                }
            }
            // False passes the long press on to the view's default handling, for example when
            // nothing is selected.
            return false;
        });

        // Swallows the ACTION_UP that follows a handled long press, so no click fires. Every other
        // event goes to the view's own onTouchEvent, which drives the movement method.
        text.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isLongClick) {
                    isLongClick = false;
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isLongClick = false;
            }
            return v.onTouchEvent(event);
        });
        updateState(status, readDate);
        setTimeAndReactionsAndEditedLabel(time, editedLabel, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        setBubbleColor();
    }

    @Override
    public void setMessageSelectedAsRef() {
        // Highlights the bubble as the referenced message; removeMessageSelectedAsRef undoes this
        // by reapplying the normal bubble colors.
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        setBubbleColor();
    }

    /**
     * Lets link spans handle their own taps while the rest of the text behaves like the bubble
     * container. It always reports the event as handled.
     */
    class CustomLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
            // The superclass runs first so that a tap on a ClickableSpan fires the span's click.
            // Only after that is the character under the finger looked up.
            super.onTouchEvent(widget, spannable, event);
            Layout layout = widget.getLayout();
            if (layout != null) {
                // Maps the touch point to a line and then to a character offset, which is used to
                // find spans at that exact position.
                int line = layout.getLineForVertical((int) event.getY());
                int offset = layout.getOffsetForHorizontal(line, event.getX());

                if (spannable != null) {
                    ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                    // DOWN and UP over a span stop here, so the container does not also react.
                    // MOVE events over a span, and all events off spans, fall through to
                    // mainContainer.
                    if (spans.length > 0 && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)) {
                        return true;
                    }
                }
            }
            // Forwarding lets a tap or long press on plain text act on the container's own click
            // handling.
            mainContainer.onTouchEvent(event);
            // Return true to indicate that the touch event has been handled.
            return true;
        }
    }

    /**
     * Paints the bubble with the message color and picks foreground colors by its darkness. A dark
     * background gets grey text, a transparent highlight and link-blue links. A light background
     * gets black text, a link-blue highlight and material-blue links, with white or primary quote
     * sender text to match.
     */
    private void setBubbleColor() {
        int background = getMessageColor();
        setBubble(messageBubble, background);

        int headerColor = ActorStyle.getPrimaryColor(context);
        int titleColorBlue = ContextCompat.getColor(context, R.color.material_blue_primary);
        int textColor = ActorStyle.getDarkGreyColor(context);
        int grey = ContextCompat.getColor(context, R.color.light_grey_dash);
        boolean isDarkColor = ActorStyle.isColorDark(background);
        if (isDarkColor) {
            text.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            text.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black));
            text.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue));
            time.setTextColor(textColor);
            editedLabel.setTextColor(textColor);
            viewCountTV.setTextColor(textColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(textColor));
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(textColor);
        } else {
            text.setTextColor(Color.BLACK);
            text.setHighlightColor(ContextCompat.getColor(context, R.color.link_blue));
            text.setLinkTextColor(titleColorBlue);
            time.setTextColor(grey);
            editedLabel.setTextColor(grey);
            viewCountTV.setTextColor(grey);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(grey));
            quote.setSenderTextColor(headerColor);
            quote.setBodyTextColor(grey);
        }
    }
}
