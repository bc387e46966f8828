/*
 * Adds Android-specific parts to the core Messenger. The constructor registers the app's feature
 * modules with the shared registry and keeps each in a field for its getter. A small registry maps
 * call ids to their meet updates. checkCall loads an incoming call and rings it, then answerCall
 * or endCall finishes it; each reads or posts the JitsiModule's live meet state and reports to the
 * configured CallsProvider. Content URIs are copied into the cache before they are sent as
 * documents. The gallery and file scanner actors are created on first request and share one
 * GalleryVM.
 */
package im.actor.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.modules.groups.GroupShortcuts;
import im.actor.core.modules.file.entity.SendFileResult;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.controllers.dialogs.PinnedDialogModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import im.actor.core.entity.Peer;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.history.entity.CollectionDataType;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.chats.ChatModule;
import im.actor.core.modules.ads.AdsModuleAndroid;
import im.actor.core.modules.form.FormModule;
import im.actor.core.modules.showcase.ShowcaseModule;
import im.actor.core.modules.shop.ShopModule;
import im.actor.core.modules.workspace.WorkspaceModule;
import im.actor.core.modules.note.NoteModule;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.organ.OrganModule;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.education.EducationModule;
import im.actor.core.modules.forum.ForumModule;
import im.actor.core.modules.web.WebModule;
import im.actor.core.modules.signal.SignalModule;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.survey.SurveyModule;
import im.actor.core.modules.exam.ExamModule;
import im.actor.core.modules.meeting.MeetingModule;
import im.actor.core.modules.jitsi.JitsiModule;
import im.actor.core.modules.jitsi.model.CallState;
import im.actor.core.modules.jitsi.model.JitsiMeetData;
import im.actor.core.modules.jitsi.model.JitsiMeetDataKt;
import im.actor.core.modules.jitsi.model.JitsiMeetState;
import im.actor.core.api.rpc.RequestGetCall;
import im.actor.core.api.updates.UpdateMeetStarted;
import im.actor.core.entity.EntityConverter;
import im.actor.core.providers.CallsProvider;
import im.actor.core.viewmodel.CallVM;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.workgroup.WorkgroupModule;
import im.actor.core.modules.wallet.WalletModuleAndroid;
import im.actor.core.utils.FileScannerActor;
import im.actor.core.utils.GalleryScannerActor;
import im.actor.core.viewmodel.GalleryVM;
import im.actor.sdk.core.AndroidPhoneBookSynchronizer;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;

/**
 * The Messenger on Android: the device's gallery and files for the pickers, and the Android ways
 * of sending.
 */
public class AndroidMessenger extends Messenger {

    private final GroupShortcuts groupShortcuts = new GroupShortcuts();
    private final Context context;
    /**
     * One view model shared by both scanner actors, so gallery and file scans publish into the
     * state the pickers read.
     */
    private final GalleryVM galleryVM = new GalleryVM();
    /**
     * Null until getGalleryScannerActor first runs; read and written only under this object's
     * monitor. fileScannerActor below follows the same rule.
     */
    private ActorRef galleryScannerActor;
    private ActorRef fileScannerActor;
    private final WorkspaceModule workspaceModule;
    private final ProjectModule projectModule;
    private final FormModule formModule;
    private final NoteModule noteModule;
    private final NetworkModule networkModule;
    private final OrganModule organModule;
    private final MailboxModule mailboxModule;
    private final ForumModule forumModule;
    private final EducationModule educationModule;
    private final WebModule webModule;
    private final SignalModule signalModule;
    private final ChatModule chatModule;
    private final AdsModuleAndroid adsModuleAndroid;
    private final ShowcaseModule showcaseModule;
    private final ShopModule shopModule;
    private final SurveyModule surveyModule;
    private final ExamModule examModule;
    private final MeetingModule meetingModule;
    private final JitsiModule jitsiModule;
    private final FinanceModule financeModule;
    private final WorkgroupModule workgroupModule;
    /**
     * Null until startPhoneBookSynchronizer runs; it is created at most once.
     */
    private AndroidPhoneBookSynchronizer phoneBookSynchronizer;
    /**
     * Calls known on this device, keyed by call id. Push handlers, promise callbacks and
     * main-thread observers all touch it, so every read and write here is made under this object's
     * monitor.
     */
    private final HashMap<Long, UpdateMeetStarted> calls = new HashMap<>();
    /**
     * Set once the finished-state observer is attached, so repeated checkCall results add only one
     * observer. It is read and written only inside the main-thread runnable.
     */
    private boolean callsWatched;

    public AndroidMessenger(Context context, Configuration configuration) {
        // The base constructor has already built modules and called its run before any module
        // below is added.
        super(configuration);
        this.context = context;
        // Each module is constructed with the registry and then registered with addModule.
        workspaceModule = new WorkspaceModule(modules);
        modules.addModule(workspaceModule);
        projectModule = new ProjectModule(modules);
        modules.addModule(projectModule);
        formModule = new FormModule(modules);
        modules.addModule(formModule);
        modules.addModule(noteModule = new NoteModule(modules));
        modules.addModule(networkModule = new NetworkModule(modules));
        modules.addModule(organModule = new OrganModule(modules));
        modules.addModule(mailboxModule = new MailboxModule(modules));
        modules.addModule(forumModule = new ForumModule(modules));
        modules.addModule(educationModule = new EducationModule(modules));
        modules.addModule(webModule = new WebModule(modules));
        modules.addModule(signalModule = new SignalModule(modules));
        chatModule = new ChatModule(modules);
        modules.addModule(chatModule);
        adsModuleAndroid = new AdsModuleAndroid(modules);
        modules.addModule(adsModuleAndroid);
        showcaseModule = new ShowcaseModule(modules);
        modules.addModule(showcaseModule);
        modules.addModule(shopModule = new ShopModule(modules));
        // The wallet module is registered without a field, so no getter here returns it.
        modules.addModule(new WalletModuleAndroid(modules));
        modules.addModule(surveyModule = new SurveyModule(modules));
        modules.addModule(examModule = new ExamModule(modules));
        modules.addModule(meetingModule = new MeetingModule(modules));
        modules.addModule(jitsiModule = new JitsiModule(modules));
        modules.addModule(financeModule = new FinanceModule(modules));
        modules.addModule(workgroupModule = new WorkgroupModule(modules));
    }

    public ChatModule getChatModule() {
        return chatModule;
    }

    public AdsModuleAndroid getAdsModuleAndroid() {
        return adsModuleAndroid;
    }

    public ShowcaseModule getShowcaseModule() {
        return showcaseModule;
    }

    public ShopModule getShopModule() {
        return shopModule;
    }

    public FormModule getFormModule() {
        return formModule;
    }

    public ProjectModule getProjectModule() {
        return projectModule;
    }

    /**
     * The shortcuts the open subsystem screens offer on group info.
     */
    public GroupShortcuts getGroupShortcuts() {
        return groupShortcuts;
    }

    public WorkspaceModule getWorkspaceModule() {
        return workspaceModule;
    }

    public NoteModule getNoteModule() {
        return noteModule;
    }

    public NetworkModule getNetworkModule() {
        return networkModule;
    }

    public OrganModule getOrganModule() {
        return organModule;
    }

    public MailboxModule getMailboxModule() {
        return mailboxModule;
    }

    public ForumModule getForumModule() {
        return forumModule;
    }

    public WebModule getWebModule() {
        return webModule;
    }

    public SignalModule getSignalModule() {
        return signalModule;
    }

    public EducationModule getEducationModule() {
        return educationModule;
    }

    public SurveyModule getSurveyModule() {
        return surveyModule;
    }

    public ExamModule getExamModule() {
        return examModule;
    }

    public FinanceModule getFinanceModule() {
        return financeModule;
    }

    public WorkgroupModule getWorkgroupModule() {
        return workgroupModule;
    }

    public MeetingModule getMeetingModule() {
        return meetingModule;
    }

    public JitsiModule getJitsiModule() {
        return jitsiModule;
    }

    // Calls. A 1:1 call is a meet of JitsiModule (its state and requests); its id is the date its meet
    // was started (the meet id's last part), as a call push names it. A call found from a push rings,
    // is answered and ends through the CallsProvider (CallService); the audio and video are the host's.

    public synchronized CallVM getCall(long callId) {
        // An unknown id gives null. Otherwise each call builds a fresh CallVM from the stored
        // meet, with the converted peer and video taken as the inverse of the meet data's
        // isVideoOff flag. For example, meet data with isVideoOff true gives a CallVM without
        // video.
        UpdateMeetStarted meet = calls.get(callId);
        return meet == null ? null : new CallVM(callId, EntityConverter.convert(meet.getPeer()), false,
                !new Gson().fromJson(meet.getMeetData(), JitsiMeetData.class).isVideoOff());
    }

    /**
     * A call push (sent again with the next attempt while the call rings): a call not known here
     * yet is loaded by its id and rings.
     */
    public void checkCall(long callId, int attempt) {
        // The live state is read first so that a push for the meet already in progress can be
        // skipped.
        JitsiMeetState current = jitsiModule.getCurrentJitsiMeetLiveData().getValue();
        // A push returns early when its id is already stored, or when the live state is on a call
        // whose meet data has a call date equal to callId. So a repeated push while the call is
        // known does nothing.
        if (getCall(callId) != null || (current != null && current.getCallState().isOnCall()
                && current.getUpdateMeetStarted() != null && JitsiMeetDataKt.callDate(new Gson().fromJson(
                current.getUpdateMeetStarted().getMeetData(), JitsiMeetData.class)) == callId)) {
            return;
        }
        // Only a successful response stores the call, posts RINGING, attaches the finish observer
        // and loads the caller. If the request fails, none of this runs, the id stays unknown, and
        // the next push tries again.
        modules.getApiModule().api(new RequestGetCall(callId)).then(r -> {
            UpdateMeetStarted meet = new UpdateMeetStarted(r.getPeer(), r.getMeetData());
            // The write is made under the monitor because getCall, answerCall and endCall read the
            // map from other threads.
            synchronized (this) {
                calls.put(callId, meet);
            }
            // RINGING is posted together with the meet, so observers of the live data learn of the
            // incoming call before the provider is told.
            jitsiModule.getCurrentJitsiMeetLiveData().postValue(new JitsiMeetState(CallState.RINGING, meet));
            // The other member's end or reject (the meet's state) ends the call here too.
            im.actor.runtime.Runtime.postToMainThread(() -> {
                // Both the check and the set run inside the main-thread runnable, so no lock is
                // needed for callsWatched.
                if (!callsWatched) {
                    callsWatched = true;
                    jitsiModule.getCurrentJitsiMeetLiveData().observeForever(state -> {
                        // Any finished state ends every known call, not only the one whose meet
                        // finished.
                        if (state != null && state.getCallState().isFinished()) {
                            ArrayList<Long> ids;
                            synchronized (this) {
                                // The ids are copied under the lock and ended outside it, because
                                // endCall takes the same lock and removes entries from this map.
                                ids = new ArrayList<>(calls.keySet());
                            }
                            for (Long id : ids) {
                                endCall(id);
                            }
                        }
                    });
                }
            });
            // The caller is loaded first, so that the ring shows their name.
            modules.getUpdatesModule().loadRequiredPeers(new Long[]{EntityConverter.convert(r.getPeer()).getUniqueId()})
                    .then(v -> {
                        // The provider is optional in the configuration. Without one, the call is
                        // only stored and shown through the live state.
                        if (getCallsProvider() != null) {
                            getCallsProvider().onCallStart(callId);
                        }
                    });
        });
    }

    public void answerCall(long callId) {
        UpdateMeetStarted meet;
        synchronized (this) {
            meet = calls.get(callId);
        }
        // An unknown or already ended id is ignored.
        if (meet == null) {
            return;
        }
        // ANSWERED is posted before joining, so an endCall that arrives while the join is pending
        // takes the hang-up branch.
        jitsiModule.getCurrentJitsiMeetLiveData().postValue(new JitsiMeetState(CallState.ANSWERED, meet));
        // The provider hears of the answer only after joinMeet resolves.
        jitsiModule.joinMeet(EntityConverter.convert(meet.getPeer())).then(r -> {
            if (getCallsProvider() != null) {
                getCallsProvider().onCallAnswered(callId);
            }
        });
    }

    /**
     * Hangs up an answered call, declines a ringing one.
     */
    public void endCall(long callId) {
        UpdateMeetStarted meet;
        synchronized (this) {
            // Because the entry is removed, ending a call a second time does nothing. For example,
            // when the finished-state observer calls endCall again for the same id, it finds no
            // entry and returns.
            meet = calls.remove(callId);
        }
        if (meet == null) {
            return;
        }
        // The live state chooses the server request. ANSWERED hangs up with endMeet; a null or
        // unfinished state such as RINGING rejects with rejectMeet. An already finished state
        // sends neither request.
        JitsiMeetState state = jitsiModule.getCurrentJitsiMeetLiveData().getValue();
        if (state != null && state.getCallState() == CallState.ANSWERED) {
            jitsiModule.endMeet(EntityConverter.convert(meet.getPeer()));
        } else if (state == null || !state.getCallState().isFinished()) {
            jitsiModule.rejectMeet(EntityConverter.convert(meet.getPeer()));
        }
        // The provider is told whenever the call was known, whichever branch ran above.
        if (getCallsProvider() != null) {
            getCallsProvider().onCallEnd(callId);
        }
    }

    private CallsProvider getCallsProvider() {
        // Read from the configuration on each use. It may be null, and every caller in this class
        // checks for that.
        return modules.getConfiguration().getCallsProvider();
    }

    /**
     * Watches the phone book from now on: a change imports it again (RootActivity starts it once contacts may be read).
     */
    public synchronized void startPhoneBookSynchronizer() {
        // Synchronized, so two callers cannot both create and start a synchronizer.
        if (phoneBookSynchronizer == null) {
            phoneBookSynchronizer = new AndroidPhoneBookSynchronizer(context);
            phoneBookSynchronizer.start();
        }
    }

    public Context getContext() {
        return context;
    }

    public GalleryVM getGalleryVM() {
        return galleryVM;
    }

    public synchronized ActorRef getGalleryScannerActor() {
        // Created once under the monitor with the fixed name actor/gallery_scanner; later calls
        // return the same reference.
        if (galleryScannerActor == null) {
            galleryScannerActor = ActorSystem.system().actorOf(Props.create(() ->
                    new GalleryScannerActor(context, galleryVM)), "actor/gallery_scanner");
        }
        return galleryScannerActor;
    }

    public synchronized ActorRef getFileScannerActor() {
        // Same lazy pattern as the gallery scanner, with the name actor/file_scanner.
        if (fileScannerActor == null) {
            fileScannerActor = ActorSystem.system().actorOf(Props.create(() ->
                    new FileScannerActor(context, galleryVM)), "actor/file_scanner");
        }
        return fileScannerActor;
    }

    /**
     * Sends what uri points at (a picture, a video or any file) as a document of that kind.
     */
    public SendFileResult sendUri(Peer peer, Uri uri, String appName, Long parentId, Boolean forcePublic,
                                  ApiMapValue ext, Integer receiverUserId, MessageQuote quote) {
        // The name starts as the URI's last path segment, or "file" when there is none. A content
        // query's DISPLAY_NAME replaces it when the cursor has a row and the column exists.
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            // getColumnIndex gives -1 for a missing column, so this test keeps getString from
            // being called with a bad index.
            if (c != null && c.moveToFirst() && c.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            // If the query throws, the name is taken from the last path segment again, and the
            // earlier value is kept when there is no segment.
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : name;
        }
        // The copy goes into a cache folder named by appName, or "upload" when appName is null.
        // The random rid prefix keeps two sends of the same name apart; for example, rid 42 with
        // photo.jpg gives 42_photo.jpg.
        File dest = new File(new File(context.getCacheDir(), appName != null ? appName : "upload"),
                RandomUtils.nextRid() + "_" + name);
        // Creates the folder on first use.
        dest.getParentFile().mkdirs();
        // Any failure to open or copy returns FILE_NOT_FOUND_ERROR. A null stream from the
        // resolver also lands there, because read then throws. The try-with-resources closes both
        // streams.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            // read returns -1 at end of stream; the > 0 test ends the loop there.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return SendFileResult.failure(SendFileResult.FILE_NOT_FOUND_ERROR);
        }
        // The size check is made on the copied file, after the copy is finished.
        if (!checkFileSizeLimit(dest.getPath())) {
            return SendFileResult.failure(SendFileResult.FILE_SIZE_ERROR);
        }
        String mime = getMimeType(uri);
        int type = mime == null ? ApiDocumentMessage.DOCUMENT : mime.startsWith("image/") ? ApiDocumentMessage.PHOTO
                : mime.startsWith("video/") ? ApiDocumentMessage.VIDEO : ApiDocumentMessage.DOCUMENT;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size, without decoding pixels. For a file that
        // is not an image the bounds stay -1, which the Math.max calls below turn into 0.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dest.getPath(), bounds);
        // The rid argument is null here, whereas sendAlbum passes its own rid.
        getModuleContext().getMessagesModule().sendMessage(peer, DocumentContent.createLocal(type, name,
                (int) dest.length(), dest.getPath(), mime, null, Math.max(bounds.outWidth, 0),
                Math.max(bounds.outHeight, 0), 0, null), null, quote, parentId, ext, null,
                forcePublic, receiverUserId);
        // Success means the message was handed to the messages module, not that its file has
        // uploaded.
        return SendFileResult.success();
    }

    /**
     * The dialogs pinned in the main list (networkId 0) or in a network's list.
     */
    public ArrayList<PinnedDialogModel> getPinnedDialogs(int networkId) {
        // networkId 0 reads the main list's setting; any other id reads that network's own
        // setting.
        String json = networkId != 0 ? getNetworkPinnedDialogsRawJson(networkId) : getPinnedDialogsRawJson();
        ArrayList<PinnedDialogModel> res = null;
        // A null or empty setting gives an empty list, and so does a null result from Gson, so
        // callers never receive null.
        if (json != null && !json.isEmpty()) {
            res = new Gson().fromJson(json, new TypeToken<ArrayList<PinnedDialogModel>>() {
            }.getType());
        }
        return res != null ? res : new ArrayList<>();
    }

    public String getMimeType(Uri uri) {
        // The content resolver is asked first. The URI's extension is looked up only when the
        // resolver knows no type, and it is lower-cased before the MimeTypeMap lookup.
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()) : null;
        }
        return type;
    }

    /**
     * Loads the country divisions (for forms and shops) of peer; callback hears how it goes.
     */
    public void loadCountryDivision(Peer peer, LoadCollectionCallback callback) {
        // The processor is added before the load starts, so no conductor message of this load can
        // be missed.
        getModuleContext().getConductor().addProcessor(new ConductorProcessor() {
            @Override
            public void conductorProcess(Peer p, Object message) {
                // Ignores other peers, and any message that is not a ConductorLoad carrying a
                // CollectionDataLoadHistory.
                if (!peer.equals(p) || !(message instanceof ConversationHistoryActor.ConductorLoad)
                        || !(((ConversationHistoryActor.ConductorLoad<?>) message).getLoadHistory()
                        instanceof CollectionDataLoadHistory)) {
                    return;
                }
                CollectionDataLoadHistory h = (CollectionDataLoadHistory)
                        ((ConversationHistoryActor.ConductorLoad<?>) message).getLoadHistory();
                // A progress message keeps the processor in place. Any other matching message is
                // final: the processor removes itself, then exactly one of complete, canceled or
                // failed is called, and every other message kind counts as failed.
                if (message instanceof ConversationHistoryActor.ConductorLoadCollectionProgress) {
                    callback.onProgress(h);
                } else {
                    getModuleContext().getConductor().removeProcessor(this);
                    if (message instanceof ConversationHistoryActor.ConductorLoadCollectionComplete) {
                        callback.onComplete(h);
                    } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionCanceled) {
                        callback.onCanceled(h);
                    } else {
                        callback.onFailed(h);
                    }
                }
            }
        });
        // Starts loading the peer's country-division collection; its results arrive only through
        // the processor above.
        getModuleContext().getMessagesModule().loadCollectionData(peer, CollectionDataType.COUNTRY_DIVISION.getType());
    }

    /**
     * Implementers must supply onComplete and onFailed; progress and cancel are optional defaults.
     */
    public interface LoadCollectionCallback {

        default void onProgress(CollectionDataLoadHistory loadHistory) {
        }

        void onComplete(CollectionDataLoadHistory loadHistory);

        void onFailed(CollectionDataLoadHistory loadHistory);

        default void onCanceled(CollectionDataLoadHistory loadHistory) {
        }
    }

    /**
     * A file larger than the brand allows.
     */
    public static class FileSizeLimitException extends Exception {
        public FileSizeLimitException() {
            super("File is too large");
        }
    }
}
