package im.actor.core.modules.auth;

import im.actor.core.api.rpc.RequestSignOut;
import im.actor.core.api.rpc.RequestSignUp;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.api.rpc.ResponseAuth;
import im.actor.core.entity.User;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Sign-in state (kept in preferences) and sign-in by phone: the server sends a code, the code
 * signs in a registered phone, and a new phone signs up with a name. The server's stand-in lets
 * any phone in.
 */
public class AuthenticationModule extends AbsModule {

    private static final String KEY_AUTH = "auth_yes";
    private static final String KEY_AUTH_UID = "auth_uid";
    private static final String KEY_PHONE = "auth_phone";

    public AuthenticationModule(ModuleContext context) {
        super(context);
    }

    public boolean isLoggedIn() {
        return preferences().getBool(KEY_AUTH, false);
    }

    @Override
    public int myUid() {
        return preferences().getInt(KEY_AUTH_UID, 0);
    }

    public long getPhone() {
        return preferences().getLong(KEY_PHONE, 0);
    }

    /**
     * Signs in with phone and code, or signs the phone up with name when it is new; resolves
     * with the signed-in user's id once the modules are running.
     */
    public Promise<Integer> signIn(long phone, String code, String name) {
        return api(new RequestStartPhoneAuth(phone, context().getConfiguration().getDeviceTitle()))
                .flatMap(start -> start.isRegistered()
                        ? api(new RequestValidateCode(start.getTransactionHash(), code, null))
                        : api(new RequestSignUp(start.getTransactionHash(), name)))
                .map(auth -> {
                    onSignedIn(phone, auth);
                    return myUid();
                });
    }

    public Promise<Void> signOut() {
        return api(new RequestSignOut()).map(r -> {
            resetAuth();
            return (Void) null;
        });
    }

    public void resetAuth() {
        preferences().putBool(KEY_AUTH, false);
        context().getApiModule().getActorApi().setAuthToken(null);
    }

    private void onSignedIn(long phone, ResponseAuth auth) {
        User user = new User(auth.getUser(), null);
        context().getUsersModule().getUsers().addOrUpdateItem(user);
        preferences().putInt(KEY_AUTH_UID, user.getUid());
        preferences().putLong(KEY_PHONE, phone);
        preferences().putBool(KEY_AUTH, true);
        context().getApiModule().onSignedIn(auth.getToken());
        context().getMessenger().onLoggedIn();
    }
}
