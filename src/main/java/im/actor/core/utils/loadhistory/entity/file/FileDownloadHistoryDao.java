/*
 * Saves, reads and deletes one download record for each file id.
 */
package im.actor.core.utils.loadhistory.entity.file;

/**
 * Files being downloaded in parts.
 */
public interface FileDownloadHistoryDao {

    void insertOrUpdate(FileDownloadHistoryModel model);

    void delete(long fileId);

    FileDownloadHistoryModel get(long fileId);
}
