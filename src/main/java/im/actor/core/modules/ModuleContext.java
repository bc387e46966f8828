/*
 * Gives every module one view of the shared configuration, preferences, event bus and network API,
 * and of the other modules, so a module reaches another through this interface; Modules implements
 * it.
 */
package im.actor.core.modules;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.modules.api.ApiModule;
import im.actor.core.modules.auth.AuthenticationModule;
import im.actor.core.modules.conductor.ConductorModule;
import im.actor.core.modules.contacts.ContactsModule;
import im.actor.core.modules.file.FilesModule;
import im.actor.core.modules.groups.GroupsModule;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.notifications.NotificationsModule;
import im.actor.core.modules.search.SearchModule;
import im.actor.core.modules.sequence.UpdatesModule;
import im.actor.core.modules.settings.SettingsModule;
import im.actor.core.modules.users.UsersModule;
import im.actor.core.modules.wallet.WalletModule;
import im.actor.core.network.ActorApi;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * What every module sees: the configuration, the shared stores and bus, the API, and the other
 * modules.
 */
public interface ModuleContext {

    Messenger getMessenger();

    Configuration getConfiguration();

    /**
     * In Modules this store is wrapped with the configured storage name as a prefix when that name
     * is non-empty.
     */
    PreferencesStorage getPreferences();

    EventBus getEvents();

    ApiModule getApiModule();

    /**
     * In Modules this is the ActorApi fetched from the API module on each call.
     */
    ActorApi getActorApi();

    AuthenticationModule getAuthModule();

    ConductorModule getConductor();

    UpdatesModule getUpdatesModule();

    UsersModule getUsersModule();

    GroupsModule getGroupsModule();

    ContactsModule getContactsModule();

    MessagesModule getMessagesModule();

    FilesModule getFilesModule();

    SearchModule getSearchModule();

    SettingsModule getSettingsModule();

    NotificationsModule getNotificationsModule();

    WalletModule getWalletModule();
}
