/*
 * Holds the display lists behind one network's performance screens and builds each one lazily from
 * NetworkModule's data on first request. The performance list is rebuilt whenever it is requested
 * with a different admin flag. Each member's present list is cached by uid until dispose(). All
 * three list methods are synchronized on this object.
 */
package im.actor.core.modules.network.view.entity;

import java.util.HashMap;

import im.actor.core.entity.Peer;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.runtime.Storage;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The performance screens' lists of one network: the members' performance (all members for an
 * admin, else the user's own) and each member's presents. NetworkModule keeps them up to date.
 */
public class HomeVM {

    private final Peer peer;
    /**
     * Set by getPerformance(boolean). Assigning it directly does not rebuild a list that already
     * exists, because getPerformance() then passes the same value back.
     */
    public boolean isAdmin;
    private BindedDisplayList<PerformanceVM> performance;
    private final HashMap<Integer, BindedDisplayList<PresentVM>> presents = new HashMap<>();

    public HomeVM(Peer peer) {
        this.peer = peer;
    }

    public Peer getPeer() {
        return peer;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BserObject & ListEngineItem> BindedDisplayList<T> list(BserCreator<T> creator, String name) {
        return (BindedDisplayList<T>) Storage.createDisplayList(
                Storage.createListEngine(null, creator, new ListFilterModule(ActorSDKMessenger.messenger())),
                false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), name);
    }

    private NetworkModule module() {
        return ActorSDKMessenger.messenger().getNetworkModule();
    }

    public BindedDisplayList<PerformanceVM> getPerformance() {
        return getPerformance(isAdmin);
    }

    public synchronized BindedDisplayList<PerformanceVM> getPerformance(boolean isAdmin) {
        // Example: a first call with false builds only the user's own row, and a later call with
        // true disposes that list and loads every member's rows.
        if (performance == null || this.isAdmin != isAdmin) {
            this.isAdmin = isAdmin;
            if (performance != null) {
                performance.dispose();
            }
            performance = list(PerformanceVM.CREATOR, "PerformanceVM");
            performance.editList(Modifications.addOrUpdate(isAdmin ? module().getPerformance(peer)
                    : module().getUserPerformance(peer, ActorSDKMessenger.myUid())));
        }
        return performance;
    }

    public synchronized BindedDisplayList<PresentVM> getPerformancePresents(int uid) {
        BindedDisplayList<PresentVM> res = presents.get(uid);
        if (res == null) {
            res = list(PresentVM.CREATOR, "PresentVM");
            // Filled once here. Later calls for the same uid return this cached list as is.
            res.editList(Modifications.addOrUpdate(module().getUserPresents(peer, uid)));
            presents.put(uid, res);
        }
        return res;
    }

    public synchronized void dispose() {
        if (performance != null) {
            performance.dispose();
            performance = null;
        }
        // Every cached present list is disposed too, so the next request for any uid builds a new
        // one.
        for (BindedDisplayList<PresentVM> l : presents.values()) {
            l.dispose();
        }
        presents.clear();
    }
}
