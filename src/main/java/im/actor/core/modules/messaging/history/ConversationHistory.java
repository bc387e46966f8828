package im.actor.core.modules.messaging.history;

import im.actor.core.modules.messaging.actions.entity.LoadHistory;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * The way to one conversation's ConversationHistoryActor.
 */
public class ConversationHistory {

    private final ActorRef actor;

    public ConversationHistory(ActorRef actor) {
        this.actor = actor;
    }

    /**
     * Forgets what was loaded and loads the newest page again.
     */
    public Promise<Void> reset() {
        return actor.ask(new ConversationHistoryActor.Reset());
    }

    /**
     * Forgets what was loaded and empties the conversation on this device.
     */
    public Promise<Void> clear() {
        return actor.ask(new ConversationHistoryActor.Clear());
    }

    public void start() {
        actor.send(new ConversationHistoryActor.Start());
    }

    public void loadMore(LoadFilterModel filter, Long conductorId, boolean saveToDatabase, boolean loadFull) {
        actor.send(new ConversationHistoryActor.LoadMore(filter, conductorId, saveToDatabase, loadFull));
    }

    public void loadCollectionData(int type) {
        actor.send(new ConversationHistoryActor.LoadCollectionData(type));
    }

    public void loadUntil(long rid, long date) {
        actor.send(new ConversationHistoryActor.LoadUntilSpecificMessage(rid, date));
    }

    public void cancel(LoadHistory loadHistory) {
        actor.send(new ConversationHistoryActor.Cancel(loadHistory));
    }
}
