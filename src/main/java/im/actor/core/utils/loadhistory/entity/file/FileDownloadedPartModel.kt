/*
 * Converts a FileDownloadedPart record into this data class and back. `create` copies the file id
 * and block index in, and `shareModel` rebuilds the record.
 */
package im.actor.core.utils.loadhistory.entity.file

import im.actor.core.modules.file.entity.FileDownloadedPart

data class FileDownloadedPartModel(
        val fileId: Long,
        val blockIndex: Int
) {
    /**
     * Builds a new FileDownloadedPart on each read instead of holding one.
     */
    val shareModel: FileDownloadedPart
        get() = FileDownloadedPart(
                fileId,
                blockIndex
        )

    companion object {
        fun create(
                model: FileDownloadedPart
        ) = FileDownloadedPartModel(
                fileId = model.fileId,
                blockIndex = model.blockIndex
        )
    }
}
