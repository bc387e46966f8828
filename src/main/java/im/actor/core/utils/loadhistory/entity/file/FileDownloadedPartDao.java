package im.actor.core.utils.loadhistory.entity.file;

import java.util.List;

/**
 * The parts of files already downloaded.
 */
public interface FileDownloadedPartDao {

    void insertOrUpdate(FileDownloadedPartModel model);

    void delete(long fileId);

    List<FileDownloadedPartModel> get(long fileId);
}
