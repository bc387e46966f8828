/*
 * Shows a day label formatted from the bound item's sort date and keeps that date so getSortDate
 * can report it for this row.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.sdk.R;
import im.actor.sdk.util.DateUtils;
import im.actor.sdk.util.Fonts;

/**
 * The day of the messages below it.
 */
public class DateHolder extends AbsMessageViewHolder {

    private final TextView dateTV;
    private Long sortDate;

    public DateHolder(MessagesAdapter adapter, View itemView) {
        super(itemView);
        dateTV = itemView.findViewById(R.id.dateTV);
        dateTV.setTypeface(Fonts.medium());
        onConfigureViewHolder();
    }

    @Override
    public void bindData(ChatItemModel item, ChatItemModel prev, long readDate, long receiveDate, View messageBadge) {
        // The field keeps the date so getSortDate can return it until the next bind; before any
        // bind it is null.
        sortDate = item.getSortDate();
        dateTV.setText(DateUtils.formatDate(sortDate, itemView.getContext()));
    }

    @Override
    public Long getSortDate() {
        return sortDate;
    }
}
