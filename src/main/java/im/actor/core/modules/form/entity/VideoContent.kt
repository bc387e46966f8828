/*
 * Metadata for a video, with the same fields as PhotoContent plus a duration: file id, access
 * hash, name, size, width, height and a fast thumbnail with its own dimensions.
 */
package im.actor.core.modules.form.entity

data class VideoContent(var id: Long,
                             var accessHash: Long,
                             var fileName: String,
                             var fileSize: Long,
                             var width: Long,
                             var height: Long,
                             var duration: Long,
                             var fastThumb: String,
                             var fastThumbWidth: Long,
                             var fastThumbHeight: Long
)
