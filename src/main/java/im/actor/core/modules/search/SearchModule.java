/*
 * Offers two peer searches. getSearchIndex rebuilds a list engine from the current dialogs each
 * time it is called. findPeers sends the query to the server, stores the users and groups that
 * come back, and maps them to result entities, listing users before groups.
 */
package im.actor.core.modules.search;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestSearchPeer;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.SearchEntity;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.Storage;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching peers: on the server (users by name, nick or phone, public groups), and among the
 * dialogs on this device (the search index follows the dialog list).
 */
public class SearchModule extends AbsModule {

    private final ListEngine<SearchEntity> index;

    public SearchModule(ModuleContext context) {
        super(context);
        // The engine is created once here, and each getSearchIndex call replaces its contents.
        index = Storage.createListEngine(null, SearchEntity.CREATOR, null);
    }

    /**
     * The local index of the dialogs, for searching them by title.
     */
    public ListEngine<SearchEntity> getSearchIndex() {
        // The index is a copy of the dialogs as they are at call time; later dialog changes show
        // up only after the next call.
        ArrayList<SearchEntity> items = new ArrayList<>();
        for (Dialog d : context().getMessagesModule().getDialogsEngine().getItems()) {
            items.add(new SearchEntity(d.getPeer(), d.getSortDate(), d.getDialogAvatar(), d.getDialogTitle(),
                    d.getGroupType()));
        }
        // Clearing first drops the entries of dialogs that have since left the list.
        index.clear();
        index.addOrUpdateItems(items);
        return index;
    }

    public Promise<List<PeerSearchEntity>> findPeers(String query) {
        return api(new RequestSearchPeer(query)).map(r -> {
            // The returned users and groups are stored through their modules before the results
            // are built.
            context().getUsersModule().applyUsers(r.getUsers());
            context().getGroupsModule().applyGroups(r.getGroups());
            ArrayList<PeerSearchEntity> res = new ArrayList<>();
            for (ApiUser u : r.getUsers()) {
                // A user entry takes the name as its title and the nick as its subtitle, has no
                // member count, and gets an "@nick" handle only when a nick is set.
                res.add(new PeerSearchEntity(Peer.user(u.getId()), u.getName(), u.getNick(), null,
                        u.getNick() != null ? "@" + u.getNick() : null));
            }
            for (ApiGroup g : r.getGroups()) {
                // A group entry takes the about text as its subtitle and carries the member count,
                // plus an "@shortName" handle when a short name is set.
                res.add(new PeerSearchEntity(Peer.group(g.getId()), g.getTitle(), g.getAbout(), g.getMembersCount(),
                        g.getShortName() != null ? "@" + g.getShortName() : null));
            }
            return res;
        });
    }
}
