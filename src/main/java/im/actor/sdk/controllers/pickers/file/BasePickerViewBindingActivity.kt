/*
 * Shared base for file-picker screens that keeps the list of selected paths, enforces a count
 * limit and a per-file size limit, and returns the list to the caller. onCreate reads the limits
 * from the intent and the brand config, then shows the subclass's welcomeFragment. Subclasses
 * route item clicks to selectItem, which toggles the selection and refreshes the counter bar.
 * returnResult puts the paths into the result, calls the subclass's save, then finishes.
 */
package im.actor.sdk.controllers.pickers.file

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.util.OnFileItemClicked
import im.actor.sdk.databinding.PickerActivityPickerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ViewUtils
import java.io.File
import kotlin.math.min

abstract class BasePickerViewBindingActivity : BaseViewBindingActivity<PickerActivityPickerBinding>(), OnFileItemClicked {

    /**
     * Null (extra absent) or 1 means single pick, which hides the counter bar; 0 turns off the
     * count check in selectItem.
     */
    protected var maxFileCount: Int? = null
    protected var switchableToMultiSelect = false
    protected var fileSizeLimit: Long? = null
    /**
     * Paths in the order they were chosen; selectItem toggles membership, so a path is never added
     * twice.
     */
    protected var selectedItems: ArrayList<String> = ArrayList()

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): PickerActivityPickerBinding {
        return PickerActivityPickerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        maxFileCount = if (intent.hasExtra(MAX_FILE_COUNT)) intent.getIntExtra(MAX_FILE_COUNT, 1) else null
        // Switching to multi-select is only possible while in single-pick mode
        switchableToMultiSelect = intent.getBooleanExtra(SWITCHABLE_TO_MULTI_SELECT, false) && (maxFileCount == null || maxFileCount == 1)
        fileSizeLimit = ActorSDKMessenger.messenger().getBrandConfigModule().getBrandConfig()?.getMaxFileSize()
        // The stricter of the two limits wins: a brand limit of 100 MB and an extra of 10 MB give
        // 10 MB. With no brand limit, the extra is used as it is.
        if (intent.hasExtra(FILE_SIZE_LIMIT)) fileSizeLimit = if (fileSizeLimit != null) min(fileSizeLimit!!, intent.getLongExtra(FILE_SIZE_LIMIT, 0)) else intent.getLongExtra(FILE_SIZE_LIMIT, 0)

        // The fragment is added only on a first start; after recreation the fragment manager
        // restores the existing one, so adding it again would put a second copy in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.animator.picker_fragment_explorer_welcome_enter,
                        R.animator.picker_fragment_explorer_welcome_exit)
                .add(R.id.pickerActivityContainerFL, welcomeFragment)
                .commit()

        binding.pickerActivityControllerLL.visibility = if (maxFileCount == null || maxFileCount == 1) View.GONE else View.VISIBLE
        binding.pickerActivitySelectCL.setOnClickListener { returnResult() }
        binding.pickerActivityCancelTV.setOnClickListener { finish() }
    }

    protected fun returnResult() {
        val result = Intent()
        // The selected paths go back as a string list under the picked key.
        result.putExtra("picked", selectedItems)
        setResult(RESULT_OK, result)
        // save sees the final selection before the activity finishes.
        save()
        finish()
    }

    /**
     * Toggles one path and returns true only when the path ends up selected; false means it was
     * deselected or the add was refused.
     */
    fun selectItem(path: String): Boolean {
        val select = !selectedItems.contains(path)
        if (select) {
            // With maxFileCount 3 and three paths already chosen, a fourth is refused with a toast
            // and the selection is unchanged.
            if (maxFileCount != null && maxFileCount != 0 && selectedItems.size >= maxFileCount!!) {
                toast(getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount!!)))
                return false
            }
            if (fileSizeLimit != null) {
                val file = File(path)
                // File.length returns 0 for a path that does not exist, so such a path never fails
                // this check.
                if (file.length() > fileSizeLimit!!) {
                    toast(LayoutUtil.getMaxFileSizeLimitError(this, fileSizeLimit!!))
                    return false
                }
            }
            selectedItems.add(path)
        } else {
            selectedItems.remove(path)
        }
        // Refused adds return before this line, so the counter refreshes only on a real change.
        updateCounter()
        return select
    }

    /**
     * Same toggle, and it also marks the item; the item is rebound only when maxFileCount is set
     * to something other than 1.
     */
    fun selectItem(item: ExplorerItem): Boolean {
        val select = selectItem(item.getPath())
        item.setSelected(select)
        if (maxFileCount != null && maxFileCount != 1) item.rebind()
        return select
    }

    fun updateCounter() {
        binding.pickerActivityCounter.apply {
            text = LayoutUtil.formatNumber(selectedItems.size)
            if (selectedItems.isEmpty()) ViewUtils.zoomOutView(this) else ViewUtils.zoomInView(this)
        }
        binding.pickerActivitySelectCL.apply {
            // An empty selection disables and dims the select button, so returnResult cannot be
            // reached from it while nothing is chosen.
            isEnabled = selectedItems.isNotEmpty()
            alpha = if (selectedItems.isEmpty()) 0.5f else 1f
        }
    }

    fun isSelected(path: String): Boolean {
        return selectedItems.contains(path)
    }

    fun isSelected(file: File): Boolean {
        return isSelected(file.path)
    }

    protected abstract fun save()

    protected abstract val welcomeFragment: Fragment

    companion object {
        const val MAX_FILE_COUNT = "maxFileCount"
        const val SWITCHABLE_TO_MULTI_SELECT = "switchableToMultiSelect"
        const val FILE_SIZE_LIMIT = "fileSizeLimit"
    }
}
