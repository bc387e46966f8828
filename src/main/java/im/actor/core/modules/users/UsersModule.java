/*
 * Keeps the users this device has seen in a cached key-value store, with one UserVM per user, and
 * performs user actions through server requests. Server users pass through applyUsers, which
 * merges them with stored users and then tells the message router and contacts to refresh. Block,
 * unblock and own-profile edits always finish with a forced loadFullUser, so the stored user
 * reflects the server afterward. Local renames update the stored user directly.
 */
package im.actor.core.modules.users;

import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestBlockUser;
import im.actor.core.api.rpc.RequestEditAbout;
import im.actor.core.api.rpc.RequestEditName;
import im.actor.core.api.rpc.RequestEditNickName;
import im.actor.core.api.rpc.RequestEditUserLocalName;
import im.actor.core.api.rpc.RequestGetReferencedEntitites;
import im.actor.core.api.rpc.RequestLoadBlockedUsers;
import im.actor.core.api.rpc.RequestUnblockUser;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.CachedKeyValueEngine;
import im.actor.runtime.storage.KeyValueEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The users this device knows, their view models, and the actions on users: block, rename
 * locally, edit one's own profile, reload a profile.
 */
public class UsersModule extends AbsModule {

    /**
     * Holds both the stored users and their view models. getUsers() and getUsersCollection()
     * expose the same data.
     */
    private final MVVMCollection<User, UserVM> collection;

    public UsersModule(ModuleContext context) {
        super(context);
        // Users are saved in the "users" key-value storage behind a cache. A UserVM is built from
        // the raw User on request.
        collection = new MVVMCollection<User, UserVM>(
                new CachedKeyValueEngine<>(Storage.createKeyValue(storageName("users")), User.CREATOR)) {
            @Override
            protected UserVM createNew(User raw) {
                return new UserVM(raw);
            }
        };
    }

    public KeyValueEngine<User> getUsers() {
        return collection.getEngine();
    }

    public MVVMCollection<User, UserVM> getUsersCollection() {
        return collection;
    }

    /**
     * Stores users from the server, keeping their local names.
     */
    public void applyUsers(List<ApiUser> users) {
        // A null or empty list changes nothing and notifies nobody.
        if (users == null || users.isEmpty()) {
            return;
        }
        ArrayList<User> res = new ArrayList<>();
        for (ApiUser u : users) {
            User old = getUsers().getValue(u.getId());
            // A user not yet stored is built from the server data alone.
            res.add(old != null ? old.updateServer(u) : new User(u, null));
        }
        // All users are stored first and only then announced, so listeners read the new values.
        getUsers().addOrUpdateItems(res);
        for (User u : res) {
            onUserChanged(u);
        }
    }

    /**
     * The chat rows and the contact rows show the user's new name and avatar.
     */
    private void onUserChanged(User u) {
        context().getMessagesModule().getRouter().onUserChanged(u);
        context().getContactsModule().onUserChanged(u);
    }

    public ApiUserOutPeer buildOutPeer(int uid) {
        User user = getUsers().getValue(uid);
        // An unknown user is addressed with access hash 0.
        return new ApiUserOutPeer(uid, user != null ? user.getAccessHash() : 0);
    }

    /**
     * Reads the user again from the server (always when force, else only when unknown).
     */
    public Promise<Void> loadFullUser(int uid, boolean force) {
        // For example, loadFullUser(5, false) with user 5 stored resolves at once, with no
        // request.
        if (!force && getUsers().getValue(uid) != null) {
            return Promise.success(null);
        }
        return api(new RequestGetReferencedEntitites(Collections.singletonList(buildOutPeer(uid)),
                new ArrayList<>())).map(r -> {
            applyUsers(r.getUsers());
            return null;
        });
    }

    public Promise<Void> blockUser(int uid) {
        // After the server accepts the block, the user is reloaded with force, so the stored user
        // shows the new state. unblockUser does the same.
        return api(new RequestBlockUser(buildOutPeer(uid))).flatMap(r -> loadFullUser(uid, true));
    }

    public Promise<Void> unblockUser(int uid) {
        return api(new RequestUnblockUser(buildOutPeer(uid))).flatMap(r -> loadFullUser(uid, true));
    }

    /**
     * The blocked users, stored as they come.
     */
    public Promise<List<User>> loadBlockedUsers() {
        return api(new RequestLoadBlockedUsers())
                .flatMap(r -> context().getUpdatesModule().loadRequiredPeers(r.getUserPeers(), new ArrayList<>())
                        .map(v -> {
                            ArrayList<User> res = new ArrayList<>();
                            for (ApiUserOutPeer p : r.getUserPeers()) {
                                User u = getUsers().getValue(p.getUid());
                                if (u != null) {
                                    res.add(u);
                                }
                            }
                            return res;
                        }));
    }

    public Promise<Void> editLocalName(int uid, String name) {
        User user = getUsers().getValue(uid);
        // The access hash is read before the request. An unknown user is still renamed on the
        // server using hash 0.
        return api(new RequestEditUserLocalName(uid, user != null ? user.getAccessHash() : 0, name)).map(r -> {
            // The user is read again after the response, so a version stored in the meantime is
            // the one that gets edited.
            User u = getUsers().getValue(uid);
            if (u != null) {
                getUsers().addOrUpdateItem(u = u.editLocalName(name));
                onUserChanged(u);
            }
            return null;
        });
    }

    public Promise<Void> editMyName(String name) {
        // The own user is reloaded with force after the edit, so the stored profile shows the new
        // name. The nick and about edits do the same.
        return api(new RequestEditName(name)).flatMap(r -> loadFullUser(myUid(), true));
    }

    public Promise<Void> editMyNick(String nick) {
        return api(new RequestEditNickName(nick)).flatMap(r -> loadFullUser(myUid(), true));
    }

    public Promise<Void> editMyAbout(String about) {
        return api(new RequestEditAbout(about)).flatMap(r -> loadFullUser(myUid(), true));
    }
}
