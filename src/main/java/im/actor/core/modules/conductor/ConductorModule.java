package im.actor.core.modules.conductor;

import im.actor.core.entity.Peer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every message, load and update event to all registered processors (the group-type
 * modules and screens), in the order they happened, on one background thread of its own.
 */
public class ConductorModule extends AbsModule {

    private final CopyOnWriteArrayList<ConductorProcessor> processors = new CopyOnWriteArrayList<>();
    private final GlobalStateVM globalStateVM = new GlobalStateVM();
    private final Conductor conductor = new Conductor(globalStateVM);
    private final ActorRef dispatcher;

    public ConductorModule(ModuleContext context) {
        super(context);
        dispatcher = ActorSystem.system().actorOf(Props.create(() -> new Actor() {
            @Override
            public void onReceive(Object message) {
                ((Runnable) message).run();
            }
        }), "actor/conductor");
    }

    public GlobalStateVM getGlobalStateVM() {
        return globalStateVM;
    }

    public Conductor getConductor() {
        return conductor;
    }

    public void addProcessor(ConductorProcessor processor) {
        processors.addIfAbsent(processor);
    }

    public void removeProcessor(ConductorProcessor processor) {
        processors.remove(processor);
    }

    /**
     * Hands one event of a peer (null for events of no peer) to every processor.
     */
    public void process(Peer peer, Object message) {
        dispatcher.send((Runnable) () -> {
            for (ConductorProcessor processor : processors) {
                try {
                    processor.conductorProcess(peer, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs r after the processors have handled every event given so far.
     */
    public void post(Runnable r) {
        dispatcher.send(r);
    }

    public void processUpdate(Update update) {
        dispatcher.send((Runnable) () -> {
            for (ConductorProcessor processor : processors) {
                try {
                    processor.conductorProcessUpdate(update);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
