package im.actor.core.modules.sequence;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestGetReferencedEntitites;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

import java.util.ArrayList;
import java.util.List;

/**
 * The sequence of updates the server pushes: each is applied in the order it came (see
 * SequenceActor); also loads the users and groups that arriving data refers to.
 */
public class UpdatesModule extends AbsModule {

    private final ActorRef sequence;

    public UpdatesModule(ModuleContext context) {
        super(context);
        sequence = ActorSystem.system().actorOf(Props.create(() -> new SequenceActor(context)), "actor/updates");
    }

    public void onUpdateReceived(Update update) {
        sequence.send(update);
    }

    /**
     * After a reconnect: what changed while away is read again (dialogs, then open chats).
     */
    public void onConnected() {
        sequence.send(new SequenceActor.Resync());
    }

    /**
     * Stores the users and groups that came with a response.
     */
    public Promise<Void> applyRelatedData(List<ApiUser> users, List<ApiGroup> groups) {
        context().getUsersModule().applyUsers(users);
        context().getGroupsModule().applyGroups(groups);
        return Promise.success(null);
    }

    /**
     * Loads the users and groups of these peers that this device does not know yet.
     */
    public Promise<Void> loadRequiredPeers(List<ApiUserOutPeer> users, List<ApiGroupOutPeer> groups) {
        ArrayList<ApiUserOutPeer> missingUsers = new ArrayList<>();
        ArrayList<ApiGroupOutPeer> missingGroups = new ArrayList<>();
        if (users != null) {
            for (ApiUserOutPeer u : users) {
                if (users().getValue(u.getUid()) == null) {
                    missingUsers.add(u);
                }
            }
        }
        if (groups != null) {
            for (ApiGroupOutPeer g : groups) {
                if (groups().getValue(g.getGroupId()) == null) {
                    missingGroups.add(g);
                }
            }
        }
        if (missingUsers.isEmpty() && missingGroups.isEmpty()) {
            return Promise.success(null);
        }
        return api(new RequestGetReferencedEntitites(missingUsers, missingGroups))
                .flatMap(r -> applyRelatedData(r.getUsers(), r.getGroups()));
    }

    /**
     * The same for peers given by their unique ids.
     */
    public Promise<Void> loadRequiredPeers(Long[] peerUniqueIds) {
        ArrayList<ApiUserOutPeer> users = new ArrayList<>();
        ArrayList<ApiGroupOutPeer> groups = new ArrayList<>();
        for (Long id : peerUniqueIds) {
            Peer peer = Peer.fromUniqueId(id);
            if (peer.getPeerType() == PeerType.PRIVATE) {
                users.add(new ApiUserOutPeer(peer.getPeerId(), 0));
            } else {
                groups.add(new ApiGroupOutPeer(peer.getPeerId(), 0));
            }
        }
        return loadRequiredPeers(users, groups);
    }
}
