/*
 * Renders a one-line quote of another message inside a conversation. It draws a vertical accent
 * bar on the start edge, an optional 32dp image slot holding either a decoded fast thumbnail or a
 * sticker, and a column with the sender name above one ellipsized line of text. init builds every
 * child view in code. setQuote chooses what to show from the quoted content type and resolves the
 * displayed sender name from group or user view models. It then hands off to setReplyTo or
 * setReplyToSticker, which fill the text and toggle the image slot. onDraw paints the bar.
 */
package im.actor.sdk.controllers.conversation.quote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AlbumContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.PollContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.pickers.file.util.TimeUtils;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;
import im.actor.sdk.view.emoji.smiles.Smiles;
import im.actor.sdk.view.emoji.stickers.StickerView;

public class QuoteView extends ConstraintLayout {

    private AppCompatTextView text;

    private AppCompatTextView sender;

    private AppCompatImageView thumb;

    private StickerView stickerView;

    /**
     * Paint for the accent bar, coloured with the style's primary colour in init.
     */
    private Paint paint;

    /**
     * Holds thumb and stickerView. When the container is shown, the setReplyTo methods make
     * exactly one of the two visible.
     */
    private LinearLayout imageContainer;

    public QuoteView(Context context) {
        super(context);
        init(context);
    }

    public QuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(ActorStyle.getPrimaryColor(context));
        // ViewGroups skip onDraw by default. Clearing this flag is what makes the accent bar in
        // onDraw appear.
        setWillNotDraw(false);

        imageContainer = new LinearLayout(context);
        imageContainer.setOrientation(LinearLayout.VERTICAL);
        // ConstraintLayout constraints refer to child ids, and contentLay is anchored to this
        // container's id below, so it must have one. Each id combines the current unix time with a
        // random id.
        imageContainer.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        thumb = new AppCompatImageView(context);
        thumb.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        stickerView = new StickerView(context);
        stickerView.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        sender = new AppCompatTextView(context);
        sender.setTextSize(ActorStyle.getTextSizeUltralight(context));
        sender.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        // In the layout editor preview, isInEditMode is true and the custom font is not applied.
        if (!isInEditMode()) {
            sender.setTypeface(Fonts.light());
        }
        sender.setTextColor(Color.WHITE);

        text = new AppCompatTextView(context);
        if (!isInEditMode()) {
            text.setTypeface(Fonts.light());
        }
        text.setTextSize(ActorStyle.getTextSizeUltralight(context));
        text.setMaxLines(1);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(ContextCompat.getColor(context, R.color.white_70_alpha));

        // A 32dp square slot, centred vertically and pinned to the parent's start edge.
        ConstraintLayout.LayoutParams layoutParams = new LayoutParams(Screen.dp(32f), Screen.dp(32f));

        // setMargins takes left, top, right, bottom. In RTL the 8dp start gap therefore goes into
        // the right margin.
        if (LayoutUtil.isRTL()) {
            layoutParams.setMargins(0, 0, Screen.dp(8f), 0); //start margin
        } else {
            layoutParams.setMargins(Screen.dp(8f), 0, 0, 0);//start margin
        }

        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;

        addView(imageContainer, layoutParams);

        // Both children fill the 32dp slot and start out GONE until a setReplyTo method picks one.
        ConstraintLayout.LayoutParams thumbSizeParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setVisibility(View.GONE);
        imageContainer.addView(thumb, thumbSizeParams);

        stickerView.setVisibility(View.GONE);
        imageContainer.addView(stickerView, thumbSizeParams);

        LinearLayout contentLay = new LinearLayout(context);
        contentLay.setOrientation(LinearLayout.VERTICAL);

        ConstraintLayout.LayoutParams contentLayParams = new LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The text column starts after the image slot. When the slot is GONE, ConstraintLayout
        // resolves it to a point, so the column shifts toward the start edge and keeps only its
        // own 8dp margin.
        contentLayParams.startToEnd = imageContainer.getId();
        contentLayParams.topToTop = LayoutParams.PARENT_ID;
        contentLayParams.bottomToBottom = LayoutParams.PARENT_ID;

        if (LayoutUtil.isRTL()) {
            contentLayParams.setMargins(0, 0, Screen.dp(8f), 0);
        } else {
            contentLayParams.setMargins(Screen.dp(8f), 0, 0, 0);
        }

        addView(contentLay, contentLayParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The sender name sits above the quoted text.
        contentLay.addView(sender, params);
        contentLay.addView(text, params);
    }

    public void setSenderTextColor(int color) {
        sender.setTextColor(color);
    }

    public void setBodyTextColor(int color) {
        text.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // drawLine uses the stroke width as the line thickness, so the bar is 2dp wide.
        paint.setStrokeWidth(Screen.dp(2f));
        paint.setStyle(Paint.Style.FILL);

        float x = 0;

        // The bar sits at x = 0 in LTR and at the right edge (getWidth) in RTL, always on the
        // start side.
        if (LayoutUtil.isRTL()) {
            x = getWidth();
        }

        canvas.drawLine(x, 0, x, getHeight(), paint);
        super.onDraw(canvas);
    }


    /**
     * A null quote or a forwarded quote hides the whole view. A removed quote shows the "not
     * found" text instead.
     */
    public void setQuote(MessageQuote messageQuote, Peer peer) {
        if (messageQuote != null) {
            if (messageQuote.isRemoved()) {
                setVisibility(VISIBLE);
                notFound();
            } else if (!messageQuote.isForward()) {
                setVisibility(VISIBLE);

                String senderName = messageQuote.getSenderName();
                // Private chats keep OTHER. For group peers the type comes from the group view
                // model and is also passed to the formatter below.
                GroupType type = GroupType.OTHER;
                if (peer.getPeerType().equals(PeerType.GROUP)) {
                    GroupVM vm = ActorSDKMessenger.groups().get(peer.getPeerId());
                    type = vm.getGroupType();
                }

                // In a channel the channel's own name is shown as the sender. Otherwise the user's
                // complete name is used. In both cases the name stored in the quote is the
                // fallback when the view model is unavailable.
                if (type == GroupType.CHANNEL) {
                    GroupVM vm = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
                    if (vm != null) {
                        senderName = vm.getName().get();
                    }
                } else {
                    UserVM userVM = ActorSDKMessenger.users().getOrNull(messageQuote.getUid());
                    if (userVM != null) {
                        senderName = userVM.getCompleteName().get();
                    }
                }

                // Only photo and video pass a fast thumbnail, and only stickers use the sticker
                // slot. If the content matches none of these branches, no setter runs and the view
                // keeps its previous text and image.
                if (messageQuote.getContent() instanceof TextContent) {
                    setReplyTo(((TextContent) messageQuote.getContent()).getText(), senderName, null);
                } else if ((messageQuote.getContent() instanceof PhotoContent)) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.PHOTO, null, 0,type), senderName, ((PhotoContent) messageQuote.getContent()).getFastThumb());
                } else if ((messageQuote.getContent() instanceof VideoContent)) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.VIDEO, null, 0,type), senderName, ((VideoContent) messageQuote.getContent()).getFastThumb());
                } else if (messageQuote.getContent() instanceof VoiceContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.VOICE, null, 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof DocumentContent) {
                    // Documents show their file name directly rather than a formatted type label.
                    setReplyTo(((DocumentContent) messageQuote.getContent()).getSource().getFileName(), senderName, null);
                } else if (messageQuote.getContent() instanceof StickerContent) {
                    setReplyToSticker(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.STICKER, null, 0, type), senderName, (StickerContent) messageQuote.getContent());
                } else if (messageQuote.getContent() instanceof LongPostContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.LONG_POST, ((LongPostContent) messageQuote.getContent()).getTitle(), 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof ContactContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.CONTACT, ((ContactContent) messageQuote.getContent()).getName(), 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof UserContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.USER, ((UserContent) messageQuote.getContent()).getCompleteName(), 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof LocationContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.LOCATION, " ", 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof ForwardedFormContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.FORWARDED_FORM," ", 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof VoucherContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.VOUCHER, ((VoucherContent) messageQuote.getContent()).getName(), 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof AlbumContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.ALBUM, null, 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof PollContent) {
                    setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.POLL, ((PollContent) messageQuote.getContent()).getQuestion(), 0,type), senderName, null);
                } else if (messageQuote.getContent() instanceof EntityContent) {
                    // Entity content is split by its data type string. An unrecognised type keeps
                    // the single-space text, so the line is shown but looks blank.
                    String replyText = " ";
                    switch (((EntityContent) messageQuote.getContent()).getDataType()) {
                        case "task":
                            replyText = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TASK, ((TaskContent) messageQuote.getContent())._title, 0, type);
                            break;
                        case "admin_list":
                            replyText = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.ADMIN_LIST, ((AdminTaskListContent) messageQuote.getContent()).title, 0, type);
                            break;
                        case "time_track":
                            replyText = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TIME_TRACK, " ", 0, type);
                            break;
                        case "transaction":
                            TransactionContent transactionContent = (TransactionContent) messageQuote.getContent();
                            // The transaction type's value is turned into a string before
                            // formatting.
                            replyText = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TRANSACTION, transactionContent.type.getValue() + "", 0, type);
                            break;
                    }
                    setReplyTo(replyText, senderName, null);
                }
            } else {
                // Forwarded quotes are not shown here at all.
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null thumb collapses the image slot. If the thumbnail fails to decode, the image slot is
     * collapsed as well.
     */
    private void setReplyTo(String reply, String sender, FastThumb thumb) {
        // The reply text is always shown, even when it is only the single-space placeholder.
        text.setText(Smiles.replaceSmile(reply, text.getPaint().getFontMetricsInt()));
        text.setVisibility(VISIBLE);

        if (thumb != null) {
            try {
                // The container is shown before decoding and hidden again in the catch block if
                // decoding throws.
                imageContainer.setVisibility(VISIBLE);
                Bitmap bitmap = ImageLoading.loadBitmap(thumb.getImage());
                this.thumb.setImageBitmap(bitmap);
                this.thumb.setVisibility(VISIBLE);
                // The sticker is hidden so that, in a reused view, the thumbnail alone fills the
                // slot.
                stickerView.setVisibility(View.GONE);
            } catch (ImageLoadException e) {
                e.printStackTrace();
                imageContainer.setVisibility(GONE);
            }
        } else {
            imageContainer.setVisibility(GONE);
            this.thumb.setVisibility(View.GONE);
            stickerView.setVisibility(View.GONE);
        }
        this.sender.setVisibility(VISIBLE);

        // The sender line is set visible here because notFound may have collapsed it on an earlier
        // call.
        this.sender.setText(Smiles.replaceSmile(sender, this.sender.getPaint().getFontMetricsInt()));
    }

    /**
     * Works like setReplyTo, but the image slot shows the sticker's 256 image, bound with 128.
     * When that image is missing, the slot is collapsed.
     */
    private void setReplyToSticker(String reply, String sender, StickerContent content) {
        text.setText(Smiles.replaceSmile(reply, text.getPaint().getFontMetricsInt()));
        text.setVisibility(VISIBLE);

        if (content.getImage256() != null) {
            stickerView.bind(content.getImage256().getReference(), 128);
            imageContainer.setVisibility(VISIBLE);

            thumb.setVisibility(View.GONE);
            stickerView.setVisibility(View.VISIBLE);
        } else {
            imageContainer.setVisibility(GONE);
            thumb.setVisibility(View.GONE);
            stickerView.setVisibility(View.GONE);
        }
        this.sender.setVisibility(VISIBLE);

        this.sender.setText(Smiles.replaceSmile(sender, this.sender.getPaint().getFontMetricsInt()));
    }

    /**
     * Only the text, the sender line and the container change here. The text line's visibility and
     * the children of the image slot are left as they were, and a later successful setQuote call
     * makes the sender line visible again.
     */
    private void notFound() {
        text.setText(R.string.message_not_found);
        sender.setVisibility(GONE);
        imageContainer.setVisibility(GONE);
    }
}
