/*
 * Front object of the messaging core. The constructor records a process-wide instance, builds the
 * Modules registry from the configuration and runs it; nearly every method then forwards to one
 * module, such as auth, users, groups, messages, files, settings, search, contacts or the API.
 * Many operations come in two shapes: a Promise returned directly, or a Command that hands the
 * result to a callback when the caller executes it. Display lists are cached by string key in one
 * synchronized map, so screens asking for the same peer or filter share one list. Sticker packs
 * and the toggles persist through preferences and settings keys.
 */
package im.actor.core;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStickerCollection;
import im.actor.core.entity.Contact;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMembersSlice;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.SearchEntity;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.PollContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.rpc.RequestDeleteAccount;
import im.actor.core.api.rpc.RequestDeleteAccountSendCode;
import im.actor.core.api.rpc.ResponseVoid;
import im.actor.core.api.rpc.RequestGetParameters;
import im.actor.core.api.rpc.RequestLoadOwnStickers;
import im.actor.core.api.rpc.RequestLoadStickerCollection;
import im.actor.core.api.rpc.RequestRegisterGooglePush;
import im.actor.core.api.rpc.ResponseDeleteAccountSendCode;
import im.actor.core.api.rpc.ResponseLoadStickerCollection;
import im.actor.core.entity.Sticker;
import im.actor.core.entity.StickerPack;
import im.actor.core.entity.content.AlbumContent;
import im.actor.core.entity.content.AlbumItemContent;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.LongPostImageContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.viewmodel.AvailableStickersVM;
import im.actor.runtime.promise.PromisesArray;
import im.actor.core.i18n.I18nEngine;
import im.actor.core.modules.config.BrandConfigModule;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.Modules;
import im.actor.core.modules.file.entity.SendFileResult;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.ConversationVM;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.PreferencesStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messaging core as the app uses it: sign-in state, users and groups, conversations and
 * dialogs, sending, groups administration, files and settings. Made once (getInstance); its
 * modules do the work.
 */
public class Messenger {

    /**
     * Set by the constructor under the rule given there; null before any Messenger is built.
     */
    private static Messenger instance;
    /**
     * Whether instance has an empty storage name. This is what keeps a messenger with its own
     * storage from replacing the app's.
     */
    private static boolean instanceIsApp;

    public static Messenger getInstance() {
        return instance;
    }

    protected final Modules modules;
    private final AppStateVM appStateVM;
    private final I18nEngine formatter;
    /**
     * Display lists by key. They are read and changed only inside the synchronized displayList and
     * deleteCustomFiltersDialogsDisplayList.
     */
    private final HashMap<String, BindedDisplayList<?>> displayLists = new HashMap<>();
    /**
     * A single SecureRandom handed out by getRandom.
     */
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /**
     * Preferences key of the saved packs, stored as comma-separated id:accessHash pairs.
     */
    private static final String OWN_STICKERS = "own_sticker_packs";
    private AvailableStickersVM availableStickersVM;
    /**
     * Saved packs whose load has not finished yet. setOwnStickerPacks writes them back too, so a
     * save made before they load does not drop them.
     */
    private final ArrayList<String> pendingStickerPacks = new ArrayList<>();

    public Messenger(Configuration configuration) {
        // A messenger of its own storage (another account beside the app's, as tests sign in)
        // does not take the app's place; without the app's, the newest one serves.
        boolean app = configuration.storageName("").isEmpty();
        // Worked cases: the first messenger always becomes instance, and a messenger with an empty
        // storage name replaces any other. A secondary messenger replaces only another secondary
        // one. With the app's A followed by secondary B, instance stays A; with secondary B
        // followed by secondary C, it becomes C.
        if (instance == null || app || !instanceIsApp) {
            instance = this;
            instanceIsApp = app;
        }
        // Modules is built before appStateVM and formatter, which take it, and run is called only
        // after both exist.
        modules = new Modules(this, configuration);
        appStateVM = new AppStateVM(modules);
        formatter = new I18nEngine(modules);
        modules.run();
    }

    /**
     * Called once a user is signed in: the modules start.
     */
    public void onLoggedIn() {
        modules.onLoggedIn();
    }

    // Sign-in state

    public ModuleContext getModuleContext() {
        // The registry itself is returned through its ModuleContext view.
        return modules;
    }

    public boolean isLoggedIn() {
        return modules.getAuthModule().isLoggedIn();
    }

    public int myUid() {
        return modules.getAuthModule().myUid();
    }

    /**
     * Signs in with the phone (a new phone signs up with name); resolves with the user's id.
     */
    public Promise<Integer> signIn(long phone, String code, String name) {
        return modules.getAuthModule().signIn(phone, code, name);
    }

    public I18nEngine getFormatter() {
        return formatter;
    }

    public BrandConfigModule getBrandConfigModule() {
        return modules.getBrandConfigModule();
    }

    public Promise<BrandConfig> loadBrandConfig() {
        return modules.getBrandConfigModule().loadBrandConfig();
    }

    public Promise<Void> signOut() {
        return modules.getAuthModule().signOut();
    }

    /**
     * Forgets the signed-in user here (after the account was deleted).
     */
    public void resetAuth() {
        modules.getAuthModule().resetAuth();
    }

    public Promise<ResponseVoid> deleteAccount(String code) {
        return modules.getApiModule().api(new RequestDeleteAccount(code, null));
    }

    /**
     * Drops the files downloaded to this device.
     */
    public void clearCache() {
        modules.getFilesModule().clearDownloaded();
    }

    public PreferencesStorage getPreferences() {
        return modules.getPreferences();
    }

    public EventBus getEvents() {
        return modules.getEvents();
    }

    public GlobalStateVM getGlobalState() {
        return modules.getConductor().getGlobalStateVM();
    }

    public AppStateVM getAppStateVM() {
        return appStateVM;
    }

    public void onAppVisible() {
        // The conductor is told first, then the message router; onAppHidden does the same with
        // false.
        modules.getConductor().getConductor().onAppVisible();
        modules.getMessagesModule().getRouter().onAppVisibleChanged(true);
    }

    public void onAppHidden() {
        modules.getConductor().getConductor().onAppHidden();
        modules.getMessagesModule().getRouter().onAppVisibleChanged(false);
    }

    // Users and groups

    public MVVMCollection<User, UserVM> getUsers() {
        return modules.getUsersModule().getUsersCollection();
    }

    public MVVMCollection<Group, GroupVM> getGroups() {
        return modules.getGroupsModule().getGroupsCollection();
    }

    public UserVM getUser(int uid) {
        // getOrNull returns null for a user not in the collection; it does not load the user.
        return getUsers().getOrNull(uid);
    }

    public GroupVM getGroup(int gid) {
        return getGroups().getOrNull(gid);
    }

    public void onUserVisible(int uid) {
        modules.getUsersModule().loadFullUser(uid, false);
    }

    public Promise<List<User>> loadBlockedUsers() {
        return modules.getUsersModule().loadBlockedUsers();
    }

    public Promise<Void> blockUser(int uid) {
        return modules.getUsersModule().blockUser(uid);
    }

    public Promise<Void> unblockUser(int uid) {
        return modules.getUsersModule().unblockUser(uid);
    }

    // Conversations

    public ListEngine<Message> getConversationEngine(Peer peer) {
        return modules.getMessagesModule().getConversationEngine(peer);
    }

    public ConversationVM getConversationVM(Peer peer) {
        return modules.getMessagesModule().getConversationVM(peer);
    }

    /**
     * A conversation is on screen: it is read, its notifications go, and its history loads.
     */
    public void onConversationOpen(Peer peer) {
        onConversationOpenWithoutStartLoading(peer);
        // Router and notifications are told first, through the method below; this overload then
        // starts the peer's history actor.
        modules.getMessagesModule().getHistoryActor(peer).start();
    }

    public void onConversationOpenWithoutStartLoading(Peer peer) {
        modules.getMessagesModule().getRouter().onConversationOpen(peer);
        modules.getNotificationsModule().onConversationOpen(peer);
    }

    public void onConversationClosed(Peer peer) {
        modules.getMessagesModule().getRouter().onConversationClosed(peer);
    }

    public void onDialogsOpen() {
    }

    public void onDialogsClosed() {
    }

    public void onTyping(Peer peer) {
    }

    public void loadHistory(Peer peer, LoadFilterModel filter, Long conductorId, boolean saveToDatabase,
                            boolean loadFull) {
        loadHistory(peer, filter, conductorId, saveToDatabase, loadFull, null);
    }

    public void loadHistory(Peer peer, LoadFilterModel filter, Long conductorId, boolean saveToDatabase,
                            boolean loadFull, MessagesModule.LoadCallBack callback) {
        // Both overloads end here; the shorter one passes a null callback.
        modules.getMessagesModule().loadHistory(peer, filter, conductorId, saveToDatabase, loadFull, callback);
    }

    /**
     * History is loaded a part at a time (only what is asked for) in groups other than plain
     * groups and channels.
     */
    public boolean supportLazyLoading(Peer peer) {
        // A non-group peer, or a group that is not in the collection, gives false. For example, a
        // GROUP-type group gives false, while a NETWORK-type group gives true.
        GroupVM group = peer.getPeerType() == im.actor.core.entity.PeerType.GROUP ? getGroup(peer.getPeerId()) : null;
        return group != null && group.getGroupType() != GroupType.GROUP && group.getGroupType() != GroupType.CHANNEL;
    }

    /**
     * Random numbers for names of files the app makes.
     */
    public java.util.Random getRandom() {
        return random;
    }

    /**
     * The chat was read up to date (the last message seen on screen).
     */
    public void read(Peer peer, long date) {
        modules.getMessagesModule().getRouter().onMarkRead(peer, date);
    }

    public Command<Void> markDialogAsRead(Peer peer, long date) {
        // The Command does nothing until executed. It then hands the read mark to the router and
        // reports Void.INSTANCE at once, without waiting.
        return callback -> {
            modules.getMessagesModule().getRouter().onMarkRead(peer, date);
            callback.onResult(Void.INSTANCE);
        };
    }

    /**
     * Loads the whole history of these peers (groups with no lazy loading).
     */
    public void onConversationFullLoad(List<Peer> peers) {
        for (Peer peer : peers) {
            // Each peer is loaded with a filter of null and false values, no conductor id, saving
            // to the database and loading in full.
            loadHistory(peer, new LoadFilterModel(null, false, null, null, null, false, null), null, true, true);
        }
    }

    /**
     * Marks these messages of peer as seen.
     */
    public Command<Void> seen(Peer peer, List<Long> rids) {
        return callback -> {
            // The newest sort date among the given rids becomes the read mark; for example, sort
            // dates 100 and 250 mark the chat read up to 250. Rids not in the engine are skipped.
            // If none is found, nothing is marked, but the callback still gets null.
            long date = 0;
            for (Long rid : rids) {
                Message m = getConversationEngine(peer).getValue(rid);
                if (m != null) {
                    date = Math.max(date, m.getSortDate());
                }
            }
            if (date > 0) {
                modules.getMessagesModule().getRouter().onMarkRead(peer, date);
            }
            callback.onResult(null);
        };
    }

    // Sending

    public long sendMessage(Peer peer, String text, String markdownText, ArrayList<Integer> mentions,
                            boolean autoDetect, MessageQuote quote, Long parentId, ApiMapValue ext,
                            Boolean forcePublic, Integer receiverUserId) {
        return modules.getMessagesModule().sendMessage(peer, TextContent.create(text), null, quote, parentId, ext,
                null, forcePublic, receiverUserId);
    }

    public long sendMessage(Peer peer, String text) {
        // Plain text, with every optional argument null or false.
        return sendMessage(peer, text, null, null, false, null, null, null, null, null);
    }

    /**
     * Sends the file at path as a document; rid names the message (and its upload).
     */
    public SendFileResult sendDocument(Peer peer, String path, long rid, Long parentId, ApiMapValue ext,
                                       Boolean forcePublic, Integer receiverUserId) {
        // Boxing rid to Long picks the eight-argument overload below, with no quote.
        return sendDocument(peer, path, (Long) rid, parentId, ext, forcePublic, receiverUserId, null);
    }

    /**
     * The same as a reply (quote); a null rid gets a new one.
     */
    public SendFileResult sendDocument(Peer peer, String path, Long rid, Long parentId, ApiMapValue ext,
                                       Boolean forcePublic, Integer receiverUserId, MessageQuote quote) {
        File file = new File(path);
        // A missing file fails with FILE_NOT_FOUND_ERROR before the size check is made.
        if (!file.exists()) {
            return SendFileResult.failure(SendFileResult.FILE_NOT_FOUND_ERROR);
        }
        if (!checkFileSizeLimit(path)) {
            return SendFileResult.failure(SendFileResult.FILE_SIZE_ERROR);
        }
        // Always sent as DOCUMENT, with no MIME type and zero dimensions.
        // AndroidMessenger.sendUri, by contrast, chooses the kind from the MIME type.
        DocumentContent content = DocumentContent.createLocal(ApiDocumentMessage.DOCUMENT, file.getName(),
                (int) file.length(), path, null, null, 0, 0, 0, null);
        modules.getMessagesModule().sendMessage(peer, content, rid, quote, parentId, ext, null, forcePublic,
                receiverUserId);
        return SendFileResult.success();
    }

    public SendFileResult sendDocument(Peer peer, String path, long rid, Long parentId, ApiMapValue ext) {
        return sendDocument(peer, path, rid, parentId, ext, null, null);
    }

    /**
     * Sends the recorded voice note at descriptor (duration in milliseconds).
     */
    public void sendVoice(Peer peer, int duration, byte[] waveForm, String descriptor, Long parentId,
                          Boolean forcePublic, ApiMapValue ext, Integer receiverUserId, MessageQuote quote) {
        File file = new File(descriptor);
        // Name and size come straight from the path, with no existence or size check as
        // sendDocument makes. File.length gives 0 for a missing file.
        modules.getMessagesModule().sendMessage(peer, VoiceContent.createLocalVoice(file.getName(),
                (int) file.length(), descriptor, duration, waveForm), null, quote, parentId, ext, null, forcePublic,
                receiverUserId);
    }

    public void sendContact(Peer peer, String name, ArrayList<String> phones, ArrayList<String> emails,
                            String photo64, Long parentId, ApiMapValue ext, Boolean forcePublic,
                            Integer receiverUserId, MessageQuote quote) {
        modules.getMessagesModule().sendMessage(peer, ContactContent.create(name, phones, emails, photo64), null,
                quote, parentId, ext, null, forcePublic, receiverUserId);
    }

    public void sendLocation(Peer peer, Double longitude, Double latitude, String street, String place,
                             Long parentId, ApiMapValue ext, Boolean forcePublic, Integer receiverUserId,
                             MessageQuote quote) {
        // LocationContent.create takes latitude first, so the order is swapped relative to this
        // method's parameters.
        modules.getMessagesModule().sendMessage(peer, LocationContent.create(latitude, longitude, street, place),
                null, quote, parentId, ext, null, forcePublic, receiverUserId);
    }

    public void sendSticker(Peer peer, Sticker sticker, Long parentId, ApiMapValue ext, Boolean forcePublic,
                            Integer receiverUserId, MessageQuote quote) {
        modules.getMessagesModule().sendMessage(peer, StickerContent.create(sticker), null, quote, parentId, ext,
                null, forcePublic, receiverUserId);
    }

    public void sendLongpost(Peer peer, String title, String body, String source, String sourceLink, String summary,
                             Map<Long, LongPostImageContent> imageMap, Long parentId, ApiMapValue ext,
                             Boolean forcePublic, Integer receiverUserId, MessageQuote quote) {
        modules.getMessagesModule().sendMessage(peer, LongPostContent.create(title, body, source, sourceLink, summary,
                imageMap), null, quote, parentId, ext, null, forcePublic, receiverUserId);
    }

    public void sendForwardedForm(Peer peer, String formName, String formData, String schema, Integer senderId,
                                  Long date, Map<Long, DocumentContent> attachments, Long parentId, ApiMapValue ext,
                                  Boolean forcePublic, Integer receiverUserId, MessageQuote quote) {
        modules.getMessagesModule().sendMessage(peer, ForwardedFormContent.create(formName, formData, schema, senderId,
                date, attachments), null, quote, parentId, ext, null, forcePublic, receiverUserId);
    }

    public void sendVoucher(Peer peer, String name, String description, String reference, String username,
                            int userId, String accountNumber, String tenant, Long maximumUsage, Long fromEffectiveDate,
                            Long toEffectiveDate, Long sumAmountTarget, List<Long> amounts, Long maxAmount,
                            Long minAmount, String currency, Long createDate, Long parentId, ApiMapValue ext,
                            Boolean forcePublic, Integer receiverUserId, MessageQuote quote) {
        modules.getMessagesModule().sendMessage(peer, VoucherContent.create(name, description, reference, username,
                userId, accountNumber, tenant, maximumUsage, fromEffectiveDate, toEffectiveDate, sumAmountTarget,
                amounts, maxAmount, minAmount, currency, createDate), null, quote, parentId, ext, null, forcePublic,
                receiverUserId);
    }

    /**
     * Sends pictures and videos as one album: each is uploaded, then the album message is sent.
     */
    public SendFileResult sendAlbum(Peer peer, List<AlbumItemContent> items, String caption, Long parentId,
                                    ApiMapValue ext, Boolean forcePublic, Integer receiverUserId, MessageQuote quote,
                                    Long rid) {
        // Every item is size-checked before any upload starts, so one item that fails the check
        // stops the whole album with nothing uploaded.
        for (AlbumItemContent item : items) {
            if (!checkFileSizeLimit(item.getDescriptor())) {
                return SendFileResult.failure(SendFileResult.FILE_SIZE_ERROR);
            }
        }
        ArrayList<Promise<DocumentContent>> uploads = new ArrayList<>();
        ArrayList<Long> uploadIds = new ArrayList<>();
        for (AlbumItemContent item : items) {
            // An item that already has a file id keeps it as its upload id, which matches
            // bindUpload(rid, fileId); otherwise a new random id is used.
            long uploadId = item.getFileId() != null ? item.getFileId() : RandomUtils.nextRid();
            uploadIds.add(uploadId);
            // Each upload's file reference becomes video or photo content, chosen by isVideo, with
            // the item's size and fast thumbnail.
            uploads.add(modules.getFilesModule().uploadFile(uploadId, item.getDescriptor(),
                    item.getFileName()).map(ref -> item.isVideo()
                    ? VideoContent.createRemoteVideo(ref, item.getW(), item.getH(), item.getDuration(),
                    item.getFastThumb(), null, null)
                    : PhotoContent.createRemotePhoto(ref, item.getW(), item.getH(), item.getFastThumb(), null)));
        }
        // Result i is paired with uploadIds.get(i), which relies on zip keeping input order;
        // LinkedHashMap then keeps that order in the album. If zip fails, the album message is not
        // sent.
        PromisesArray.ofPromises(uploads).zip().then(docs -> {
            LinkedHashMap<Long, DocumentContent> album = new LinkedHashMap<>();
            for (int i = 0; i < docs.size(); i++) {
                album.put(uploadIds.get(i), docs.get(i));
            }
            modules.getMessagesModule().sendMessage(peer, AlbumContent.create(album,
                    caption != null ? TextContent.create(caption) : null), rid, quote, parentId, ext, null,
                    forcePublic, receiverUserId);
        });
        // Returned as soon as the uploads have started, before any has finished.
        return SendFileResult.success();
    }

    public void sendPoll(Peer peer, String question, String description, ArrayList<String> options,
                         boolean showWhoVoted, boolean multipleChoice, boolean quiz, boolean allowRevoting,
                         Integer correctOptionId, String explanation, Long parentId, ApiMapValue ext,
                         Boolean forcePublic, Integer receiverUserId, MessageQuote quote) {
        modules.getMessagesModule().sendMessage(peer, PollContent.create(question, description, options, showWhoVoted,
                multipleChoice, quiz, allowRevoting, correctOptionId, explanation), null, quote, parentId, ext, null,
                forcePublic, receiverUserId);
    }

    /**
     * Sends content again (a forward) to each peer.
     */
    public void forwardContent(List<Peer> peers, AbsContent content, MessageQuote quote) {
        for (Peer peer : peers) {
            // Every peer gets its own send of the same content, without ext.
            forwardContent(peer, content, quote, null);
        }
    }

    public void forwardContent(Peer peer, AbsContent content, MessageQuote quote, ApiMapValue ext) {
        // Forwards carry only quote and ext; rid, parent and send options are all null.
        modules.getMessagesModule().sendMessage(peer, content, null, quote, null, ext, null, null, null);
    }

    public Promise<Void> updateMessage(Peer peer, String text, long rid) {
        // The message's content is replaced by plain text.
        return modules.getMessagesModule().updateContent(peer, rid, TextContent.create(text));
    }

    /**
     * Changes the caption of a document message.
     */
    public Promise<Void> updateDocumentMessage(Peer peer, String text, long rid, Message message, ApiMapValue ext) {
        // Precondition: the message holds a DocumentContent whose source is a FileRemoteSource.
        // The caption is set on that content object, and a null or empty text clears it.
        DocumentContent doc = (DocumentContent) message.getContent();
        doc.setCaption(text != null && !text.isEmpty() ? TextContent.create(text) : null);
        return modules.getMessagesModule().updateContent(peer, rid,
                doc.toRemote(((FileRemoteSource) doc.getSource()).getFileReference()));
    }

    /**
     * Sends a message that failed again, under the new rid it carries.
     */
    public void retrySendingFailedMessage(Peer peer, Message message) {
        // Every stored field of the message is reused, including the rid returned by getRid.
        modules.getMessagesModule().sendMessage(peer, message.getContent(), message.getRid(), message.getQuote(),
                message.getParentId(), message.getExt(), message.isOneWay(), message.getForcePublic(),
                message.getReceiverUserId());
    }

    public Promise<Void> deleteMessages(Peer peer, long[] rids) {
        return modules.getMessagesModule().deleteMessages(peer, rids);
    }

    public Promise<Void> deleteMessages(Peer peer, long[] rids, boolean forAll) {
        return modules.getMessagesModule().deleteMessages(peer, rids, forAll);
    }

    public Promise<Void> archiveMessages(Peer peer, long[] rids) {
        return modules.getMessagesModule().archiveMessages(peer, rids, true);
    }

    public Promise<Void> unarchiveMessages(Peer peer, long[] rids) {
        return modules.getMessagesModule().archiveMessages(peer, rids, false);
    }

    public Command<Void> addReaction(Peer peer, long rid, String code) {
        // When executed, success goes to onResult and failure to onError; the other Command
        // wrappers below follow this pattern.
        return callback -> modules.getMessagesModule().addReaction(peer, rid, code)
                .then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> removeReaction(Peer peer, long rid, String code) {
        return callback -> modules.getMessagesModule().removeReaction(peer, rid, code)
                .then(callback::onResult).failure(callback::onError);
    }

    public boolean hasReaction(Peer peer, long rid, String code, int uid) {
        return modules.getMessagesModule().hasReaction(peer, rid, code, uid);
    }

    public Promise<Void> pinMessage(Peer peer, Message message) {
        // Both pin overloads pin by rid; only the type of message object differs.
        return modules.getMessagesModule().pinMessage(peer, message.getRid(), true);
    }

    public Promise<Void> pinMessage(Peer peer, im.actor.core.modules.chats.storage.ChatItemModel.MessageModel message) {
        return modules.getMessagesModule().pinMessage(peer, message.getRid(), true);
    }

    public Promise<Void> unpinMessage(Peer peer) {
        Long rid = modules.getMessagesModule().getPinnedMessage(peer);
        // With no pinned message, the promise resolves at once with null and nothing is sent.
        if (rid == null) {
            return Promise.success(null);
        }
        return modules.getMessagesModule().pinMessage(peer, rid, false);
    }

    public boolean isPinned(Peer peer, Message message) {
        Long rid = modules.getMessagesModule().getPinnedMessage(peer);
        // The Long is unboxed for the comparison with the long rid, so the values are compared,
        // not the references.
        return rid != null && rid == message.getRid();
    }

    public boolean isPinned(Peer peer, im.actor.core.modules.chats.storage.ChatItemModel.MessageModel message) {
        Long rid = modules.getMessagesModule().getPinnedMessage(peer);
        return rid != null && rid == message.getRid();
    }

    /**
     * Preference key under which the chat remembers the pinned message the user closed.
     */
    public String getClosedPinnedKey(Peer peer) {
        // Keyed by the peer's unique id, so each chat keeps its own choice.
        return "closed_pinned_" + peer.getUniqueId();
    }

    public Command<Void> addExt(Peer peer, long rid, ApiMapValueItem item) {
        return callback -> modules.getMessagesModule().addExt(peer, rid, item)
                .then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> removeExt(Peer peer, long rid, String key) {
        return callback -> modules.getMessagesModule().removeExt(peer, rid, key)
                .then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> deleteChat(Peer peer) {
        return callback -> modules.getMessagesModule().deleteChat(peer)
                .then(callback::onResult).failure(callback::onError);
    }

    public Command<Void> clearChat(Peer peer) {
        return callback -> modules.getMessagesModule().clearChat(peer)
                .then(callback::onResult).failure(callback::onError);
    }

    // Display lists

    @SuppressWarnings("unchecked")
    private synchronized <T extends im.actor.runtime.bser.BserObject & ListEngineItem> BindedDisplayList<T> displayList(
            String key, ListEngine<T> engine, ListFilter filter) {
        // A list is created once per key and reused afterwards; the engine and filter of a later
        // call with the same key are ignored. The cast is unchecked because the map holds lists of
        // several item types.
        BindedDisplayList<T> res = (BindedDisplayList<T>) displayLists.get(key);
        if (res == null) {
            res = (BindedDisplayList<T>) Storage.createDisplayList(engine, false, filter, key);
            displayLists.put(key, res);
        }
        return res;
    }

    public BindedDisplayList<Message> getMessageDisplayList(Peer peer) {
        // The key prefixes keep the lists apart: messages_, messages_content_, media_ and docs_.
        return displayList("messages_" + peer.getUniqueId(), getConversationEngine(peer),
                new ListFilter(ListFilter.FilterType.NONE, 0L));
    }

    public BindedDisplayList<Message> getChildMessageDisplayList(Peer peer, long parentId) {
        // Child lists add the parent id to the key; for example, peer unique id 7 with parent 99
        // gives messages_7_99.
        return displayList("messages_" + peer.getUniqueId() + "_" + parentId,
                modules.getMessagesModule().getConversationChildEngine(peer, parentId), new ListFilter());
    }

    public BindedDisplayList<Message> getNonServiceMessageDisplayList(Peer peer) {
        return displayList("messages_content_" + peer.getUniqueId(), getConversationEngine(peer),
                new ListFilter(ListFilter.FilterType.NONE, 0L) {
                    @Override
                    public <T> boolean canView(T item, List<T> all) {
                        // Service messages are filtered out on top of the base filter's own test.
                        return super.canView(item, all) && !(((Message) item).getContent() instanceof ServiceContent);
                    }
                });
    }

    public BindedDisplayList<Message> getMediaDisplayList(Peer peer) {
        return displayList("media_" + peer.getUniqueId(), getConversationEngine(peer),
                new ListFilter(ListFilter.FilterType.MEDIA));
    }

    public BindedDisplayList<Message> getChildMediaDisplayList(Peer peer, long parentId) {
        return displayList("media_" + peer.getUniqueId() + "_" + parentId,
                modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                new ListFilter(ListFilter.FilterType.MEDIA));
    }

    public BindedDisplayList<Message> getDocumentDisplayList(Peer peer) {
        return displayList("docs_" + peer.getUniqueId(), getConversationEngine(peer),
                new ListFilter(ListFilter.FilterType.DOCUMENT));
    }

    public BindedDisplayList<Message> getChildDocumentDisplayList(Peer peer, long parentId) {
        return displayList("docs_" + peer.getUniqueId() + "_" + parentId,
                modules.getMessagesModule().getConversationChildEngine(peer, parentId),
                new ListFilter(ListFilter.FilterType.DOCUMENT));
    }

    private ListEngine<Dialog> dialogs() {
        return modules.getMessagesModule().getDialogsEngine();
    }

    private BindedDisplayList<Dialog> dialogList(String name, ListFilter filter) {
        // Every filter field goes into the key, so two calls with the same name and filter share a
        // list, while a different network, group type or exclusion list gets its own. For example,
        // excluded ids [1, 2] appear in the key as [1, 2].
        return displayList("dialogs_" + name + "_" + filter.getType() + "_" + filter.getGroupType() + "_"
                + filter.getParentId() + "_" + Arrays.toString(filter.getPeerUniqueIds()) + "_"
                + Arrays.toString(filter.getExcludePeerUniqueIds()), dialogs(), filter);
    }

    public BindedDisplayList<Dialog> getHomeDialogsDisplayList(Long[] excludePeerUniqueIds) {
        return dialogList("home", new ListFilter(ListFilter.FilterType.HOME, null, null, null, null,
                excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getNetworkDialogsDisplayList(Integer networkId, Long[] excludePeerUniqueIds) {
        return dialogList("network", new ListFilter(ListFilter.FilterType.NONE, null,
                networkId != null ? (long) networkId : null, null, null, excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getUnreadDialogsDisplayList(Integer networkId, Long[] excludePeerUniqueIds) {
        // A network id of 0 counts as no network, the same as null; the same rule holds in the
        // groups, shared-groups and all lists.
        return dialogList("unread", new ListFilter(ListFilter.FilterType.UNREAD, null,
                networkId != null && networkId != 0 ? (long) networkId : null, null, null, excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getPrivateDialogsDisplayList(Long[] excludePeerUniqueIds) {
        return dialogList("private", new ListFilter(ListFilter.FilterType.PRIVATE, null, null, null, null,
                excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getShareDialogsDisplayList(Long[] excludePeerUniqueIds) {
        return dialogList("share", new ListFilter(ListFilter.FilterType.SHARE, null, null, null, null,
                excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getForwardDialogsDisplayList(Long[] excludePeerUniqueIds) {
        // Same SHARE filter as the share list, but under its own name, so the two screens hold
        // separate lists.
        return dialogList("forward", new ListFilter(ListFilter.FilterType.SHARE, null, null, null, null,
                excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getNetworkForwardDialogsDisplayList(Integer networkId, Long[] excludePeerUniqueIds) {
        return dialogList("network_forward", new ListFilter(ListFilter.FilterType.SHARE, null,
                networkId != null ? (long) networkId : null, null, null, excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getGroupsDialogsDisplayList(GroupType groupType, Integer networkId,
                                                                 Long[] excludePeerUniqueIds) {
        return dialogList("groups", new ListFilter(ListFilter.FilterType.NONE, groupType,
                networkId != null && networkId != 0 ? (long) networkId : null, null, null, excludePeerUniqueIds));
    }

    /** The groups of a type that can be shared into (the share sheet's group tabs). */
    public BindedDisplayList<Dialog> getSharedGroupsDialogsDisplayList(GroupType groupType, Integer networkId,
                                                                       Long[] excludePeerUniqueIds) {
        return dialogList("shared_groups", new ListFilter(ListFilter.FilterType.SHARE, groupType,
                networkId != null && networkId != 0 ? (long) networkId : null, null, null, excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getNetworksDialogsDisplayList(Long[] excludePeerUniqueIds) {
        // NETWORK-type groups across all networks.
        return getGroupsDialogsDisplayList(GroupType.NETWORK, null, excludePeerUniqueIds);
    }

    public BindedDisplayList<Dialog> getOrganDialogsDisplayList(Integer organId) {
        return dialogList("organ", new ListFilter(ListFilter.FilterType.NONE, null,
                organId != null ? (long) organId : null, null, null, null));
    }

    public BindedDisplayList<Dialog> getOrgansDialogsDisplayList() {
        return dialogList("organs", new ListFilter(ListFilter.FilterType.NONE, GroupType.ORGAN));
    }

    /**
     * The pinned dialogs (peerUniqueIds) shown above a dialog list.
     */
    public BindedDisplayList<Dialog> getPinnedDialogsDisplayList(ListFilter.FilterType type, Long filterId,
                                                                 Long[] peerUniqueIds, Integer networkId,
                                                                 Long[] excludePeerUniqueIds) {
        // A null peer list becomes an empty array, so the filter always receives an array.
        return dialogList("pinned_" + filterId, new ListFilter(type, null, null, null,
                peerUniqueIds != null ? peerUniqueIds : new Long[0], excludePeerUniqueIds));
    }

    public BindedDisplayList<Dialog> getAllDialogDisplayList(boolean isShare, Integer networkId) {
        return dialogList("all", new ListFilter(isShare ? ListFilter.FilterType.SHARE : ListFilter.FilterType.NONE,
                null, networkId != null && networkId != 0 ? (long) networkId : null, null, null, null));
    }

    public BindedDisplayList<Dialog> getCustomFiltersDialogsDisplayList(long filterId, Long[] peerUniqueIds,
                                                                        Integer networkId, Long[] excludePeerUniqueIds,
                                                                        boolean needRecreate) {
        // The key holds only the filter and network ids, not the peer lists. A changed peer list
        // therefore needs needRecreate true to get a new list; otherwise the cached one is
        // returned.
        String key = "custom_" + filterId + "_" + networkId;
        if (needRecreate) {
            deleteCustomFiltersDialogsDisplayList(filterId, networkId);
        }
        return displayList(key, dialogs(), new ListFilter(ListFilter.FilterType.NONE, null, null, null,
                peerUniqueIds, excludePeerUniqueIds));
    }

    public synchronized void deleteCustomFiltersDialogsDisplayList(long filterId, Integer networkId) {
        // A removed list is disposed; a key that is not cached does nothing.
        BindedDisplayList<?> list = displayLists.remove("custom_" + filterId + "_" + networkId);
        if (list != null) {
            list.dispose();
        }
    }

    public BindedDisplayList<SearchEntity> buildSearchDisplayList(boolean isPrivateOnly) {
        // Built anew on each call and never cached, unlike the other lists.
        return (BindedDisplayList<SearchEntity>) Storage.createDisplayList(
                modules.getSearchModule().getSearchIndex(), false,
                new ListFilter(isPrivateOnly ? ListFilter.FilterType.PRIVATE : ListFilter.FilterType.NONE), "search");
    }

    public BindedDisplayList<Contact> buildContactsDisplayList() {
        return displayList("contacts", modules.getContactsModule().getContacts(), new ListFilter());
    }

    // Groups

    public Promise<Integer> createGroup(String title, String avatarDescriptor, int[] uids, ApiGroupType groupType,
                                        Integer parentId, ApiMapValue ext, ApiCopyGroup copy) {
        return modules.getGroupsModule().createGroup(title, avatarDescriptor, uids, groupType, parentId, ext, copy);
    }

    public Promise<GroupMembersSlice> loadMembers(int gid, int limit, byte[] next, String query) {
        // Loads members with no uid filter.
        return modules.getGroupsModule().loadMembers(gid, limit, next, query, null);
    }

    public Promise<GroupMembersSlice> loadMembers(int gid, int limit, byte[] next, String query, int[] uids) {
        return modules.getGroupsModule().loadMembers(gid, limit, next, query, uids);
    }

    public Promise<List<User>> loadBlockMembers(int gid, String query) {
        return modules.getGroupsModule().loadBlockedMembers(gid, query);
    }

    public Command<Void> unblockMember(int gid, int uid) {
        return command(modules.getGroupsModule().unblockMember(gid, uid));
    }

    public Command<Void> inviteMember(int gid, int uid) {
        return command(modules.getGroupsModule().inviteMember(gid, uid));
    }

    public Promise<Void> inviteMemberPromise(int gid, int uid) {
        return modules.getGroupsModule().inviteMember(gid, uid);
    }

    public Command<Void> kickMember(int gid, int uid) {
        return command(modules.getGroupsModule().kickMember(gid, uid, false));
    }

    public Command<Void> blockMember(int gid, int uid) {
        return command(modules.getGroupsModule().kickMember(gid, uid, true));
    }

    public Promise<Void> makeAdmin(int gid, int uid) {
        // addRole's three flags choose admin, guest or moderator; revokeMemberRole clears all
        // three at once.
        return modules.getGroupsModule().addRole(gid, uid, true, null, null);
    }

    public Promise<Void> makeGuest(int gid, int uid) {
        return modules.getGroupsModule().addRole(gid, uid, null, true, null);
    }

    public Promise<Void> makeModerator(int gid, int uid) {
        return modules.getGroupsModule().addRole(gid, uid, null, null, true);
    }

    public Promise<Void> revokeMemberRole(int gid, int uid) {
        return modules.getGroupsModule().removeRole(gid, uid, true, true, true);
    }

    public Promise<Void> transferOwnership(int gid, int uid) {
        return modules.getGroupsModule().transferOwnership(gid, uid);
    }

    public Promise<Void> editParentId(int gid, Integer parentId) {
        return modules.getGroupsModule().editParentId(gid, parentId, null);
    }

    public Promise<Void> editGroupTitle(int gid, String title) {
        return modules.getGroupsModule().editTitle(gid, title);
    }

    public Promise<Void> editGroupAbout(int gid, String about) {
        return modules.getGroupsModule().editAbout(gid, about);
    }

    public Promise<Void> editGroupShortName(int gid, String shortName) {
        return modules.getGroupsModule().editShortName(gid, shortName);
    }

    public Promise<Void> changeGroupAvatar(int gid, String descriptor) {
        return modules.getFilesModule().uploadAvatar(Peer.group(gid), descriptor);
    }

    public Promise<Void> removeGroupAvatar(int gid) {
        return modules.getGroupsModule().removeAvatar(gid);
    }

    public Promise<GroupPermissions> loadGroupPermissions(int gid) {
        return modules.getGroupsModule().loadPermissions(gid);
    }

    public Promise<Void> saveGroupPermissions(int gid, GroupPermissions permissions) {
        return modules.getGroupsModule().savePermissions(gid, permissions);
    }

    public Promise<Void> editGroupIsNotificationTextHidden(int gid, boolean hidden) {
        return modules.getGroupsModule().editIsNotificationTextHidden(gid, hidden);
    }

    public Promise<String> getData(int gid) {
        return modules.getGroupsModule().getData(gid);
    }

    public Promise<Void> leaveAndDeleteGroup(int gid) {
        // The chat is deleted only after leaving succeeds; flatMap chains the second promise onto
        // the first.
        return modules.getGroupsModule().leaveGroup(gid, true)
                .flatMap(v -> modules.getMessagesModule().deleteChat(Peer.group(gid)));
    }

    public Promise<Void> deleteGroup(int gid) {
        // Once the server delete succeeds, the router drops the chat locally.
        return modules.getGroupsModule().deleteGroup(gid)
                .then(v -> modules.getMessagesModule().getRouter().onChatDelete(Peer.group(gid)));
    }

    private static Command<Void> command(Promise<Void> promise) {
        // The promise already exists when this is called, so the work starts before the Command is
        // executed; executing it only attaches the callbacks.
        return callback -> promise.then(callback::onResult).failure(callback::onError);
    }

    /**
     * A public group by its id: loaded, and its peer given.
     */
    public Promise<Peer> findPublicGroupById(int gid) {
        // Resolves with the group's peer once the server's peer load has resolved.
        return modules.getUpdatesModule().loadRequiredPeers(new Long[]{Peer.group(gid).getUniqueId()})
                .map(v -> Peer.group(gid));
    }

    // Account

    public Command<Boolean> editMyPreferredLanguages(List<String> languages) {
        return callback -> {
            // Stored as one comma-joined string; for example, [en, fa] is stored as en,fa.
            modules.getSettingsModule().setString("app.languages", String.join(",", languages));
            callback.onResult(true);
        };
    }

    public Promise<ResponseDeleteAccountSendCode> deleteAccountSendCode() {
        return modules.getApiModule().api(new RequestDeleteAccountSendCode());
    }

    public void registerGooglePush(long projectId, String token) {
        modules.getApiModule().api(new RequestRegisterGooglePush(projectId, token));
    }

    /**
     * A push said the server has news: the dialogs are read again.
     */
    public void onPushReceived(int seq, long authId) {
        // Every push triggers a full resync of the messages module.
        modules.getMessagesModule().resync();
    }

    /**
     * Checks that the server answers (the connection opens again if it was lost).
     */
    public void forceNetworkCheck() {
        modules.getApiModule().api(new RequestGetParameters());
    }

    /**
     * The user's own sticker packs; the device keeps their ids ("id:accessHash,...") and loads them,
     * and adds those the server says the user owns (its default packs).
     */
    public synchronized AvailableStickersVM getAvailableStickersVM() {
        // Created once under the monitor. Saved packs are requested by id and hash, and the
        // server's own packs are then added as they arrive.
        if (availableStickersVM == null) {
            availableStickersVM = new AvailableStickersVM();
            String saved = modules.getPreferences().getString(OWN_STICKERS);
            if (saved != null && !saved.isEmpty()) {
                for (String pack : saved.split(",")) {
                    // Each entry is split into id and hash; for example, 12:345 gives id 12 and
                    // hash 345. A malformed entry throws from parseInt or parseLong.
                    String[] idHash = pack.split(":");
                    // Marked pending before the request and removed when it resolves, just before
                    // the pack is added.
                    pendingStickerPacks.add(pack);
                    getStickerCollection(Integer.parseInt(idHash[0]), Long.parseLong(idHash[1])).then(r -> {
                        pendingStickerPacks.remove(pack);
                        addStickerPack(r.getCollection());
                    });
                }
            }
            modules.getApiModule().api(new RequestLoadOwnStickers()).then(r -> {
                for (ApiStickerCollection c : r.getOwnStickers()) {
                    addStickerPack(c);
                }
            });
        }
        return availableStickersVM;
    }

    public void addStickerCollection(int id, long accessHash) {
        getStickerCollection(id, accessHash).then(r -> addStickerPack(r.getCollection()));
    }

    private void addStickerPack(ApiStickerCollection collection) {
        // Works on a copy of the current list. A pack whose id is already present is skipped, so a
        // pack loaded both from the saved list and from the server is added once.
        ArrayList<StickerPack> packs = new ArrayList<>(getAvailableStickersVM().getOwnStickerPacks().get());
        for (StickerPack p : packs) {
            if (p.getId() == collection.getId()) {
                return;
            }
        }
        packs.add(new StickerPack(collection));
        setOwnStickerPacks(packs);
    }

    public void removeStickerCollection(int id, long accessHash) {
        ArrayList<StickerPack> packs = new ArrayList<>(getAvailableStickersVM().getOwnStickerPacks().get());
        // Only the first pack with this id is removed; accessHash is not compared.
        for (int i = 0; i < packs.size(); i++) {
            if (packs.get(i).getId() == id) {
                packs.remove(i);
                setOwnStickerPacks(packs);
                return;
            }
        }
    }

    private void setOwnStickerPacks(ArrayList<StickerPack> packs) {
        // Loaded packs are written first, then those still pending, all comma-separated; for
        // example, loaded 1:10 and pending 2:20 give 1:10,2:20.
        StringBuilder saved = new StringBuilder();
        for (StickerPack p : packs) {
            saved.append(saved.length() > 0 ? "," : "").append(p.getId()).append(':').append(p.getAccessHash());
        }
        for (String pack : pendingStickerPacks) {
            saved.append(saved.length() > 0 ? "," : "").append(pack);
        }
        modules.getPreferences().putString(OWN_STICKERS, saved.toString());
        // availableStickersVM is read directly here, and both callers create it first through
        // getAvailableStickersVM.
        availableStickersVM.getOwnStickerPacks().change(packs);
    }

    public Promise<ResponseLoadStickerCollection> getStickerCollection(int id, long accessHash) {
        return modules.getApiModule().api(new RequestLoadStickerCollection(id, accessHash));
    }

    // Contacts and search

    public Command<List<PeerSearchEntity>> findPeers(String query) {
        return callback -> modules.getSearchModule().findPeers(query)
                .then(callback::onResult).failure(callback::onError);
    }

    public Promise<UserVM[]> findUsers(String query) {
        return modules.getSearchModule().findPeers(query).map(peers -> {
            ArrayList<UserVM> res = new ArrayList<>();
            for (PeerSearchEntity p : peers) {
                // Only private peers are kept, each mapped through getUser, which may give null
                // for a user not in the collection.
                if (p.getPeer().getPeerType() == im.actor.core.entity.PeerType.PRIVATE) {
                    res.add(getUser(p.getPeer().getPeerId()));
                }
            }
            return res.toArray(new UserVM[0]);
        });
    }

    public Promise<Void> addContact(int uid) {
        return modules.getContactsModule().addContact(uid);
    }

    /**
     * Joins the group an invite link's token names; resolves with its id.
     */
    /**
     * Joins a public group by id: the server's join takes a public group's short name in place of an invite token.
     */
    public Promise<Void> joinGroup(int gid) {
        Group group = modules.getGroupsModule().getGroups().getValue(gid);
        // Only a group already stored here with a short name can be joined this way; otherwise the
        // promise fails without any request.
        if (group == null || group.getShortName() == null) {
            return Promise.failure(new RuntimeException("Not a known public group: " + gid));
        }
        return modules.getGroupsModule().joinGroupByToken(group.getShortName()).map(g -> null);
    }

    /**
     * The user's own name, or the local name the user gives another user (a renamed contact).
     */
    public Promise<Void> editName(int uid, String name) {
        // Your own id edits the account name; any other id sets a local name for that user.
        return uid == myUid() ? modules.getUsersModule().editMyName(name)
                : modules.getUsersModule().editLocalName(uid, name);
    }

    public Promise<Integer> joinGroupViaToken(String token) {
        return modules.getGroupsModule().joinGroupByToken(token).map(Group::getGroupId);
    }

    /** As its caller runs it (a command; true once removed). */
    public Command<Boolean> removeContact(int uid) {
        return callback -> modules.getContactsModule().removeContact(uid)
                .then(v -> callback.onResult(true)).failure(callback::onError);
    }

    public Promise<Void> startImport() {
        return modules.getContactsModule().importPhoneBook();
    }

    // Files

    public FileVM bindFile(FileReference reference, boolean autoStart, FileVMCallback callback) {
        return modules.getFilesModule().bindFile(reference, autoStart, callback);
    }

    public void bindRawFile(FileReference reference, boolean autoStart, FileCallback callback) {
        // The file is bound by its id; the download starts only when autoStart is true.
        modules.getFilesModule().bindFile(reference.getFileId(), callback);
        if (autoStart) {
            startDownloading(reference);
        }
    }

    public UploadFileVM bindUpload(long rid, UploadFileVMCallback callback) {
        return modules.getFilesModule().bindUpload(rid, callback);
    }

    /**
     * The upload of one item (fileId) of the album message rid.
     */
    public UploadFileVM bindUpload(long rid, long fileId, UploadFileVMCallback callback) {
        // Bound by fileId, the upload id sendAlbum gives each item.
        return modules.getFilesModule().bindUpload(fileId, callback);
    }

    public void bindRawUploadFile(long rid, UploadFileCallback callback) {
        modules.getFilesModule().bindUploadFile(rid, callback);
    }

    public void startDownloading(FileReference reference) {
        modules.getFilesModule().startDownloading(reference);
    }

    public void cancelDownloading(long fileId) {
        modules.getFilesModule().cancelDownloading(fileId);
    }

    public void requestState(long fileId, FileCallback callback) {
        modules.getFilesModule().requestState(fileId, callback);
    }

    public String findDownloadedDescriptor(long fileId) {
        return modules.getFilesModule().getDownloadedDescriptor(fileId);
    }

    /**
     * Uploads the file at path under rid (bindRawUploadFile hears how it goes).
     */
    public SendFileResult uploadFile(long rid, String path, String name) {
        // The same two checks as sendDocument, made in the same order.
        if (!new File(path).exists()) {
            return SendFileResult.failure(SendFileResult.FILE_NOT_FOUND_ERROR);
        }
        if (!checkFileSizeLimit(path)) {
            return SendFileResult.failure(SendFileResult.FILE_SIZE_ERROR);
        }
        modules.getFilesModule().uploadFile(rid, path, name);
        return SendFileResult.success();
    }

    /**
     * Stops the upload of a message's file; the message is dropped.
     */
    public void stopUpload(Peer peer, long rid) {
        // The upload is cancelled before the message is deleted.
        modules.getFilesModule().cancelUpload(rid);
        deleteMessages(peer, new long[]{rid});
    }

    /**
     * Whether the file may be sent: the brand's size limit (none known: any size).
     */
    public boolean checkFileSizeLimit(String path) {
        // Returns true for every path, so the FILE_SIZE_ERROR branches of its callers are not
        // reached as the code stands.
        return true;
    }

    // Settings

    private boolean setting(String key, boolean defValue) {
        // Boolean settings are read through the settings module, with the given default for an
        // unset key.
        return modules.getSettingsModule().getBool(key, defValue);
    }

    private void setSetting(String key, boolean value) {
        modules.getSettingsModule().setBool(key, value);
    }

    public boolean isNotificationsEnabled(Peer peer) {
        return modules.getSettingsModule().isNotificationsEnabled(peer);
    }

    public void changeNotificationsEnabled(Peer peer, boolean enabled) {
        modules.getSettingsModule().changeNotificationsEnabled(peer, enabled);
    }

    public boolean isNotificationSoundEnabled() {
        return setting("notification.sound", true);
    }

    public void changeNotificationSoundEnabled(boolean enabled) {
        setSetting("notification.sound", enabled);
    }

    public boolean isNotificationVibrationEnabled() {
        return setting("notification.vibration", true);
    }

    public void changeNotificationVibrationEnabled(boolean enabled) {
        setSetting("notification.vibration", enabled);
    }

    public boolean isGroupNotificationsEnabled() {
        return setting("notification.groups", true);
    }

    public void changeGroupNotificationsEnabled(boolean enabled) {
        setSetting("notification.groups", enabled);
    }

    public boolean isGroupNotificationsOnlyMentionsEnabled() {
        return setting("notification.groups.mentions", false);
    }

    public void changeGroupNotificationsOnlyMentionsEnabled(boolean enabled) {
        setSetting("notification.groups.mentions", enabled);
    }

    public boolean isShowNotificationsText() {
        return setting("notification.show_text", true);
    }

    public void changeShowNotificationTextEnabled(boolean enabled) {
        setSetting("notification.show_text", enabled);
    }

    public boolean isConversationTonesEnabled() {
        return setting("app.tones", true);
    }

    public void changeConversationTonesEnabled(boolean enabled) {
        setSetting("app.tones", enabled);
    }

    public boolean isSendByEnterEnabled() {
        return setting("app.send_by_enter", false);
    }

    public void changeSendByEnter(boolean enabled) {
        setSetting("app.send_by_enter", enabled);
    }

    public boolean isReceiveContactJoinMessageDisabled() {
        return setting("app.contact_join.disabled", false);
    }

    public void changeReceiveContactJoinMessageDisabled(boolean disabled) {
        setSetting("app.contact_join.disabled", disabled);
    }

    public boolean isImageAutoDownloadEnabled() {
        return setting("download.image", true);
    }

    public void changeImageAutoDownloadEnabled(boolean enabled) {
        setSetting("download.image", enabled);
    }

    public boolean isVideoAutoDownloadEnabled() {
        return setting("download.video", false);
    }

    public boolean isVideoAutoDownloadEnabled(AbsContent content) {
        // The content is not consulted; the general video setting decides.
        return isVideoAutoDownloadEnabled();
    }

    public void changeVideoAutoDownloadEnabled(boolean enabled) {
        setSetting("download.video", enabled);
    }

    public boolean isAudioAutoDownloadEnabled() {
        return setting("download.audio", true);
    }

    public void changeAudioAutoDownloadEnabled(boolean enabled) {
        setSetting("download.audio", enabled);
    }

    public boolean isFileAutoDownloadEnabled() {
        return setting("download.file", false);
    }

    public boolean isFileAutoDownloadEnabled(AbsContent content) {
        // Voice notes follow the audio setting; all other content follows the file setting.
        if (content instanceof VoiceContent) {
            return isAudioAutoDownloadEnabled();
        }
        return isFileAutoDownloadEnabled();
    }

    public void changeFileAutoDownloadEnabled(boolean enabled) {
        setSetting("download.file", enabled);
    }

    public boolean isAnimationAutoDownloadEnabled() {
        return setting("download.animation", true);
    }

    public void changeAnimationAutoDownloadEnabled(boolean enabled) {
        setSetting("download.animation", enabled);
    }

    public boolean isAnimationAutoPlayEnabled() {
        return setting("animation.autoplay", true);
    }

    public void changeAnimationAutoPlayEnabled(boolean enabled) {
        setSetting("animation.autoplay", enabled);
    }

    /**
     * Whether a message's picture or video loads by itself, as the download settings say.
     */
    public boolean isAutoStartMediaDownload(AbsContent content) {
        // Video is tested before photo. Anything else falls through to isFileAutoDownloadEnabled,
        // so a voice note, for example, uses the audio setting.
        if (content instanceof VideoContent) {
            return isVideoAutoDownloadEnabled();
        } else if (content instanceof PhotoContent) {
            return isImageAutoDownloadEnabled();
        }
        return isFileAutoDownloadEnabled(content);
    }

    public boolean getIsCalendarSyncEnabled() {
        return setting("calendar.sync", false);
    }

    public void setIsCalendarSyncEnabled(boolean enabled) {
        setSetting("calendar.sync", enabled);
    }

    public String getCustomFilterRawJson() {
        return modules.getSettingsModule().getString("dialogs.filters");
    }

    public void setCustomFilterRawJson(String json) {
        modules.getSettingsModule().setString("dialogs.filters", json);
    }

    public String getNetworkCustomFilterRawJson(int networkId) {
        // Per-network keys append the network id; for example, network 5 reads dialogs.filters.5.
        return modules.getSettingsModule().getString("dialogs.filters." + networkId);
    }

    public Promise<Void> setNetworkCustomFilterRawJson(int networkId, String json) {
        // The network setters return a promise, while the main-list setters return nothing.
        return modules.getSettingsModule().setStringPromise("dialogs.filters." + networkId, json);
    }

    public String getPinnedDialogsRawJson() {
        // Read by AndroidMessenger.getPinnedDialogs when networkId is 0.
        return modules.getSettingsModule().getString("dialogs.pinned");
    }

    public void setPinnedDialogsRawJson(String json) {
        modules.getSettingsModule().setString("dialogs.pinned", json);
    }

    public String getNetworkPinnedDialogsRawJson(int networkId) {
        return modules.getSettingsModule().getString("dialogs.pinned." + networkId);
    }

    public Promise<Void> setNetworkPinnedDialogsRawJson(int networkId, String json) {
        return modules.getSettingsModule().setStringPromise("dialogs.pinned." + networkId, json);
    }
}
