package im.actor.core.modules.conductor;

import im.actor.core.entity.Peer;
import im.actor.core.network.parser.Update;

/**
 * Receives every event the Conductor hands out: per-peer message and load events, and raw updates.
 */
public interface ConductorProcessor {

    void conductorProcess(Peer peer, Object message);

    default void conductorProcessUpdate(Update update) {
    }
}
