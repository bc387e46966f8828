/*
 * Persistence contract for history-loading bookkeeping. It stores per-peer message load records,
 * selected by a LoadFilterModel, and uses them to handle gaps in fetched messages. It also keeps
 * per-file download history, status and downloaded parts.
 */
package im.actor.runtime;

import im.actor.core.entity.Message;
import im.actor.core.modules.file.entity.FileDownloadedPart;
import im.actor.core.modules.file.entity.FileDownloadingHistory;
import im.actor.core.modules.file.entity.FileDownloadingStatus;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.runtime.promise.Promise;

import java.util.List;

public interface LoadHistoryManagerRuntime {

    Promise<MessageLoadHistory> saveMessageLoadHistory(MessageLoadHistory messageLoadHistory);

    /**
     * Looks up one peer's record under the given filter, and the result arrives asynchronously
     * through the promise.
     */
    Promise<MessageLoadHistory> getMessageLoadHistory(long peerId, LoadFilterModel loadFilterModel);

    void deleteAllMessageLoadHistories(long peerId);

    void handleMessageGaps(MessageLoadHistory messageLoadHistory, List<Message> messages);

    void saveFileDownloadHistory(FileDownloadingHistory fileDownloadingHistory);

    FileDownloadingStatus getFileDownloadStatus(long fileId);

    void clearFileDownloadHistory(long fileId);

    void saveFileDownloadedPart(FileDownloadedPart filePart);
}
