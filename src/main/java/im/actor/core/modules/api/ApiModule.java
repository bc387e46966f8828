package im.actor.core.modules.api;

import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.ActorApi;
import im.actor.core.network.parser.Update;
import im.actor.runtime.android.AndroidNetworkProvider;
import im.actor.runtime.mtproto.ConnectionEndpoint;

/**
 * Owns the connection to the server (the first configured endpoint) and the stored token; hands
 * pushed updates to the updates module.
 */
public class ApiModule extends AbsModule implements ActorApi.Listener {

    private final ActorApi actorApi;
    private final AuthKeyStorage authKeyStorage;

    public ApiModule(ModuleContext context) {
        super(context);
        authKeyStorage = new AuthKeyStorage(context.getPreferences());
        actorApi = new ActorApi(ConnectionEndpoint.parse(context.getConfiguration().getEndpoints()[0]),
                new AndroidNetworkProvider(), this);
    }

    public ActorApi getActorApi() {
        return actorApi;
    }

    public AuthKeyStorage getAuthKeyStorage() {
        return authKeyStorage;
    }

    /**
     * Presents the stored token, so the connection opens and updates start to come.
     */
    @Override
    public void run() {
        String token = authKeyStorage.getAuthKey();
        if (token != null) {
            actorApi.setAuthToken(token);
        }
    }

    public void onSignedIn(String token) {
        authKeyStorage.saveAuthKey(token);
        actorApi.setAuthToken(token);
    }

    @Override
    public void onUpdate(Update update) {
        context().getUpdatesModule().onUpdateReceived(update);
    }

    @Override
    public void onConnected() {
        context().getConductor().getConductor().onConnectingStateChanged(false);
        if (context().getAuthModule().isLoggedIn()) {
            context().getUpdatesModule().onConnected();
        }
    }
}
