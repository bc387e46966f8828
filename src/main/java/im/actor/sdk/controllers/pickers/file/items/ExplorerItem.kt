package im.actor.sdk.controllers.pickers.file.items

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.databinding.PickerItemFileBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File

/**
 * A row of the file browser: a file or folder, or the way back up.
 */
abstract class ExplorerItem(val file: File?, private var selected: Boolean, val imageId: Int) {

    private var boundView: View? = null

    open fun getPath(): String = file?.path ?: ""

    open fun isDirectory(): Boolean = file?.isDirectory == true

    open fun getTitle(): String = file?.name ?: ""

    open fun getSubtitle(): String = ""

    /** Boxed, as the date comparator compares it. */
    fun getLastModified(): Long? = file?.lastModified() ?: 0L

    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    open fun bindData(view: View) {
        boundView = view
        val b = PickerItemFileBinding.bind(view)
        b.pickerItemTitleTV.text = getTitle()
        b.pickerItemSubtitleTV.text = getSubtitle()
        b.pickerItemImageIV.setImageResource(imageId)
        b.pickerItemCheckBoxCB.isChecked = selected
        if (isDirectory()) b.pickerItemCheckBoxCB.gone() else b.pickerItemCheckBoxCB.visible()
    }

    /** Shows the (changed) selection on the row it was bound to. */
    fun rebind() {
        boundView?.let { bindData(it) }
    }
}

open class FileItem(file: File, private val extension: String, selected: Boolean, imageId: Int) : ExplorerItem(file, selected, imageId) {
    override fun getSubtitle() = extension.uppercase() + "  " + (file!!.length() / 1024) + " KB"
}

class PictureItem(file: File, extension: String, selected: Boolean) : FileItem(file, extension, selected, R.drawable.picker_unknown)

class FolderItem(file: File, imageId: Int = R.drawable.picker_folder) : ExplorerItem(file, false, imageId) {
    override fun isDirectory() = true
}

/** The way up to the parent folder. */
class BackItem(parent: File) : ExplorerItem(parent, false, R.drawable.picker_folder) {
    override fun isDirectory() = true
    override fun getTitle() = ".."
}

