/*
 * Tracks file transfers and reports their state to bound callbacks. Downloads and uploads are
 * handed to a TransferActor, which reports back through the package-private onDownload* and
 * onUpload* methods. These update the in-memory progress maps and the persistent Downloaded
 * records, then tell every callback bound to that id again. State is told by priority: downloaded
 * beats downloading beats not downloaded, and uploading beats uploaded beats not uploading.
 * uploadAvatar and FileUrlInt build server requests on top of this.
 */
package im.actor.core.modules.file;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.rpc.RequestEditAvatar;
import im.actor.core.api.rpc.RequestEditGroupAvatar;
import im.actor.core.api.rpc.RequestGetFileUrls;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.file.entity.Downloaded;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.CachedKeyValueEngine;
import im.actor.runtime.storage.KeyValueEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Files: uploading from the device (in parts, then committed) and downloading to the device (in
 * parts, kept as Downloaded); the state of each, and the callbacks bound to it.
 */
public class FilesModule extends AbsModule {

    /**
     * Persistent records of files already on this device, keyed by file id and cached in memory
     * over the key-value storage named "downloaded".
     */
    private final KeyValueEngine<Downloaded> downloaded;
    private final ActorRef transfers;
    /**
     * Download progress keyed by file id. An id is present from startDownloading until that
     * download is cancelled, completes or fails.
     */
    private final ConcurrentHashMap<Long, Float> downloading = new ConcurrentHashMap<>();
    /**
     * Upload progress as a fraction, keyed by rid; tellUpload turns it into a whole percentage.
     */
    private final ConcurrentHashMap<Long, Float> uploading = new ConcurrentHashMap<>();
    /**
     * References of finished uploads, kept in memory only and never removed here. A rid therefore
     * counts as uploaded for the module's lifetime, except while a new upload under it is in
     * progress.
     */
    private final ConcurrentHashMap<Long, FileReference> uploaded = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists: each notification iterates a snapshot, so a callback may bind or unbind
     * during one. Lists emptied by unbinding stay in the map.
     */
    private final ConcurrentHashMap<Long, CopyOnWriteArrayList<FileCallback>> fileCallbacks = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, CopyOnWriteArrayList<UploadFileCallback>> uploadCallbacks = new ConcurrentHashMap<>();
    private final FileUrlInt fileUrlInt = new FileUrlInt();

    public FilesModule(ModuleContext context) {
        super(context);
        downloaded = new CachedKeyValueEngine<>(Storage.createKeyValue(storageName("downloaded")),
                Downloaded.CREATOR);
        // One transfer actor per module, created under the path "actor/files".
        transfers = ActorSystem.system().actorOf(Props.create(() -> new TransferActor(context)), "actor/files");
    }

    public KeyValueEngine<Downloaded> getDownloadedEngine() {
        return downloaded;
    }

    public FileUrlInt getFileUrlInt() {
        return fileUrlInt;
    }

    /**
     * The local copy of the file, when it is on this device.
     */
    public String getDownloadedDescriptor(long fileId) {
        Downloaded d = downloaded.getValue(fileId);
        // A record whose file has since disappeared counts as not downloaded, but the record
        // itself stays.
        if (d != null && Storage.fileFromDescriptor(d.getDescriptor()).isExist()) {
            return d.getDescriptor();
        }
        return null;
    }

    /**
     * Deletes the local copies of downloaded files.
     */
    public void clearDownloaded() {
        // Ids come from a fresh view of the same storage rather than from the cache. Each file
        // still present is deleted, then all records are cleared, so a failed delete leaves the
        // file on disk while its record goes.
        for (long fileId : new ArrayList<>(downloadedIds())) {
            String descriptor = getDownloadedDescriptor(fileId);
            if (descriptor != null) {
                new java.io.File(descriptor).delete();
            }
        }
        downloaded.clear();
    }

    private ArrayList<Long> downloadedIds() {
        ArrayList<Long> res = new ArrayList<>();
        for (im.actor.runtime.storage.KeyValueRecord r : Storage.createKeyValue(storageName("downloaded")).loadAllItems()) {
            res.add(r.getId());
        }
        return res;
    }

    // Downloads

    public void startDownloading(FileReference reference) {
        // If the file is already on the device or already in progress, a duplicate request sends
        // nothing.
        if (getDownloadedDescriptor(reference.getFileId()) != null || downloading.containsKey(reference.getFileId())) {
            return;
        }
        // Progress 0 is set before notifying, so bound callbacks first hear onDownloading(0).
        downloading.put(reference.getFileId(), 0f);
        notifyDownload(reference.getFileId());
        transfers.send(new TransferActor.Download(reference));
    }

    public void cancelDownloading(long fileId) {
        // Only a download in progress is cancelled. Callbacks then hear not downloaded, and later
        // progress reports for this id are ignored by onDownloadProgress.
        if (downloading.remove(fileId) != null) {
            transfers.send(new TransferActor.CancelDownload(fileId));
            notifyDownload(fileId);
        }
    }

    /**
     * Tells callback the file's state once.
     */
    public void requestState(long fileId, FileCallback callback) {
        tell(fileId, callback);
    }

    /**
     * Tells callback the file's state now and at each change, until unbound.
     */
    public void bindFile(long fileId, FileCallback callback) {
        // Binding the same callback twice adds it twice, so it is told twice per change; each
        // unbindFile call removes one copy.
        fileCallbacks.computeIfAbsent(fileId, k -> new CopyOnWriteArrayList<>()).add(callback);
        tell(fileId, callback);
    }

    public void unbindFile(long fileId, FileCallback callback) {
        CopyOnWriteArrayList<FileCallback> list = fileCallbacks.get(fileId);
        if (list != null) {
            list.remove(callback);
        }
    }

    public FileVM bindFile(FileReference reference, boolean autoStart, FileVMCallback callback) {
        FileVM res = new FileVM(this, reference.getFileId(), callback);
        // With autoStart false, nothing is downloaded until startDownloading is called.
        if (autoStart) {
            startDownloading(reference);
        }
        return res;
    }

    private void tell(long fileId, FileCallback callback) {
        String descriptor = getDownloadedDescriptor(fileId);
        Float progress = downloading.get(fileId);
        // Order matters: a file that is both recorded and still marked in progress is reported as
        // downloaded.
        if (descriptor != null) {
            callback.onDownloaded(Storage.fileFromDescriptor(descriptor));
        } else if (progress != null) {
            callback.onDownloading(progress);
        } else {
            callback.onNotDownloaded();
        }
    }

    void onDownloadProgress(long fileId, float progress) {
        // Reports for ids no longer in progress, such as cancelled ones, are dropped so they can't
        // revive a download.
        if (downloading.containsKey(fileId)) {
            downloading.put(fileId, progress);
            notifyDownload(fileId);
        }
    }

    void onDownloaded(long fileId, int fileSize, FileSystemReference reference) {
        // The record is written before the progress entry is removed, so the notification reports
        // onDownloaded with the new file.
        downloaded.addOrUpdateItem(new Downloaded(fileId, fileSize, reference.getDescriptor()));
        downloading.remove(fileId);
        notifyDownload(fileId);
    }

    void onDownloadFailed(long fileId) {
        // With no record left, callbacks now hear onNotDownloaded, and startDownloading may start
        // the download again.
        downloading.remove(fileId);
        notifyDownload(fileId);
    }

    private void notifyDownload(long fileId) {
        CopyOnWriteArrayList<FileCallback> list = fileCallbacks.get(fileId);
        if (list != null) {
            for (FileCallback c : list) {
                tell(fileId, c);
            }
        }
    }

    // Uploads

    /**
     * Uploads the file at descriptor under rid; the promise gets the stored file.
     */
    public Promise<FileReference> uploadFile(long rid, String descriptor, String fileName) {
        // Starting an upload under a rid already in progress resets its progress to 0.
        uploading.put(rid, 0f);
        notifyUpload(rid);
        return transfers.<FileReference>ask(new TransferActor.Upload(rid, descriptor, fileName))
                .then(reference -> {
                    uploading.remove(rid);
                    // Stored before notifying, so callbacks receive the onUploaded calls with the
                    // file id and access hash.
                    uploaded.put(rid, reference);
                    notifyUpload(rid);
                })
                .failure(e -> {
                    uploading.remove(rid);
                    // Callbacks first hear the state without progress, which is not uploaded or an
                    // earlier upload under this rid, and then onError.
                    notifyUpload(rid);
                    CopyOnWriteArrayList<UploadFileCallback> list = uploadCallbacks.get(rid);
                    if (list != null) {
                        for (UploadFileCallback c : list) {
                            c.onError();
                        }
                    }
                });
    }

    public void cancelUpload(long rid) {
        // Only messages the actor; the rid stays uploading until the upload's promise succeeds or
        // fails.
        transfers.send(new TransferActor.CancelUpload(rid));
    }

    public boolean isUploading(long rid) {
        return uploading.containsKey(rid);
    }

    public void bindUploadFile(long rid, UploadFileCallback callback) {
        uploadCallbacks.computeIfAbsent(rid, k -> new CopyOnWriteArrayList<>()).add(callback);
        tellUpload(rid, callback);
    }

    public void unbindUploadFile(long rid, UploadFileCallback callback) {
        CopyOnWriteArrayList<UploadFileCallback> list = uploadCallbacks.get(rid);
        if (list != null) {
            list.remove(callback);
        }
    }

    public UploadFileVM bindUpload(long rid, UploadFileVMCallback callback) {
        return new UploadFileVM(this, rid, callback);
    }

    void onUploadProgress(long rid, float progress) {
        if (uploading.containsKey(rid)) {
            uploading.put(rid, progress);
            notifyUpload(rid);
        }
    }

    private void notifyUpload(long rid) {
        CopyOnWriteArrayList<UploadFileCallback> list = uploadCallbacks.get(rid);
        if (list != null) {
            for (UploadFileCallback c : list) {
                tellUpload(rid, c);
            }
        }
    }

    private void tellUpload(long rid, UploadFileCallback callback) {
        Float progress = uploading.get(rid);
        FileReference reference = uploaded.get(rid);
        if (progress != null) {
            callback.onUploading(progress);
            // Progress is a fraction, so 0.425 is reported as (int) 42.5, which is 42.
            callback.onProgressChanged((int) (progress * 100));
        } else if (reference != null) {
            // All three onUploaded forms are called, so whichever form a callback implements is
            // reached.
            callback.onUploaded();
            callback.onUploaded(reference.getFileId());
            callback.onUploaded(reference.getFileId(), reference.getAccessHash());
        } else {
            callback.onNotUploading();
            callback.onNotUploaded();
        }
    }

    /**
     * Uploads the picture at descriptor and makes it the avatar of peer (a group, or the user).
     */
    public Promise<Void> uploadAvatar(Peer peer, String descriptor) {
        // A fresh rid on each call gives every avatar upload its own progress entry.
        return uploadFile(RandomUtils.nextRid(), descriptor, "avatar.jpg").flatMap(ref -> {
            ApiFileLocation location = ref.getFileLocation();
            // Any peer that is not a group sets the current user's own avatar, and its peer id is
            // not used.
            if (peer.getPeerType() == PeerType.GROUP) {
                // The group request carries another fresh rid of its own.
                return api(new RequestEditGroupAvatar(context().getGroupsModule().buildOutPeer(peer.getPeerId()),
                        RandomUtils.nextRid(), location)).map(r -> (Void) null);
            }
            return api(new RequestEditAvatar(location)).map(r -> (Void) null);
        });
    }

    /**
     * Addresses where files can be read over HTTP (streaming players).
     */
    public class FileUrlInt {
        public Promise<String> askForUrl(long fileId, long accessHash) {
            // Asks for the URL of a single location; an empty answer resolves to null, otherwise
            // to the first URL.
            return api(new RequestGetFileUrls(Collections.singletonList(new ApiFileLocation(fileId, accessHash))))
                    .map(r -> r.getUrls().isEmpty() ? null : r.getUrls().get(0));
        }
    }
}
