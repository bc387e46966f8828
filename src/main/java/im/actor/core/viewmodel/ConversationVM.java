package im.actor.core.viewmodel;

import im.actor.core.entity.ConversationState;
import im.actor.runtime.mvvm.BaseValueModel;
import im.actor.runtime.mvvm.ValueModel;

/**
 * Read state of one conversation: unread count and how far each side has read.
 */
public class ConversationVM extends BaseValueModel<ConversationState> {

    private final ValueModel<Integer> unreadCount;
    private final ValueModel<Long> ownReadDate;
    private final ValueModel<Long> readDate;

    public ConversationVM(ConversationState state) {
        super(state);
        unreadCount = new ValueModel<>("conv." + state.getPeer() + ".unread", state.getUnreadCount());
        ownReadDate = new ValueModel<>("conv." + state.getPeer() + ".own_read", state.getInReadDate());
        readDate = new ValueModel<>("conv." + state.getPeer() + ".read", state.getOutReadDate());
    }

    @Override
    protected void updateValues(ConversationState state) {
        unreadCount.change(state.getUnreadCount());
        ownReadDate.change(state.getInReadDate());
        readDate.change(state.getOutReadDate());
    }

    public ValueModel<Integer> getUnreadCount() {
        return unreadCount;
    }

    /**
     * Date up to which the user has read the conversation.
     */
    public long getLastReadMessageDate() {
        return getRaw().getInReadDate();
    }

    public ValueModel<Long> getOwnReadDate() {
        return ownReadDate;
    }

    /**
     * Date up to which the other side has read the user's messages.
     */
    public ValueModel<Long> getReadDate() {
        return readDate;
    }
}
