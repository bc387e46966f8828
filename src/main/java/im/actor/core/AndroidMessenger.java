package im.actor.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import im.actor.core.entity.Peer;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.history.entity.CollectionDataType;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.form.FormModule;
import im.actor.core.modules.workspace.WorkspaceModule;
import im.actor.core.utils.FileScannerActor;
import im.actor.core.utils.GalleryScannerActor;
import im.actor.core.viewmodel.GalleryVM;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;

/**
 * The Messenger on Android: the device's gallery and files for the pickers, and the Android ways
 * of sending.
 */
public class AndroidMessenger extends Messenger {

    private final Context context;
    private final GalleryVM galleryVM = new GalleryVM();
    private ActorRef galleryScannerActor;
    private ActorRef fileScannerActor;
    private final WorkspaceModule workspaceModule;
    private final FormModule formModule;

    public AndroidMessenger(Context context, Configuration configuration) {
        super(configuration);
        this.context = context;
        workspaceModule = new WorkspaceModule(modules);
        modules.addModule(workspaceModule);
        formModule = new FormModule(modules);
        modules.addModule(formModule);
    }

    public FormModule getFormModule() {
        return formModule;
    }

    public WorkspaceModule getWorkspaceModule() {
        return workspaceModule;
    }

    public Context getContext() {
        return context;
    }

    public GalleryVM getGalleryVM() {
        return galleryVM;
    }

    public synchronized ActorRef getGalleryScannerActor() {
        if (galleryScannerActor == null) {
            galleryScannerActor = ActorSystem.system().actorOf(Props.create(() ->
                    new GalleryScannerActor(context, galleryVM)), "actor/gallery_scanner");
        }
        return galleryScannerActor;
    }

    public synchronized ActorRef getFileScannerActor() {
        if (fileScannerActor == null) {
            fileScannerActor = ActorSystem.system().actorOf(Props.create(() ->
                    new FileScannerActor(context, galleryVM)), "actor/file_scanner");
        }
        return fileScannerActor;
    }

    public String getMimeType(Uri uri) {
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
        getModuleContext().getConductor().addProcessor(new ConductorProcessor() {
            @Override
            public void conductorProcess(Peer p, Object message) {
                if (!peer.equals(p) || !(message instanceof ConversationHistoryActor.ConductorLoad)
                        || !(((ConversationHistoryActor.ConductorLoad<?>) message).getLoadHistory()
                        instanceof CollectionDataLoadHistory)) {
                    return;
                }
                CollectionDataLoadHistory h = (CollectionDataLoadHistory)
                        ((ConversationHistoryActor.ConductorLoad<?>) message).getLoadHistory();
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
        getModuleContext().getMessagesModule().loadCollectionData(peer, CollectionDataType.COUNTRY_DIVISION.getType());
    }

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
