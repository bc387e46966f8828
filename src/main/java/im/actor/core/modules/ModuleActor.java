/*
 * Runs RPCs for actors so that each answer, error or timeout comes back to the actor as an
 * ApiResult message, which resolves the caller's promise on the actor's thread. Every call is kept
 * in requests under its request id, together with its resolver and the id ActorApi returned.
 * Whichever of answer, timeout or cancel removes the entry first settles the promise; anything
 * that comes later finds no entry and is dropped. The other members pass through to the module
 * context.
 */
package im.actor.core.modules;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiPeer;
import im.actor.core.entity.Group;
import im.actor.core.entity.Peer;
import im.actor.core.entity.User;
import im.actor.core.modules.messaging.actions.SenderActor;
import im.actor.core.modules.sequence.UpdatesModule;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.actors.Actor;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;
import im.actor.runtime.storage.KeyValueEngine;
import im.actor.runtime.storage.PreferencesStorage;

import java.util.HashMap;

/**
 * Base of the core's actors. Adds the module context and RPCs whose results come back on the
 * actor's own thread, each under a request id that can be cancelled or time out.
 */
public class ModuleActor extends Actor {

    private final ModuleContext context;
    private final HashMap<Long, Pending> requests = new HashMap<>();
    /**
     * Ids start at 1 and only grow; they belong to this actor and are separate from the ids
     * ActorApi returns.
     */
    private long nextRequestId = 1;

    public ModuleActor(ModuleContext context) {
        this.context = context;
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

    public UpdatesModule updates() {
        return context.getUpdatesModule();
    }

    public ApiOutPeer buidOutPeer(Peer peer) {
        return context.getMessagesModule().getApiOutPeer(peer);
    }

    public ApiPeer buildApiPeer(Peer peer) {
        return SenderActor.apiPeer(peer);
    }

    public long getNextRequestId() {
        return nextRequestId++;
    }

    public <T extends Response> Promise<T> api(Request<T> request) {
        // Uses a fresh id and no timeout, so the promise settles only on the server's answer or
        // error.
        return api(request, 0, getNextRequestId());
    }

    /**
     * Sends the request under requestId. A timeout above zero (ms) fails the promise with a
     * TIMEOUT RpcException when no answer came in time.
     */
    public <T extends Response> Promise<T> api(Request<T> request, long timeout, long requestId) {
        return new Promise<>(resolver -> {
            long apiId = context.getActorApi().request(request, new RpcCallback<T>() {
                @Override
                public void onResult(T response) {
                    // Answers are posted to self rather than resolved here, so the lookup in
                    // requests and the resolving happen when the actor handles the message, not on
                    // the network callback's thread.
                    self().send(new ApiResult(requestId, response, null));
                }

                @Override
                public void onError(RpcException e) {
                    self().send(new ApiResult(requestId, null, e));
                }
            });
            // The raw cast lets one map hold resolvers for any response type; onReceive passes
            // back the stored Response object.
            requests.put(requestId, new Pending((PromiseResolver) resolver, apiId));
            if (timeout > 0) {
                // The timeout is an ordinary ApiResult carrying an error: if the real answer came
                // first, the entry is gone and this message is ignored, and the other way round. A
                // timeout does not cancel the server request.
                schedule(new ApiResult(requestId, null,
                        new RpcException("TIMEOUT", 0, "Request timed out", true)), timeout);
            }
        });
    }

    /**
     * Drops the request: its promise fails with CANCELLED and a late answer is ignored.
     */
    public void cancelRequest(long requestId) {
        Pending pending = requests.remove(requestId);
        if (pending != null) {
            // Cancels the network call by the id ActorApi returned, then fails the promise; an
            // unknown or already settled id does nothing.
            context.getActorApi().cancelRequest(pending.apiId);
            pending.resolver.tryError(new RuntimeException("CANCELLED"));
        }
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof ApiResult) {
            ApiResult result = (ApiResult) message;
            // Removing before resolving means a second result for the same id finds nothing and is
            // dropped.
            Pending pending = requests.remove(result.requestId);
            if (pending != null) {
                if (result.error != null) {
                    pending.resolver.tryError(result.error);
                } else {
                    pending.resolver.tryResult(result.response);
                }
            }
        } else {
            // Messages other than ApiResult go to the base Actor handling.
            super.onReceive(message);
        }
    }

    private static class Pending {
        private final PromiseResolver<Object> resolver;
        private final long apiId;

        private Pending(PromiseResolver<Object> resolver, long apiId) {
            this.resolver = resolver;
            this.apiId = apiId;
        }
    }

    private static class ApiResult {
        private final long requestId;
        private final Response response;
        private final Exception error;

        private ApiResult(long requestId, Response response, Exception error) {
            this.requestId = requestId;
            this.response = response;
            this.error = error;
        }
    }
}
