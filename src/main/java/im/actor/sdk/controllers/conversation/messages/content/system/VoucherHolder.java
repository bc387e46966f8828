/*
 * Renders a voucher message. bindData draws a QR code from the voucher reference and fills in
 * name, formatted number, validity dates, an amount line and a description, then routes the pay
 * button to the messages fragment. How the amount line reads depends on how many fixed amounts the
 * voucher lists: none falls back to optional min and max bounds, one is shown as a fixed amount,
 * and two or more are shown as the smallest-to-largest range. setBubbleColor picks text colours
 * for a dark or light bubble and is rerun by removeMessageSelectedAsRef to clear the highlight.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.util.Formatter;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;

public class VoucherHolder extends MessageHolder {
    private final AppCompatImageView stateIcon;
    private final TextView time;
    private final TextView editedLabel;
    private final RecyclerView reactionRV;
    private final TextView viewCountTV;
    private final TextView voucherHolderNameTV;
    private final TextView voucherHolderNumberTV;
    private final TextView voucherHolderExpireTV;
    private final TextView voucherHolderAmountTV;
    private final TextView voucherHolderDescriptionTV;
    private final Button voucherPayBT;
    private final ViewGroup messageBubble;
    private final AppCompatImageView voucherHolderQrIV;
    protected QuoteView quote;
    protected AppCompatImageView forwardLine;
    protected TextView forwardTv;
    private final FlexboxLayout badgeContainer;

    /**
     * The peer parameter is not read here; the base class supplies the peer through its own
     * accessors.
     */
    public VoucherHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);
        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        time = itemView.findViewById(R.id.time);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        editedLabel = itemView.findViewById(R.id.editedLabel);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        voucherHolderNameTV = itemView.findViewById(R.id.voucherHolderNameTV);
        // The name is set bold once here, since binding only changes its text.
        voucherHolderNameTV.setTypeface(Fonts.bold());
        voucherHolderNumberTV = itemView.findViewById(R.id.voucherHolderNumberTV);
        voucherHolderExpireTV = itemView.findViewById(R.id.voucherHolderExpireTV);
        voucherHolderAmountTV = itemView.findViewById(R.id.voucherHolderAmountTV);
        voucherHolderDescriptionTV = itemView.findViewById(R.id.voucherHolderDescriptionTV);
        voucherPayBT = itemView.findViewById(R.id.voucherPayBT);
        voucherHolderQrIV = itemView.findViewById(R.id.voucherHolderQrIV);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel currentMessage, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        VoucherContent voucherContent = (VoucherContent) currentMessage.getContent();
        // The currency title is computed once per bind and appended after every number in the
        // amount strings below.
        String currency = Formatter.INSTANCE.getCurrencyTitle(Currency.valueOf(voucherContent.getCurrency()));

        // Casting context to Activity means this holder must be built with an Activity context.
        // The QR image encodes the voucher reference, which is also shown below as the voucher
        // number.
        LayoutUtil.renderQR((Activity) context, voucherContent.getReference(), voucherHolderQrIV);

        voucherHolderNameTV.setText(voucherContent.getName());
        voucherHolderNumberTV.setText(context.getString(R.string.wallet_voucher_number,
                LayoutUtil.formatNumber(voucherContent.getReference())));

        // With an end date the text shows a from–to validity; without one it shows only the start
        // date.
        if (voucherContent.getToEffectiveDate() != null) {
            voucherHolderExpireTV.setText(context.getString(R.string.wallet_voucher_validity,
                    ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(voucherContent.getFromEffectiveDate()),
                    ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(voucherContent.getToEffectiveDate())));
        } else {
            voucherHolderExpireTV.setText(context.getString(R.string.wallet_voucher_validity_from,
                    ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(voucherContent.getFromEffectiveDate())));
        }

        // The amount stays empty only when there are no fixed amounts and neither bound is set,
        // and in that case the amount view is hidden.
        String amount = "";
        switch (voucherContent.getAmounts().size()) {
            case 0: //minMaxAmount
                // Both bounds give a range, for example min 1000 and max 5000 each followed by the
                // currency. Only a max uses the "to" string, and only a min uses the "from"
                // string.
                if (voucherContent.getMaxAmount() != null && voucherContent.getMinAmount() != null) {
                    amount = context.getString(R.string.wallet_voucher_amount_range,
                            im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(voucherContent.getMinAmount().toString()), false),
                            currency,
                            im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(voucherContent.getMaxAmount().toString()), false),
                            currency);
                } else if (voucherContent.getMaxAmount() != null) {
                    amount = context.getString(R.string.wallet_voucher_amount_range_to,
                            im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(voucherContent.getMaxAmount().toString()), false),
                            currency);
                } else if (voucherContent.getMinAmount() != null) {
                    amount = context.getString(R.string.wallet_voucher_amount_range_from,
                            im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(voucherContent.getMinAmount().toString()), false),
                            currency);
                }
                break;
            case 1: //fixAmount
                // A single amount is shown as a fixed value; for example 2500 is digit-formatted,
                // separated and followed by the currency.
                amount = context.getString(R.string.wallet_voucher_amount,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(voucherContent.getAmounts().get(0).toString()), false),
                        currency);
                break;
            default: //SelectAmounts
                // This branch only runs with at least two amounts, so both Optional.get calls find
                // a value. For example, amounts 5000, 1000 and 2000 give min 1000 and max 5000.
                String min = Stream.of(voucherContent.getAmounts()).min(Long::compareTo).get().toString();
                String max = Stream.of(voucherContent.getAmounts()).max(Long::compareTo).get().toString();
                // Unlike the other branches, formatNumber is applied here to the whole formatted
                // range string rather than to each number before separating.
                amount = LayoutUtil.formatNumber(context.getString(R.string.wallet_voucher_amount_range,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(min, false),
                        currency,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(max, false),
                        currency));
                break;
        }

        // The VISIBLE in the else branch is needed because a recycled holder may have hidden this
        // view on an earlier bind.
        if (amount.isEmpty()) {
            voucherHolderAmountTV.setVisibility(View.GONE);
        } else {
            voucherHolderAmountTV.setVisibility(View.VISIBLE);
            voucherHolderAmountTV.setText(amount);
        }

        // The description is set without an empty check, so it stays visible even when empty.
        voucherHolderDescriptionTV.setText(voucherContent.getDescription());

        // The listener is recreated on each bind so it captures the current message; the fragment
        // receives that message and the button's view id.
        voucherPayBT.setOnClickListener(v -> adapter.getMessagesFragment().onClick(currentMessage, v.getId()));

        updateState(stateIcon, readDate);

        // Unlike the transaction layout, this one has an edited label, so it is passed here.
        setTimeAndReactionsAndEditedLabel(time, editedLabel, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        // Colours are applied after time, edited label and reactions are set up, so those views
        // end with the colours chosen for the bubble.
        setBubbleColor();

        manageForwardAndReply(quote, forwardLine, forwardTv, currentMessage.getQuote(), currentMessage.getRid());
        addBadge(badgeContainer,messageBadge,true);
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        // Restoring the normal bubble colours replaces the highlight from setMessageSelectedAsRef.
        setBubbleColor();
    }

    private void setBubbleColor() {
        int messageColor = getMessageColor();
        setBubble(messageBubble, messageColor);
        // The primary colour is used only for the quote sender on a light bubble.
        int primaryColor = ActorStyle.getPrimaryColor(context);
        int lightGray = ActorStyle.getDarkGreyColor(context);
        int dashLightGray = ContextCompat.getColor(context, R.color.light_grey_dash);


        //dark background
        if (ActorStyle.isColorDark(messageColor)) {
            voucherHolderNameTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            voucherHolderNumberTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            voucherHolderExpireTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            voucherHolderAmountTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            voucherHolderDescriptionTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            time.setTextColor(lightGray);
            editedLabel.setTextColor(lightGray);
            viewCountTV.setTextColor(lightGray);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(lightGray));
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(lightGray);

        } else { //light background - dark text
            voucherHolderNameTV.setTextColor(Color.BLACK);
            voucherHolderNumberTV.setTextColor(Color.BLACK);
            voucherHolderExpireTV.setTextColor(Color.BLACK);
            voucherHolderAmountTV.setTextColor(Color.BLACK);
            voucherHolderDescriptionTV.setTextColor(Color.BLACK);
            time.setTextColor(dashLightGray);
            editedLabel.setTextColor(dashLightGray);
            viewCountTV.setTextColor(dashLightGray);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(dashLightGray));
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(dashLightGray);
        }
    }

    @Override
    public void onClick(ChatItemModel.MessageModel message) {
        // A plain tap on the message is handed to the fragment with false, unlike the pay button,
        // which passes the button's view id.
        adapter.getMessagesFragment().onClick(message, false);
    }
}
