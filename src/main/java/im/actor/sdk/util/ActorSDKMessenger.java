package im.actor.sdk.util;

import im.actor.core.AndroidMessenger;
import im.actor.core.Messenger;
import im.actor.core.entity.Group;
import im.actor.core.entity.User;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.mvvm.MVVMCollection;

/**
 * Short static access to the messenger that ActorSDK created (the one Messenger of the app), and
 * to its user and group collections.
 */
public class ActorSDKMessenger {

    public static AndroidMessenger messenger() {
        return (AndroidMessenger) Messenger.getInstance();
    }

    public static MVVMCollection<User, UserVM> users() {
        return messenger().getUsers();
    }

    public static MVVMCollection<Group, GroupVM> groups() {
        return messenger().getGroups();
    }

    public static int myUid() {
        return messenger().myUid();
    }
}
