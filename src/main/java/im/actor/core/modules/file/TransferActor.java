/*
 * Uploads and downloads file contents in 64 KiB parts, one request at a time, each next part asked
 * for only after the previous reply arrives. An upload is started by ask with an Upload and
 * resolves to a FileReference once the server accepts the commit. A download is started by a
 * Download message, appends each part to a temp file and hands the committed file, its progress or
 * its failure to the files module. Cancels are recorded in two sets that the part loops check
 * before each request.
 */
package im.actor.core.modules.file;

import im.actor.core.api.rpc.RequestCommitUpload;
import im.actor.core.api.rpc.RequestGetFilePart;
import im.actor.core.api.rpc.RequestUploadPart;
import im.actor.core.entity.FileReference;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.Storage;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;

/**
 * Moves file bytes to and from the server, one part (64 KB) at a time: uploads under the
 * client's id then commits them, and downloads into a temp file that becomes the local copy.
 */
public class TransferActor extends ModuleActor {

    /**
     * One part in both directions; upload part counts and download offsets are multiples of this.
     */
    private static final int PART_SIZE = 64 * 1024;

    /**
     * Ids whose cancel has not yet been acted on; the loops remove an id when they stop on it.
     */
    private final HashSet<Long> cancelledDownloads = new HashSet<>();
    private final HashSet<Long> cancelledUploads = new HashSet<>();

    public TransferActor(ModuleContext context) {
        super(context);
    }

    private FilesModule files() {
        return context().getFilesModule();
    }

    // Upload

    private Promise<FileReference> upload(Upload u) {
        File file = new File(u.descriptor);
        if (!file.exists()) {
            return Promise.failure(new IOException("No file " + u.descriptor));
        }
        // Ceiling division: a 150000-byte file gives (150000 + 65535) / 65536 = 3 parts.
        int parts = (int) ((file.length() + PART_SIZE - 1) / PART_SIZE);
        // An empty file has 0 parts; raising it to 1 sends one empty part, so the commit still
        // gets a count of 1.
        return new Promise<>(resolver -> uploadPart(u, file, 0, Math.max(parts, 1), resolver));
    }

    private void uploadPart(Upload u, File file, int index, int parts, PromiseResolver<FileReference> resolver) {
        // Checked before every part and before the commit, so a cancel that arrives during a
        // request takes effect when that reply comes back.
        if (cancelledUploads.remove(u.rid)) {
            resolver.error(new RuntimeException("CANCELLED"));
            return;
        }
        // All parts acknowledged; the commit passes the same count that was used to number them.
        if (index == parts) {
            api(new RequestCommitUpload(u.rid, u.fileName, parts))
                    .then(r -> resolver.result(new FileReference(r.getUploadedFile().getFileLocation(), u.fileName,
                            r.getUploadedFile().getFileSize())))
                    .failure(resolver::error);
            return;
        }
        byte[] data;
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            long offset = (long) index * PART_SIZE;
            // Only the last part is short: for 150000 bytes part 2 starts at 131072 and holds
            // 18928 bytes.
            data = new byte[(int) Math.min(PART_SIZE, Math.max(0, file.length() - offset))];
            f.seek(offset);
            f.readFully(data);
        } catch (IOException e) {
            resolver.error(e);
            return;
        }
        api(new RequestUploadPart(u.rid, index, data))
                .then(r -> {
                    // Progress is counted on acknowledged parts, so 3 parts report 0.33, 0.67 and
                    // 1.0.
                    files().onUploadProgress(u.rid, (index + 1) / (float) parts);
                    uploadPart(u, file, index + 1, parts, resolver);
                })
                .failure(resolver::error);
    }

    // Download

    private void download(FileReference reference) {
        // A stale cancel for this file id would otherwise stop the new download at its first part.
        cancelledDownloads.remove(reference.getFileId());
        FileSystemReference temp = Storage.createTempFile();
        // Without a temp file there is nowhere to append, so the failure is reported at once.
        if (temp == null) {
            files().onDownloadFailed(reference.getFileId());
            return;
        }
        downloadPart(reference, temp, 0);
    }

    private void downloadPart(FileReference reference, FileSystemReference temp, int offset) {
        long fileId = reference.getFileId();
        // A cancelled download deletes its partial file and reports nothing to the files module.
        if (cancelledDownloads.remove(fileId)) {
            new File(temp.getDescriptor()).delete();
            return;
        }
        api(new RequestGetFilePart(reference.getFileLocation(), offset, PART_SIZE)).then(r -> {
            // Opened in append mode, so parts land in the order they were requested, each after
            // the previous one is written.
            try (FileOutputStream out = new FileOutputStream(temp.getDescriptor(), true)) {
                out.write(r.getData());
            } catch (IOException e) {
                new File(temp.getDescriptor()).delete();
                files().onDownloadFailed(fileId);
                return;
            }
            int done = offset + r.getData().length;
            // Stops on reaching the size the server reports, or on an empty part, which would
            // otherwise request the same offset again forever.
            if (done >= r.getFileSize() || r.getData().length == 0) {
                // A null result means the temp file could not become the local copy, which is
                // treated like any other failure.
                FileSystemReference res = Storage.commitTempFile(temp, fileId, reference.getFileName());
                if (res != null) {
                    files().onDownloaded(fileId, done, res);
                } else {
                    new File(temp.getDescriptor()).delete();
                    files().onDownloadFailed(fileId);
                }
            } else {
                files().onDownloadProgress(fileId, done / (float) r.getFileSize());
                downloadPart(reference, temp, done);
            }
        }).failure(e -> {
            new File(temp.getDescriptor()).delete();
            files().onDownloadFailed(fileId);
        });
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Download) {
            download(((Download) message).reference);
        } else if (message instanceof CancelDownload) {
            cancelledDownloads.add(((CancelDownload) message).fileId);
        } else if (message instanceof CancelUpload) {
            cancelledUploads.add(((CancelUpload) message).rid);
        } else {
            super.onReceive(message);
        }
    }

    @Override
    public Promise onAsk(Object message) throws Exception {
        // Uploads come only through ask, since the caller needs the resulting FileReference.
        if (message instanceof Upload) {
            return upload((Upload) message);
        }
        return super.onAsk(message);
    }

    public static class Upload {
        final long rid;
        final String descriptor;
        final String fileName;

        public Upload(long rid, String descriptor, String fileName) {
            this.rid = rid;
            this.descriptor = descriptor;
            this.fileName = fileName;
        }
    }

    public static class Download {
        final FileReference reference;

        public Download(FileReference reference) {
            this.reference = reference;
        }
    }

    public static class CancelDownload {
        final long fileId;

        public CancelDownload(long fileId) {
            this.fileId = fileId;
        }
    }

    public static class CancelUpload {
        final long rid;

        public CancelUpload(long rid) {
            this.rid = rid;
        }
    }
}
