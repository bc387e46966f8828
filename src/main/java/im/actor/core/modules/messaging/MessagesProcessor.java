package im.actor.core.modules.messaging;

import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Hands the message updates of the sequence to the router.
 */
public class MessagesProcessor implements SequenceProcessor {

    private final ModuleContext context;

    public MessagesProcessor(ModuleContext context) {
        this.context = context;
    }

    @Override
    public Promise<Void> process(Update update) {
        return context.getMessagesModule().getRouter().onUpdate(update);
    }
}
