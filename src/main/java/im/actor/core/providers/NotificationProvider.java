/*
 * Contract for handing notification lists to a platform handler through update or push calls,
 * signalling in-app message arrival, and hiding notifications all at once, by Peer or by an int
 * rid.
 */
package im.actor.core.providers;

import im.actor.core.Messenger;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;

import java.util.List;

/**
 * User Notifications manager
 */
public interface NotificationProvider {

    void onMessageArriveInApp(Messenger messenger);

    @Deprecated
    void onUpdateNotification(Messenger messenger, List<Notification> notifications);

    void onUpdateNotification(List<Notification> notifications);

    @Deprecated
    void onNotification(Messenger messenger, List<Notification> notifications);

    void onPushNotification(List<Notification> notifications, boolean isUpdate);

    void hideAllNotifications();

    void hideNotification(Peer peer);

    void hideNotification(int rid);
}
