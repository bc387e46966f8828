/*
 * Browses folders as a stack of ExplorerFragments and returns the picked file paths, saving them
 * to HistoryDatabase on return. Opening a folder pushes a new fragment onto the back stack, and a
 * back item pops it. Choosing a file either finishes at once in single-pick mode or adds the file
 * to a multi-selection.
 */
package im.actor.sdk.controllers.pickers.file

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.file.items.BackItem
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.util.HistoryDatabase
import im.actor.sdk.util.ViewUtils

class FilePickerViewBindingActivity : BasePickerViewBindingActivity() {

    override val welcomeFragment: Fragment = ExplorerFragment()

    override fun save() {
        HistoryDatabase.save(this, selectedItems)
    }

    override fun onFileItemClicked(item: ExplorerItem) {
        if (item is BackItem) {
            onBackPressed()
            return
        }

        if (item.isDirectory()) {
            val path = item.getPath()
            // The folder path reaches the new fragment through its path argument.
            val fragment = ExplorerFragment().apply { arguments = Bundle().apply { putString("path", path) } }
            supportFragmentManager.commit {
                setCustomAnimations(
                        R.animator.picker_fragment_explorer_enter,
                        R.animator.picker_fragment_explorer_exit,
                        R.animator.picker_fragment_explorer_return,
                        R.animator.picker_fragment_explorer_out)
                replace(R.id.pickerActivityContainerFL, fragment)
                // Each folder becomes a back-stack entry, so back returns to the previous folder's
                // fragment.
                addToBackStack(path)
            }
        } else if (selectItem(item) && (maxFileCount == null || maxFileCount == 1)) {
            returnResult()
        }
    }

    override fun onFileItemLongClicked(item: ExplorerItem): Boolean {
        if (!item.isDirectory() && switchableToMultiSelect) {
            // Long-pressing a file switches to unlimited multi-pick and reveals the counter bar;
            // from then on, clicking a file no longer finishes the activity.
            maxFileCount = Int.MAX_VALUE
            ViewUtils.zoomInView(binding.pickerActivityControllerLL)
        }
        return false
    }
}
