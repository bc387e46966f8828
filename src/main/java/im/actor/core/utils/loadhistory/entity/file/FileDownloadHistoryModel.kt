/*
 * Converts a FileDownloadingHistory record into this data class and back. `create` copies the
 * three fields in, and `shareModel` builds a new record from them.
 */
package im.actor.core.utils.loadhistory.entity.file

import im.actor.core.modules.file.entity.FileDownloadingHistory

data class FileDownloadHistoryModel(
        val fileId: Long,
        val fileReference: String,
        val partsCount: Int,
) {
    /**
     * Builds a new FileDownloadingHistory on each read, so two reads give separate objects with
     * equal fields.
     */
    val shareModel: FileDownloadingHistory
        get() = FileDownloadingHistory(
                fileId,
                fileReference,
                partsCount
        )

    companion object {
        fun create(
                model: FileDownloadingHistory
        ) = FileDownloadHistoryModel(
                fileId = model.fileId,
                fileReference = model.fileReference,
                partsCount = model.partsCount
        )
    }
}
