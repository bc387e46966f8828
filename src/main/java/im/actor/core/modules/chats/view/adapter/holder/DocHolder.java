/*
 * Shows a chat message that carries a document inside a bubble. It picks an audio player or a
 * generic file view from the file-type lookup, and adds an optional caption, delivery state, time,
 * reactions, a forward/reply quote and a badge. The constructor looks up every view once and
 * routes presses to the base holder's shared handlers. bindData fills the views for each message,
 * and setBubbleThemeColor recolors all of them depending on whether the bubble color is dark. On
 * the caption, a long press copies a recognised selection to the clipboard. A touch listener and a
 * custom movement method then keep that long press from also acting as a tap, and pass touches on
 * plain text to the main container.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.droidkit.progress.CircularView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.util.FileTypes;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.UrlValidator;
import im.actor.sdk.view.FileView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocHolder extends MessageHolder {

    // Views
    private final LinearLayout docContainer;
    protected LinearLayout bubbleContainer;
    protected QuoteView quote;
    protected AppCompatImageView forwardLine;
    protected TextView forwardTv;
    protected ViewGroup mainContainer;
    /**
     * Shared by the caption's long-click and touch listeners. It is set true when a long press was
     * consumed, so the following ACTION_UP is swallowed. It is reset on ACTION_DOWN and on every
     * setCaption call.
     */
    private boolean isLongClick = false;

    private final FlexboxLayout badgeContainer;

    private final AudioView audioView;
    private final FileView fileView;
    protected TextView caption;
    protected TextView time;
    protected TextView viewCountTV;
    protected RecyclerView reactionRV;
    protected TextView status;
    private final TextView editedLabel;

    private final AppCompatImageView stateIcon;

    public DocHolder(final MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, true, itemView);

        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        mainContainer = itemView.findViewById(R.id.mainContainer);

        docContainer = itemView.findViewById(R.id.docContainer);

        // Taps and long presses on the whole document area go through the base holder's
        // commonClick/commonLongClick.
        docContainer.setOnClickListener(view -> commonClick(docContainer));
        docContainer.setOnLongClickListener(view -> commonLongClick(docContainer));

        stateIcon = itemView.findViewById(R.id.cp_stateIcon);
        caption = itemView.findViewById(R.id.caption);
        time = itemView.findViewById(R.id.cp_time);
        time.setTypeface(Fonts.light());
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        viewCountTV.setTypeface(Fonts.light());
        reactionRV = itemView.findViewById(R.id.reactionRV);
        editedLabel = itemView.findViewById(R.id.editedLabel);
        editedLabel.setTypeface(Fonts.light());
        audioView = itemView.findViewById(R.id.dialogAudioFV);
        // For the audio and file views only long presses are redirected to the shared handler.
        audioView.setOnLongClickListener(view -> commonLongClick(audioView));
        fileView = itemView.findViewById(R.id.dialogDocFV);
        fileView.setOnLongClickListener(view -> commonLongClick(fileView));

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        // Runs after every view lookup above, so the configuration step can already use these
        // fields.
        onConfigureViewHolder();
    }


    @Override
    protected void bindData(final ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {

        DocumentContent content = (DocumentContent) message.getContent();

        // Colors are applied on every bind, because a recycled holder may still carry the colors
        // of a reference-selected state or of a different bubble.
        setBubbleThemeColor();

        // The caption is shown only when the caption exists, its text is non-empty and
        // preprocessed data is present. For example, a caption whose preprocessing has not run yet
        // is hidden.
        if (content.getCaption() != null && content.getCaption().getText().length() != 0 && message.getPreprocessedData() != null) {
            PreprocessedTextData preprocessedData = (PreprocessedTextData) message.getPreprocessedData();
            // The styled spannable is preferred; the plain preprocessed text is the fallback.
            setCaption(preprocessedData.getSpannableString() != null ? preprocessedData.getSpannableString() : preprocessedData.getText());

            // Only a message the adapter marks as selected gets a selectable caption.
            // setTextIsSelectable replaces the movement method, so when the caption is not
            // selectable the link-handling method is installed again.
            caption.setTextIsSelectable(adapter.isSelected(message));
            if (!caption.isTextSelectable()) caption.setMovementMethod(new CustomLinkMovementMethod());
        } else {
            noCaption();
            // Cleared explicitly so a reused holder does not keep a selectable caption from an
            // earlier message.
            caption.setTextIsSelectable(false);
        }

        updateState(stateIcon, readDate);

        setTimeAndReactionsAndEditedLabel(time, editedLabel, reactionRV, viewCountTV);

        showReactionList(reactionRV);


        // A type code of -1 from FileTypes selects the audio player; any other code shows the
        // generic file view. The view not used is set to GONE so a reused holder never shows both.
        if (FileTypes.getType(content.getExt()) == -1) {
            audioView.setVisibility(View.VISIBLE);
            fileView.setVisibility(View.GONE);
            audioView.setMusic(getPeer(), message.getRid(), false, false);
        } else {
            audioView.setVisibility(View.GONE);
            fileView.setVisibility(View.VISIBLE);
            fileView.setDocument(getPeer(), message.getRid(), true, false);
        }

        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());

        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Reports whether the user is currently dragging the audio seek bar, and returns false when
     * the audio view is absent.
     */
    public boolean getIsSeekBarTouching() {
        if (audioView != null) {
            return audioView.getSeekBarIsTouching();
        } else {
            return false;
        }
    }

    private void setCaption(CharSequence spanText) {

        caption.setText(spanText);
        caption.setVisibility(View.VISIBLE);
        // Links in the caption become clickable through the custom method below, which also
        // forwards non-link touches to the bubble.
        caption.setMovementMethod(new CustomLinkMovementMethod());
        caption.setTypeface(Fonts.light());
        // Clears any long-press state left from the previous message bound to this holder.
        isLongClick = false;
        caption.setOnLongClickListener(view -> {


            String signName = "";

            String signStr = null;
            if (caption.getText().length() > 0) {
                if (caption.hasSelection() && caption.getSelectionStart() != -1 && caption.getSelectionEnd() != -1) {
                    // A selection can run backwards, so start and end are ordered. Selecting from
                    // 10 back to 4 still copies characters 4 to 10.
                    int selStart = Math.min(caption.getSelectionStart(), caption.getSelectionEnd());
                    int selEnd = Math.max(caption.getSelectionStart(), caption.getSelectionEnd());
                    signStr = caption.getText().subSequence(selStart, selEnd).toString();
                }
            }

            // Categories are tried in a fixed order: email, web link (the whole selection must
            // also pass UrlValidator), username, phone, hashtag. An email address also contains a
            // domain the URL pattern can find, so email comes first.
            if (signStr != null && !signStr.isEmpty()) {
                Matcher matcherURL = Patterns.WEB_URL.matcher(signStr);
                Matcher matcherPhone = Patterns.PHONE.matcher(signStr);
                Matcher matcherEmail = Patterns.EMAIL_ADDRESS.matcher(signStr);
                // A username is an @ followed by 5 to 256 letters, digits or underscores, found
                // anywhere in the selection.
                Pattern usernamePattern = Pattern.compile("@[a-zA-Z0-9_]{5,256}");
                Matcher matcherUserName = usernamePattern.matcher(signStr);
                // A hashtag is # followed by word characters or any non-ASCII characters, so tags
                // in non-Latin scripts also match.
                Pattern hashTagPattern = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)");
                Matcher matcherHashTag = hashTagPattern.matcher(signStr);

                String textShowToast;
                if (matcherEmail.find()) {
                    signName = "Email";
                    textShowToast = context.getString(R.string.toast_email_copied);
                } else if (matcherURL.find() && UrlValidator.isValidWebUrl(signStr)) {
                    signName = "Link";
                    textShowToast = context.getString(R.string.toast_link_copied);
                } else if (matcherUserName.find()) {
                    signName = "Username";
                    textShowToast = context.getString(R.string.toast_username_copied);
                } else if (matcherPhone.find()) {
                    signName = "Phone";
                    textShowToast = context.getString(R.string.toast_phone_copied);
                } else if (matcherHashTag.find()) {
                    signName = "HashTag";
                    textShowToast = context.getString(R.string.toast_hash_tag_copied);
                } else {
                    // A selection that matches no category is not copied, but the long press is
                    // still consumed and the following tap is suppressed.
                    isLongClick = true;
                    return true;
                }

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The category name becomes the clip label, and the selected text itself is the
                // clip content.
                ClipData clip = ClipData.newPlainText(signName, signStr);
                // Without a clipboard service nothing is copied, and the listener falls through to
                // return false, leaving the long press unconsumed.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, textShowToast, Toast.LENGTH_SHORT).show();
                    isLongClick = true;
                    return true;
                }

            }
            // Reached when there is no non-empty selection, so default long-press handling
            // continues.
            return false;
        });

        // Swallows the ACTION_UP that ends a consumed long press, so no link or tap fires after a
        // copy. Every other event goes to the view's own onTouchEvent, which drives the movement
        // method.
        caption.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isLongClick) {
                    isLongClick = false;
                    return true;
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isLongClick = false;
            }
            return view.onTouchEvent(motionEvent);
        });
    }

    /**
     * Does nothing for document messages; taps on the document area are handled through
     * commonClick instead.
     */
    @Override
    public void onClick(ChatItemModel.MessageModel currentMessage) {
    }

    private void noCaption() {
        caption.setText("");
        caption.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        // Besides the base cleanup, the audio view is released from the message it was bound to.
        super.unbind();

        audioView.unBind();
    }

    @Override
    public void setMessageSelectedAsRef() {
        // Highlights the bubble while this message is the selected reference.
        setMessageSelectedAsRef(bubbleContainer);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Restores the normal bubble by reapplying the full theme coloring, which also resets the
        // bubble background.
        setBubbleThemeColor();
    }

    private void setBubbleThemeColor() {

        final int messageColor = getMessageColor();
        setBubbleInNoCaption(bubbleContainer, messageColor);

        final int primaryColor = ActorStyle.getPrimaryColor(context);
        final int colorDarkGrey = ActorStyle.getDarkGreyColor(context);
        final int colorLightGrey = ContextCompat.getColor(context, R.color.light_grey_dash);

        // Child views are looked up inside the file and audio views on each call. Both views are
        // recolored whichever is visible, so switching between them on reuse needs no extra step.
        final TextView fileName = fileView.findViewById(R.id.name);
        final TextView fileSize = fileView.findViewById(R.id.sizeAndDate);
        final AppCompatImageView fileIcon = fileView.findViewById(R.id.sign);

        TextView musicName = audioView.findViewById(R.id.musicName);
        TextView singerName = audioView.findViewById(R.id.singerName);
        TextView musicTimer = audioView.findViewById(R.id.musicTimer);
        AppCompatImageView actionIV = audioView.findViewById(R.id.musicActionIV);
        AppCompatImageView musicCover = audioView.findViewById(R.id.musicCover);
        SeekBar seekBar = audioView.findViewById(R.id.musicSB);
        CircularView circularView = audioView.findViewById(R.id.musicProgressBar);


        ImageViewCompat.setImageTintList(actionIV, ColorStateList.valueOf(primaryColor));
        ImageViewCompat.setImageTintList(musicCover, ColorStateList.valueOf(Color.WHITE));

        circularView.setColor(primaryColor);
        // A dark bubble gets white titles and dark grey secondary text. A light bubble gets a
        // black caption, titles in the primary color and light grey secondary text.
        if (ActorStyle.isColorDark(messageColor)) {
            caption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black));
            caption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue));
            time.setTextColor(colorDarkGrey);
            viewCountTV.setTextColor(colorDarkGrey);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(colorDarkGrey));
            editedLabel.setTextColor(colorDarkGrey);
            musicName.setTextColor(Color.WHITE);
            fileName.setTextColor(Color.WHITE);
            singerName.setTextColor(colorDarkGrey);
            musicTimer.setTextColor(colorDarkGrey);
            fileSize.setTextColor(colorDarkGrey);
            ImageViewCompat.setImageTintList(fileIcon, ColorStateList.valueOf(colorDarkGrey));

            // SRC_IN keeps the shape of the progress and thumb drawables but paints them in one
            // solid color.
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(colorDarkGrey);
        } else {
            caption.setTextColor(Color.BLACK);
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.selector_selected));
            caption.setLinkTextColor(primaryColor);
            time.setTextColor(colorLightGrey);
            viewCountTV.setTextColor(colorLightGrey);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(colorLightGrey));
            editedLabel.setTextColor(colorLightGrey);
            musicName.setTextColor(primaryColor);
            fileName.setTextColor(primaryColor);
            singerName.setTextColor(colorLightGrey);
            musicTimer.setTextColor(colorLightGrey);
            fileSize.setTextColor(colorLightGrey);
            ImageViewCompat.setImageTintList(fileIcon, ColorStateList.valueOf(colorLightGrey));

            seekBar.getProgressDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);

            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(colorLightGrey);
        }

    }

    /**
     * Lets the parent LinkMovementMethod handle link clicks first, then decides whether the touch
     * hit a link. It always returns true, so the caption consumes every event it receives.
     */
    class CustomLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
            super.onTouchEvent(widget, buffer, event);
            final Layout layout = widget.getLayout();
            if (layout != null) {
                // Maps the touch point to a character offset; getSpans with the same start and end
                // finds the spans covering that one character.
                final int line = layout.getLineForVertical((int) event.getY());
                final int offset = layout.getOffsetForHorizontal(line, event.getX());
                if (buffer != null) {
                    final ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);
                    // Down and up events on a clickable span stay with the caption so the link
                    // works and the bubble does not react.
                    if (link.length > 0 && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)) {
                        return true;
                    }
                }
            }

            // Any other touch, including moves and touches on plain text, is also passed to the
            // main container so it can react as if the bubble itself were touched.
            mainContainer.onTouchEvent(event);
            return true;
        }
    }
}
