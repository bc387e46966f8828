/*
 * Application subclass that installs MultiDex before the SDK's own startup and creates the one
 * UpdateManager that UpdaterActivity reads through getUpdateManager. It also drops cached
 * clipboard data when memory is trimmed.
 */
package link.zamin.balonet;

import androidx.multidex.MultiDex;

import im.actor.core.modules.chats.controller.ClipboardMemory;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.util.UpdateManager;

public class Application extends ActorSDKApplication {

    private UpdateManager updateManager;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();

        updateManager = new UpdateManager(this, UpdaterActivity.class);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only trim levels at or above TRIM_MEMORY_BACKGROUND clear ClipboardMemory; lighter
        // levels keep it.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            ClipboardMemory.INSTANCE.clear();
        }
    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }
}
