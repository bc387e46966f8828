/*
 * Displays a sticker message. It binds the 512-size image into a StickerView and scales the view
 * to fit a bounded box without changing the aspect ratio. It then fills in the state icon, time,
 * reactions, view count, forward/reply quote and badge, and finally tints the quote to contrast
 * with the bubble colour. Taps and long presses on the bubble go to the shared handlers. onClick
 * opens the sticker list for stickers with a non-zero id, and unbind releases the sticker view
 * after the base cleanup.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.FileReference;
import im.actor.core.entity.ImageLocation;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.modules.chats.controller.MessagesFragment;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.emoji.stickers.StickerView;

public class StickerHolder extends MessageHolder {

    private final TextView time;
    //  reactions
    private final RecyclerView reactionRV;
    private final TextView viewCountTV;
    private final AppCompatImageView stateIcon;
    private final QuoteView quote;
    /**
     * Taken from the fragment's activity at construction. getActivity returns null while a
     * fragment is not attached, so holders must be created while it is attached.
     */
    private final Context context;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final FlexboxLayout badgeContainer;
    protected ConstraintLayout bubbleContainer;
    private StickerView sticker;

    public StickerHolder(MessagesAdapter messagesAdapter,
                         View itemView,
                         Peer peer) {
        super(messagesAdapter, itemView, false);

        context = messagesAdapter.getMessagesFragment().getActivity();

        sticker = itemView.findViewById(R.id.sticker);

        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        bubbleContainer.setOnClickListener(v -> commonClick(bubbleContainer));
        bubbleContainer.setOnLongClickListener(v -> commonLongClick(bubbleContainer));
        time = itemView.findViewById(R.id.time);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel currentMessage, long readDate, long receiveDate,
                            boolean messageForwardEnable, View messageBadge) {
        StickerContent content = (StickerContent) currentMessage.getContent();
        ImageLocation loc = content.getImage512();

        // Without a 512 image the method returns before any other view is updated, so the time,
        // quote and badge keep whatever a previous binding set.
        if (loc == null) {
            return;
        }

        FileReference reference = loc.getReference();
        sticker.bind(reference, 512);
        int imageWidth = loc.getWidth();
        int imageHeight = loc.getHeight();

        // The height limit is the smaller of 200dp and the screen height minus 128dp. The width
        // limit is the smaller of 200dp and the screen width minus 80dp.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels - Screen.dp(128);
        int maxTotalHeight = Math.min(Screen.dp(200), screenHeight);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - (Screen.dp(80));
        final float maxImageWidth = Math.min(Screen.dp(200), screenWidth);
        // The smaller ratio makes both sides fit. For example, with a 400x400 px box and a 512x256
        // image, k = min(0.78125, 1.5625) = 0.78125, which gives 400x200. Small images are scaled
        // up in the same way.
        float k = Math.min(maxImageWidth / imageWidth, maxTotalHeight / (float) imageHeight);
        ViewGroup.LayoutParams layoutParams = sticker.getLayoutParams();
        // The int casts truncate, so the view can end up one pixel smaller than the exact scaled
        // size.
        layoutParams.height = (int) (imageHeight * k);
        layoutParams.width = (int) (imageWidth * k);
        sticker.setLayoutParams(layoutParams);

        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        showReactionList(reactionRV);

        manageForwardAndReply(quote, forwardLine, forwardTv, currentMessage.getQuote(), currentMessage.getRid());

        addBadge(badgeContainer, messageBadge, true);

        // The theme is applied last so that it colours the quote set up just above.
        setBubbleThemeColor();
    }

    private void setBubbleThemeColor() {
        int messageColor = getMessageColor();

        setBubbleInNoCaption(quote, messageColor);

        int mainColor = ActorStyle.getPrimaryColor(context);
        int darkGrey = ActorStyle.getDarkGreyColor(context);
        int lightDash = ContextCompat.getColor(context, R.color.light_grey_dash);

        // On a light bubble the sender name uses the primary colour and the body uses the light
        // dash grey. On a dark bubble the sender is white and the body is dark grey.
        if (!ActorStyle.isColorDark(messageColor)) {
            //  LIGHT
            quote.setSenderTextColor(mainColor);
            quote.setBodyTextColor(lightDash);
        } else {
            //  DARK
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(darkGrey);
        }
    }

    @Override
    public void onClick(ChatItemModel.MessageModel currentMessage) {
        // Nothing happens when no listener is registered or when the sticker id is 0.
        MessagesFragment.ShowStickersListener listener = adapter.getMessagesFragment().getShowStickersListener();
        if (listener != null) {
            StickerContent content = (StickerContent) currentMessage.getContent();
            if (content.getId() != 0) {
                listener.onShowStickers(content);
            }
        }
    }

    @Override
    public void removeMessageSelectedAsRef() {

    }

    @Override
    public void setMessageSelectedAsRef() {

    }

    @Override
    public void unbind() {
        // The base cleanup runs first, and then the sticker view releases its image binding.
        super.unbind();
        sticker.unbind();
    }
}
