/*
 * Runs the update sequence as an actor, so updates are handled one at a time in the order they
 * arrive. Each update first stores a user or group it carries. It is then offered to the
 * processors in list order until one of them returns a promise. While that promise is pending,
 * isProcessing sends later updates and resync requests to the stash. The Processed message the
 * actor sends itself when the promise completes lets them through again.
 */
package im.actor.core.modules.sequence;

import im.actor.core.api.updates.UpdateContactsChanged;
import im.actor.core.api.updates.UpdateGroup;
import im.actor.core.api.updates.UpdateUser;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.Modules;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Applies the pushed updates one by one: users and groups first, then the processors (groups,
 * messages, contacts, settings); every update also reaches the conductor's processors. An update
 * whose processing is not finished holds the next ones back.
 */
public class SequenceActor extends ModuleActor {

    /**
     * The list is filled on first use by processors(), and its order decides which processor
     * claims an update.
     */
    private final ArrayList<SequenceProcessor> processors = new ArrayList<>();
    private boolean isProcessing = false;

    public SequenceActor(ModuleContext context) {
        super(context);
    }

    private ArrayList<SequenceProcessor> processors() {
        // The list is built once, on the first update; an empty list means it has not been built
        // yet.
        if (processors.isEmpty()) {
            processors.add(context().getGroupsModule().getProcessor());
            processors.add(context().getMessagesModule().getProcessor());
            processors.add(context().getContactsModule());
            processors.add(context().getSettingsModule());
            // The cast requires the module context to be a Modules instance.
            processors.add(((Modules) context()).getBrandConfigModule());
        }
        return processors;
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Update) {
            // Stashed messages are replayed in their original order by unstashAll once Processed
            // arrives.
            if (isProcessing) {
                stash();
                return;
            }
            onUpdate((Update) message);
        } else if (message instanceof Processed) {
            isProcessing = false;
            // If a replayed update starts new processing, the messages after it are stashed again.
            unstashAll();
        } else if (message instanceof Resync) {
            if (isProcessing) {
                stash();
                return;
            }
            context().getMessagesModule().resync();
        } else {
            super.onReceive(message);
        }
    }

    private void onUpdate(Update update) {
        if (update instanceof UpdateUser) {
            context().getUsersModule().applyUsers(Collections.singletonList(((UpdateUser) update).getUser()));
        } else if (update instanceof UpdateGroup) {
            context().getGroupsModule().applyGroups(Collections.singletonList(((UpdateGroup) update).getGroup()));
        }
        // res stays null while processors decline or throw, so the loop moves on to the next
        // processor; the first non-null promise ends the search.
        Promise<Void> res = null;
        for (SequenceProcessor p : processors()) {
            try {
                res = p.process(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (res != null) {
                break;
            }
        }
        // The conductor sees every update, whether or not a processor claimed it, and does not
        // wait for the claimed processing to finish.
        context().getConductor().processUpdate(update);
        if (res != null) {
            isProcessing = true;
            // Processed is sent on success and on failure alike; an error is only logged, so it
            // does not hold the queue.
            res.after((v, e) -> {
                if (e != null) {
                    e.printStackTrace();
                }
                // The flag is reset through a message to self, so the change happens inside the
                // actor's own message handling.
                self().send(new Processed());
            });
        }
    }

    private static class Processed {
    }

    public static class Resync {
    }
}
