package im.actor.core.modules;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Group;
import im.actor.core.entity.Peer;
import im.actor.core.entity.User;
import im.actor.core.modules.messaging.actions.SenderActor;
import im.actor.core.modules.sequence.UpdatesModule;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.KeyValueEngine;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * Base of every module: access to the module context, the signed-in user, the users and groups
 * stores, and RPCs as promises. run() starts the module once the user is signed in.
 */
public abstract class AbsModule {

    private final ModuleContext context;

    public AbsModule(ModuleContext context) {
        this.context = context;
    }

    public void run() {
    }

    public ModuleContext context() {
        return context;
    }

    public int myUid() {
        return context.getAuthModule().myUid();
    }

    public PreferencesStorage preferences() {
        return context.getPreferences();
    }

    public KeyValueEngine<Group> groups() {
        return context.getGroupsModule().getGroups();
    }

    public KeyValueEngine<User> users() {
        return context.getUsersModule().getUsers();
    }

    /**
     * The name under which this messenger keeps a stored list or key-value.
     */
    protected String storageName(String name) {
        return context.getConfiguration().storageName(name);
    }

    public UpdatesModule updates() {
        return context.getUpdatesModule();
    }

    /**
     * The peer as requests name it (with its access hash), and as updates name it, and back.
     */
    public ApiOutPeer getApiOutPeer(Peer peer) {
        return context.getMessagesModule().getApiOutPeer(peer);
    }

    public ApiPeer buildApiPeer(Peer peer) {
        return SenderActor.apiPeer(peer);
    }

    public Peer buildPeer(ApiPeer peer) {
        return EntityConverter.convert(peer);
    }

    /**
     * Sends the request; the promise gets the response, or the RpcException.
     */
    public <T extends Response> Promise<T> api(Request<T> request) {
        return new Promise<>(resolver -> context.getActorApi().request(request, new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                resolver.result(response);
            }

            @Override
            public void onError(RpcException e) {
                resolver.error(e);
            }
        }));
    }
}
