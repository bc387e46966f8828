/*
 * Uploads the given file as generic file media through the fragment, then closes its context menu
 * if present.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.MediaType
import java.io.File

internal class BannerItemEditFragmentUploadFile(private val fragment: BannerItemEditFragment, private val file: File) {

    operator fun invoke() {
        fragment.uploadMedia(file, MediaType.file)
        fragment.contextMenu?.closeMenu()
    }

}
