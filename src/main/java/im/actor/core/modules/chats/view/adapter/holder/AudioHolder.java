/*
 * Binds a voice message, with an optional text caption, into one chat-list row. The constructor
 * looks up the views once. bindData recolors the bubble, fills or hides the caption, then hands
 * read state, time, reactions, quote and forward info, playback and badges to inherited helpers.
 * setBubbleThemeColor picks a dark or light palette from the bubble color and is reused to undo a
 * reference highlight. Caption gestures are split three ways: a long-click listener copies a
 * recognized selection, a touch listener swallows the release that follows it, and
 * CustomLinkMovementMethod passes non-link touches to the main container.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.droidkit.progress.CircularView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.controllers.media.view.WaveFormSeekBar;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.UrlValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioHolder extends MessageHolder {
    private final VoiceView voiceView;
    private final AppCompatImageView stateIcon;
    private final TextView time, editedLabel, viewCountTV;
    protected final FlexboxLayout badgeContainer;
    private final LinearLayout bubbleContainer;
    private final ViewGroup mainContainer;
    private final TextView caption;
    /**
     * Shared by the long-click and touch listeners of the caption: set when a long click consumed
     * the gesture, cleared on the next ACTION_DOWN or when the ACTION_UP that ends the gesture is
     * swallowed.
     */
    private boolean isLongClick = false;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final RecyclerView reactionRV;

    /**
     * Fonts for time, edited label and view count are applied once here rather than per bind;
     * onConfigureViewHolder runs last, after every field has been assigned.
     */
    @SuppressLint("ClickableViewAccessibility")
    public AudioHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);

        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);

        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        mainContainer = itemView.findViewById(R.id.mainContainer);
        stateIcon = itemView.findViewById(R.id.cp_stateIcon);
        caption = itemView.findViewById(R.id.caption);

        time = itemView.findViewById(R.id.cp_time);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        time.setTypeface(Fonts.light());

        editedLabel = itemView.findViewById(R.id.editedLabel);
        editedLabel.setTypeface(Fonts.light());

        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        viewCountTV.setTypeface(Fonts.light());

        voiceView = itemView.findViewById(R.id.voiceView);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final ChatItemModel.MessageModel message,
                            long readDate,
                            long receiveDate,
                            boolean gotDate,
                            final View messageView) {
        // The cast assumes only voice messages reach this holder; any other content type throws
        // ClassCastException here.
        VoiceContent content = (VoiceContent) message.getContent();

        // Colors are reapplied on every bind because recycled holders may show messages whose
        // bubble color differs.
        setBubbleThemeColor();

        // The caption is shown only when it is non-null, non-empty and preprocessed data exists;
        // an empty caption text goes to noCaption.
        if (content.getCaption() != null && content.getCaption().getText().length() != 0 && message.getPreprocessedData() != null) {
            PreprocessedTextData preprocessedData = (PreprocessedTextData) message.getPreprocessedData();
            // The spannable form is preferred because it carries the link spans; plain text is the
            // fallback.
            setCaption(preprocessedData.getSpannableString() != null ? preprocessedData.getSpannableString() : preprocessedData.getText());
            // Selection is allowed only while the adapter marks this message as selected. Turning
            // selectability off clears the movement method in TextView, so the custom link method
            // is installed again on the next line.
            caption.setTextIsSelectable(adapter.isSelected(message));
            if (!caption.isTextSelectable()) caption.setMovementMethod(new CustomLinkMovementMethod());
        } else {
            noCaption();
            caption.setTextIsSelectable(false);
        }

        updateState(stateIcon, readDate);

        setTimeAndReactionsAndEditedLabel(time, editedLabel, reactionRV, viewCountTV);
        showReactionList(reactionRV);

        // Quote view
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());

        // Playback is keyed by the chat peer and the message rid.
        voiceView.setVoice(getPeer(), message.getRid(), false);

        addBadge(badgeContainer, messageView, true);
    }


    /**
     * Reports whether the user is dragging the voice seek bar; gives false when voiceView is null.
     */
    public boolean getIsSeekBarTouching() {
        if (voiceView != null) {
            return voiceView.getSeekBarIsTouching();
        }
        return false;
    }


    private void setCaption(CharSequence rawText) {
        caption.setText(rawText);
        caption.setVisibility(View.VISIBLE);
        caption.setMovementMethod(new CustomLinkMovementMethod());
        caption.setTypeface(Fonts.light());
        isLongClick = false;
        // Returning true consumes the long click; returning false leaves the view's default
        // long-click handling to run.
        caption.setOnLongClickListener(view -> {
            String selectedText = null;
            if (caption.getText().length() > 0 && caption.hasSelection() && caption.getSelectionStart() != -1 && caption.getSelectionEnd() != -1) {
                // Selection start can exceed end when the user drags backwards, so both are
                // ordered first; for example start 12 and end 4 copy characters 4 to 12.
                int selStart = Math.min(caption.getSelectionStart(), caption.getSelectionEnd());
                int selEnd = Math.max(caption.getSelectionStart(), caption.getSelectionEnd());
                selectedText = caption.getText().subSequence(selStart, selEnd).toString();
            }
            if (selectedText != null && !selectedText.isEmpty()) {
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                Pattern linkPattern = Patterns.WEB_URL;
                Pattern phonePattern = Patterns.PHONE;
                // Matches @ followed by 5 to 256 letters, digits or underscores; find() searches
                // inside the selection, so "@abcd" fails but "hi @alice_1" matches.
                Pattern userNamePattern = Pattern.compile("@[a-zA-Z0-9_]{5,256}");
                // A hashtag is # followed by one or more word or non-ASCII characters.
                Pattern hashtagPattern = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)");

                String text;
                String toastText;
                Matcher emailMatcher = emailPattern.matcher(selectedText);
                Matcher linkMatcher = linkPattern.matcher(selectedText);
                Matcher phoneMatcher = phonePattern.matcher(selectedText);
                Matcher hashTagMatcher = hashtagPattern.matcher(selectedText);
                Matcher userNameMatcher = userNamePattern.matcher(selectedText);
                // The first match wins, so order matters: email is tested before link because an
                // address's domain can also satisfy WEB_URL, and a link also needs the whole
                // selection to pass UrlValidator.
                if (emailMatcher.find()) {
                    text = "Email";
                    toastText = context.getString(R.string.toast_email_copied);
                } else if (linkMatcher.find() && UrlValidator.isValidWebUrl(selectedText)) {
                    text = "Link";
                    toastText = context.getString(R.string.toast_link_copied);
                } else if (userNameMatcher.find()) {
                    text = "Username";
                    toastText = context.getString(R.string.toast_username_copied);
                } else if (phoneMatcher.find()) {
                    text = "Phone";
                    toastText = context.getString(R.string.toast_phone_copied);
                } else if (hashTagMatcher.find()) {
                    text = "HashTag";
                    toastText = context.getString(R.string.toast_hash_tag_copied);
                } else {
                    // An unrecognized selection still consumes the long click and flags the
                    // following ACTION_UP, but copies nothing.
                    isLongClick = true;
                    return true;
                }
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The category name becomes the clip label; the clip content is the raw selected
                // text.
                ClipData clip = ClipData.newPlainText(text, selectedText);

                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    isLongClick = true;
                    return true;
                }
            }
            // Reached when nothing is selected or no clipboard service exists.
            return false;
        });
        caption.setOnTouchListener((view, event) -> {
            // Swallows the release that ends a consumed long click so it does not also act as a
            // tap or link click.
            if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {
                isLongClick = false;
                return true;
            }
            // A new gesture clears any flag left by an earlier one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isLongClick = false;
            }
            // All other events go to the view's own handling, which drives the installed movement
            // method.
            return view.onTouchEvent(event);
        });

    }

    /**
     * The text is cleared as well as hidden so a recycled holder keeps no stale caption.
     */
    private void noCaption() {
        caption.setText("");
        caption.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        // The voice view is unbound after the base cleanup so it lets go of the message it was
        // bound to.
        super.unbind();
        if (voiceView != null)
            voiceView.unBind();
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(bubbleContainer);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Repainting with the theme colors undoes the highlight applied to bubbleContainer by
        // setMessageSelectedAsRef.
        setBubbleThemeColor();
    }

    /**
     * Chooses between two palettes using ActorStyle.isColorDark on the bubble color: a dark bubble
     * gets white accents with dark grey secondary text, a light bubble gets primary-color accents
     * with light grey secondary text.
     */
    private void setBubbleThemeColor() {
        int bubbleColor = getMessageColor();
        setBubbleInNoCaption(bubbleContainer, bubbleColor);
        int primaryColor = ActorStyle.getPrimaryColor(context);
        int darkGreyColor = ActorStyle.getDarkGreyColor(context);
        int lightGreyDashColor = ContextCompat.getColor(context, R.color.light_grey_dash);
        // These views are looked up on every call; only voicePeer and waveFormSeekBar are
        // null-checked below, so the others must exist in the voice view's layout.
        TextView voicePeer = voiceView.findViewById(R.id.voiceDate);
        TextView voiceDate = voiceView.findViewById(R.id.voiceTimer);
        AppCompatImageView voiceAction = voiceView.findViewById(R.id.voiceActionBTN);
        AppCompatImageView voiceActionBg = voiceView.findViewById(R.id.actionBg);
        WaveFormSeekBar waveFormSeekBar = voiceView.findViewById(R.id.voiceSB);
        SeekBar seekBar = voiceView.findViewById(R.id.voiceSB2);
        CircularView voiceProgress = voiceView.findViewById(R.id.voiceProgressBar);

        // The play button, its white background and the download progress are colored the same in
        // both palettes.
        ImageViewCompat.setImageTintList(voiceAction, ColorStateList.valueOf(primaryColor));
        ImageViewCompat.setImageTintList(voiceActionBg, ColorStateList.valueOf(Color.WHITE));
        voiceProgress.setColor(primaryColor);

        if (ActorStyle.isColorDark(bubbleColor)) {
            int lightGreyDash = ContextCompat.getColor(context, R.color.grey_dash);
            caption.setTextColor(lightGreyDash);
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black));
            caption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue));

            time.setTextColor(darkGreyColor);
            viewCountTV.setTextColor(darkGreyColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(darkGreyColor));
            editedLabel.setTextColor(darkGreyColor);

            if (voicePeer != null)
                voicePeer.setTextColor(Color.WHITE);
            voiceDate.setTextColor(darkGreyColor);

            // SRC_IN replaces the drawable's color while keeping its shape and alpha.
            seekBar.getProgressDrawable().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN));
            if (seekBar.getThumb() != null)
                seekBar.getThumb().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN));
            if (waveFormSeekBar != null) {
                waveFormSeekBar.setWaveProgressColor(Color.WHITE);
                waveFormSeekBar.setWaveBackgroundColor(darkGreyColor);
            }
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(darkGreyColor);
        } else {
            caption.setTextColor(Color.BLACK);
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.selector_selected));
            caption.setLinkTextColor(primaryColor);

            time.setTextColor(lightGreyDashColor);
            viewCountTV.setTextColor(lightGreyDashColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(lightGreyDashColor));
            editedLabel.setTextColor(lightGreyDashColor);

            if (voicePeer != null)
                voicePeer.setTextColor(primaryColor);
            voiceDate.setTextColor(lightGreyDashColor);
            seekBar.getProgressDrawable().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN));
            if (seekBar.getThumb() != null)
                seekBar.getThumb().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN));
            if (waveFormSeekBar != null) {
                waveFormSeekBar.setWaveProgressColor(primaryColor);
                waveFormSeekBar.setWaveBackgroundColor(lightGreyDashColor);
            }
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(lightGreyDashColor);
        }
    }

    /**
     * A non-static inner class so it can reach mainContainer of the enclosing holder.
     */
    class CustomLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // The base handling runs first so taps on links still fire and selection still works;
            // its result is ignored.
            super.onTouchEvent(widget, buffer, event);
            Layout layout = widget.getLayout();
            if (layout != null) {
                // Maps the touch position to a text line and then to a character offset inside
                // that line.
                int line = layout.getLineForVertical((int) event.getY());
                int off = layout.getOffsetForHorizontal(line, event.getX());

                if (buffer != null) {
                    // Looks for a clickable span covering that offset; on ACTION_DOWN or ACTION_UP
                    // over a link the touch stays with the caption.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    if (link.length > 0) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                            return true;
                        }
                    }
                }
            }
            // Touches on plain caption text are forwarded to mainContainer so they act on the
            // message row; the method returns true in every case, so the caption consumes every
            // event.
            mainContainer.onTouchEvent(event);
            return true;
        }
    }

}
