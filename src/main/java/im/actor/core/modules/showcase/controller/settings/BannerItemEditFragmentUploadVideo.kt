/*
 * Uploads the given file as video media through the fragment, then closes the fragment's context
 * menu if it has one.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.MediaType
import java.io.File

internal class BannerItemEditFragmentUploadVideo(private val fragment: BannerItemEditFragment, private val file: File) {

    operator fun invoke() {
        fragment.uploadMedia(file, MediaType.video)
        fragment.contextMenu?.closeMenu()
    }
}
