package im.actor.core.modules.sequence.processor;

import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Handles some kinds of updates of the sequence. Returns null for an update it does not handle.
 */
public interface SequenceProcessor {

    Promise<Void> process(Update update);
}
