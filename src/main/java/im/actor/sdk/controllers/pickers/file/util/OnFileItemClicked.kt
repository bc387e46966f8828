/*
 * Row tap callbacks; the long tap returns whether it was handled.
 */
package im.actor.sdk.controllers.pickers.file.util

import im.actor.sdk.controllers.pickers.file.items.ExplorerItem

interface OnFileItemClicked {
    fun onFileItemClicked(item: ExplorerItem)
    fun onFileItemLongClicked(item: ExplorerItem): Boolean
}
