/*
 * Renders a shared-contact message with its avatar, name, time, state, view count, reactions and
 * quote or forward header. If the contact's user can be fetched, the avatar view binds to the live
 * user model. Otherwise the holder asks for the peer to be loaded and rebinds the row when loading
 * completes. Meanwhile it draws the photo embedded in the message, decoded from Base64, or a
 * placeholder. A tap opens the contact's profile, and the foreground colors follow the darkness of
 * the bubble background.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.UserContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable;
import im.actor.sdk.view.avatar.AvatarView;

public class UserHolder extends MessageHolder {

    protected ViewGroup mainContainer;
    protected TextView name;
    private final ImageView contactAvatar;
    private final AppCompatImageView stateIcon;
    private final TextView time;
    private final FlexboxLayout badgeContainer;
    private final ViewGroup messageBubble;
    private final RecyclerView reactionRV;
    private final AvatarView userAvatar;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final TextView viewCountTV;

    /**
     * Routes bubble clicks and long clicks to the shared commonClick and commonLongClick handlers.
     * The avatar view is initialized at a 48dp size.
     */
    public UserHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, itemView, false);

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        time = itemView.findViewById(R.id.time);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        mainContainer = itemView.findViewById(R.id.mainContainer);
        name = itemView.findViewById(R.id.tv_name);
        contactAvatar = itemView.findViewById(R.id.contact_avatar);
        userAvatar = itemView.findViewById(R.id.userAvatar);
        userAvatar.init(Screen.dp(48), 22);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // The cast expects the message content to be UserContent; any other content type throws
        // here.
        UserContent content = (UserContent) message.getContent();

        updateState(stateIcon, readDate);
        // Passes null for the edited label, because this layout has no edited-label view.
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        setBubbleThemeColor();

        UserVM user;
        int uid = content.getUid();

        // Any exception from getUser is treated like an unknown user, so the embedded contact data
        // is shown instead.
        try {
            user = ActorSDKMessenger.messenger().getUser(uid);
        } catch (Exception e) {
            user = null;
        }

        if (user != null) {
            userAvatar.setVisibility(View.VISIBLE);
            contactAvatar.setVisibility(View.GONE);
            // A recycled holder may still be bound to an earlier user, so the avatar is unbound
            // before it is rebound.
            userAvatar.unbind();
            userAvatar.bind(user);
            name.setText(user.getCompleteName().get());
        } else {
            // Requests the missing user. When the promise resolves, the row is rebound; if getUser
            // then returns the user, the first branch runs and shows the live avatar.
            ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule().loadRequiredPeers(new Long[]{Long.valueOf(uid)}).then(aVoid -> {
                adapter.notifyItemChanged(getAbsoluteAdapterPosition());
            });


            Drawable avatarDrawable;

            // The embedded photo is preferred. If it cannot be decoded, a placeholder is built
            // from the contact name and the sender id.
            Bitmap source = convertPhoto(content);

            if (source != null)
                avatarDrawable = getRoundedBitmapDrawable(itemView.getContext(), source);
            else {
                avatarDrawable = new AvatarPlaceholderDrawable(content.getCompleteName(), message.getSenderId(), 18, 18, itemView.getContext(), null);
            }


            // Unbinds the hidden avatar view so it stops tracking a user from an earlier bind.
            userAvatar.unbind();
            contactAvatar.setBackground(avatarDrawable);

            userAvatar.setVisibility(View.GONE);
            contactAvatar.setVisibility(View.VISIBLE);
            name.setText(content.getCompleteName());
        }

        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());
        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Tries the standard Base64 alphabet first, then the URL-safe one, which uses '-' and '_' in
     * place of '+' and '/'. Exceptions are caught in both attempts, so the result is null when
     * neither yields an image.
     */
    private Bitmap convertPhoto(UserContent contact) {
        Bitmap bitmap = null;
        try {
            byte[] data = Base64.decode(contact.getPhoto64(), Base64.NO_WRAP);
            // decodeByteArray returns null for bytes that are not an image, which also triggers
            // the second attempt.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            try {
                byte[] data = Base64.decode(contact.getPhoto64(), Base64.URL_SAFE | Base64.NO_WRAP);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    @Override
    public void onClick(ChatItemModel.MessageModel currentMessage) {
        UserContent content = (UserContent) currentMessage.getContent();
        ActorSDKLauncher.startProfileActivity(context, content.getUid());
    }

    /**
     * Scales the bitmap to a 48dp square without filtering and sets the corner radius to half the
     * height, which makes a circle. For example, if Screen.dp(48) gives 144 px, the radius is 72.
     */
    private RoundedBitmapDrawable getRoundedBitmapDrawable(Context context, Bitmap b) {
        Bitmap originalBitmap = Bitmap.createScaledBitmap(b, Screen.dp(48), Screen.dp(48), false);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), originalBitmap);
        roundedBitmapDrawable.setCornerRadius(roundedBitmapDrawable.getIntrinsicHeight() / 2);
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        setBubbleThemeColor();
    }

    /**
     * Applies the message color through the no-caption bubble style. Name, time and view-count
     * text get the theme dark grey on a dark background, or the light grey resource color on a
     * light one, and the quote sender gets white or the primary color to match.
     */
    private void setBubbleThemeColor() {
        int background = getMessageColor();
        setBubbleInNoCaption(messageBubble, background);

        int headerColor = ActorStyle.getPrimaryColor(context);
        int textColor = ActorStyle.getDarkGreyColor(context);
        int grey = ContextCompat.getColor(context, R.color.light_grey_dash);

        boolean isDarkColor = ActorStyle.isColorDark(background);

        if (isDarkColor) {
            name.setTextColor(textColor);
            time.setTextColor(textColor);
            viewCountTV.setTextColor(textColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(textColor));
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(textColor);
        } else {
            name.setTextColor(grey);
            time.setTextColor(grey);
            viewCountTV.setTextColor(grey);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(grey));
            quote.setSenderTextColor(headerColor);
            quote.setBodyTextColor(grey);
        }
    }
}
