/*
 * Builds every core module in its constructor, passes itself as each one's context, and answers
 * the ModuleContext getters from the resulting fields. Starting is separate. run starts modules
 * only if the user is already signed in. onLoggedIn starts the API, settings, contacts and
 * messages modules and every added module, once, guarded by isRunning. Modules given to addModule
 * before that start with the others; those added later start at once.
 */
package im.actor.core.modules;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.modules.api.ApiModule;
import im.actor.core.modules.auth.AuthenticationModule;
import im.actor.core.modules.conductor.ConductorModule;
import im.actor.core.modules.config.BrandConfigModule;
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
import im.actor.runtime.Storage;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.storage.PreferencesStorage;

import java.util.ArrayList;

/**
 * Makes the modules and joins them: each finds the others here. They are all made at once; the
 * ones that talk to the server start (run) when the user is signed in.
 */
public class Modules implements ModuleContext {

    private final Messenger messenger;
    private final Configuration configuration;
    private final PreferencesStorage preferences;
    private final EventBus events;
    private final ConductorModule conductor;
    private final ApiModule api;
    private final AuthenticationModule auth;
    private final SettingsModule settings;
    private final UsersModule users;
    private final GroupsModule groups;
    private final UpdatesModule updates;
    private final ContactsModule contacts;
    private final MessagesModule messages;
    private final FilesModule files;
    private final SearchModule search;
    private final NotificationsModule notifications;
    private final WalletModule wallet;
    private final BrandConfigModule brandConfig;
    /**
     * Modules registered through addModule, run in the order they were added.
     */
    private final ArrayList<AbsModule> extra = new ArrayList<>();
    /**
     * Set once by onLoggedIn and never cleared; read and written only inside the methods that lock
     * this object.
     */
    private boolean isRunning = false;

    public Modules(Messenger messenger, Configuration configuration) {
        this.messenger = messenger;
        this.configuration = configuration;
        // When the configured storage name for "" is non-empty, the platform preferences are
        // wrapped in a PrefixedPreferences built on that name; otherwise the platform store is
        // used as is.
        this.preferences = configuration.storageName("").isEmpty() ? Storage.createPreferencesStorage()
                : new PrefixedPreferences(Storage.createPreferencesStorage(), configuration.storageName(""));
        this.events = new EventBus();
        // Each module gets this before the later fields are assigned, so a constructor that calls
        // the getter for a module built further down gets null; keep this order in mind when a
        // constructor reaches other modules.
        this.conductor = new ConductorModule(this);
        this.api = new ApiModule(this);
        this.auth = new AuthenticationModule(this);
        this.settings = new SettingsModule(this);
        this.users = new UsersModule(this);
        this.groups = new GroupsModule(this);
        this.updates = new UpdatesModule(this);
        this.contacts = new ContactsModule(this);
        this.messages = new MessagesModule(this);
        this.files = new FilesModule(this);
        this.search = new SearchModule(this);
        this.notifications = new NotificationsModule(this);
        this.wallet = new WalletModule(this);
        this.brandConfig = new BrandConfigModule(this);
    }

    /**
     * Starts the modules when a user is signed in (else after signing in).
     */
    public void run() {
        if (auth.isLoggedIn()) {
            // When the user is not signed in nothing starts here, and onLoggedIn has to be called
            // after sign-in.
            onLoggedIn();
        }
    }

    public synchronized void onLoggedIn() {
        // Later calls return here, so no module is run twice.
        if (isRunning) {
            return;
        }
        isRunning = true;
        // Only these four core modules and the added ones are run; the others are built but not
        // run by this class.
        api.run();
        settings.run();
        contacts.run();
        messages.run();
        for (AbsModule m : extra) {
            m.run();
        }
    }

    /**
     * Adds a module made outside (a group-type module); it starts with the others.
     */
    public synchronized void addModule(AbsModule module) {
        // Because this locks the same object as onLoggedIn, a module added while startup is in
        // progress is run once, either by the loop there or here.
        extra.add(module);
        if (isRunning) {
            module.run();
        }
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public PreferencesStorage getPreferences() {
        return preferences;
    }

    @Override
    public EventBus getEvents() {
        return events;
    }

    @Override
    public ApiModule getApiModule() {
        return api;
    }

    @Override
    public ActorApi getActorApi() {
        // Asks the API module each time rather than keeping its own reference.
        return api.getActorApi();
    }

    @Override
    public AuthenticationModule getAuthModule() {
        return auth;
    }

    @Override
    public ConductorModule getConductor() {
        return conductor;
    }

    @Override
    public UpdatesModule getUpdatesModule() {
        return updates;
    }

    @Override
    public UsersModule getUsersModule() {
        return users;
    }

    @Override
    public GroupsModule getGroupsModule() {
        return groups;
    }

    @Override
    public ContactsModule getContactsModule() {
        return contacts;
    }

    @Override
    public MessagesModule getMessagesModule() {
        return messages;
    }

    @Override
    public FilesModule getFilesModule() {
        return files;
    }

    @Override
    public SearchModule getSearchModule() {
        return search;
    }

    @Override
    public SettingsModule getSettingsModule() {
        return settings;
    }

    @Override
    public NotificationsModule getNotificationsModule() {
        return notifications;
    }

    @Override
    public WalletModule getWalletModule() {
        return wallet;
    }

    /**
     * Not part of ModuleContext, so modules reach it only through a Modules reference.
     */
    public BrandConfigModule getBrandConfigModule() {
        return brandConfig;
    }
}
