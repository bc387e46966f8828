/*
 * Lets the user create a showcase category or edit an existing one, depending on the long
 * "PARAM_1" extra read from the activity intent, where 0 means a new category. For a non-zero id,
 * onCreateView starts a main-thread coroutine that loads the category from the module, fills the
 * title and description fields and keeps it in model, and onDestroyView cancels that job. The
 * options menu's next item calls save, which updates model if it was loaded and otherwise adds a
 * new Category. The delete item asks for confirmation before deleting.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.storage.CategoryModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.KeyboardHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * fragment for category creation and editing
 */

class CategoryAddFragment : EntityFragment<ShowcaseModule>(messenger().showcaseModule, true) {

    lateinit var keyboardHelper: KeyboardHelper

    /**
     * Null until the load coroutine finds the category. save uses it to choose between updating
     * and adding, and the delete dialog does nothing while it is null.
     */
    var model: CategoryModel? = null
    /**
     * Stays 0 when the intent has no "PARAM_1" extra, which puts the fragment in create mode.
     */
    private var catId: Long = 0L
    private var loadJob: Job? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.showcase_add_category)
        catId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.showcase_settings_category_fragment, container, false)
        keyboardHelper = KeyboardHelper(requireActivity())

        // GlobalScope is not tied to the fragment's lifecycle, so the job is kept and cancelled in
        // onDestroyView. If getCategory returns null, the fields stay empty and model stays null,
        // so a later save adds a new category.
        if (catId != 0L) loadJob = GlobalScope.launch(Dispatchers.Main) {
            val category = module.getCategory(peer, catId)
            category?.let {
                model = it
                setTitle(it.title)
                view.findViewById<TextInputEditText>(R.id.showcaseCategoryTitleET).setText(it.title)
                if (it.description != null) {
                    view.findViewById<TextInputEditText>(R.id.showcaseCategoryDescriptionET).setText(it.description)
                }
            }
        }

        return view
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    // keyboard

    override fun onResume() {
        super.onResume()
        // The title field gets the keyboard on resume and loses it on pause. view!! assumes the
        // view still exists in both callbacks.
        keyboardHelper.setImeVisibility(view!!.findViewById<TextInputEditText>(R.id.showcaseCategoryTitleET), true)
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper.setImeVisibility(view!!.findViewById<TextInputEditText>(R.id.showcaseCategoryTitleET), false)
    }

    // options

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // A new category has nothing to delete, so the delete item is hidden when catId is 0.
        menu.findItem(R.id.delete).isVisible = !(catId == 0L)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.next -> {
                save()
                return true
            }
            // The dialog runs asynchronously, so this branch returns the superclass result instead
            // of true.
            R.id.delete -> delete()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        val catTitleField = view!!.findViewById<TextInputEditText>(R.id.showcaseCategoryTitleET)

        // validate the title
        if (!validate(catTitleField, R.string.entity_req_title)) {
            return
        }

        val catDescField = view!!.findViewById<TextInputEditText>(R.id.showcaseCategoryDescriptionET)
        // Any text that StringUtil.isNullOrEmpty accepts is saved as a null description.
        var desc: String? = catDescField.text.toString()
        if (StringUtil.isNullOrEmpty(desc)) {
            desc = null
        }

        // an existing category is updated, otherwise a new one is added
        model?.let {
            it.title = catTitleField.text.toString()
            it.description = desc
            // On update, the activity finishes only after the returned promise completes. The add
            // branch below finishes at once without waiting.
            module.updateCategory(peer, it).then {
                finishActivity()
            }
        } ?: run {
            module.addCategory(peer, Category(catTitleField.text.toString(), desc, JavaUtil.getSortKey(0)))
            finishActivity()
        }
    }

    private fun delete() {
        AlertDialog.Builder(activity!!)
                .setMessage(getString(R.string.showcase_alert_delete_category))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    val current = model ?: return@setPositiveButton
                    // Deletion goes through deleteMessages with the loaded category's randomId as
                    // the only id, and the activity then finishes.
                    module.deleteMessages(peer, longArrayOf(current.randomId))
                    finishActivity()
                }
                .show()
    }

}
