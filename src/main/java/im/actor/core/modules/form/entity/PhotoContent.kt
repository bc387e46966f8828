/*
 * Metadata for a photo: file id, access hash, name and size, width and height, plus a fast
 * thumbnail with its own width and height.
 */
package im.actor.core.modules.form.entity

data class PhotoContent(var id: Long,
                             var accessHash: Long,
                             var fileName: String,
                             var fileSize: Long,
                             var width: Long,
                             var height: Long,
                             var fastThumb: String,
                             var fastThumbWidth: Long,
                             var fastThumbHeight: Long
)
