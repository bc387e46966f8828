/*
 * Screen for editing a showcase row's title and description and showing its items in a drag list.
 * On view creation it loads the row for the id in the activity intent, fills the text fields and
 * attaches an adapter that also listens to drag events. The next menu action writes the fields
 * back to the row, saves it through the module and closes the activity in the command's then
 * callback. A successful result from the username picker adds a new item to this row.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.list.page.EditListPageAdapter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListPageEditFragmentBinding

class ListEditFragment : BaseShowcaseFragment<ShowcaseListPageEditFragmentBinding>(true) {

    /**
     * Set only inside the coroutine started in onViewCreated; menu handling checks isInitialized
     * first, because the tap can come before the load finishes.
     */
    lateinit var rowModel: RowModel

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ShowcaseListPageEditFragmentBinding = ShowcaseListPageEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.showcase_edit_list)
        // Row id from the activity extra, or 0 when the extra is absent.
        val rowId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            rowModel = viewModel.getRow(requirePeer(), rowId)

            binding.showcaseTitleET.setText(rowModel.title)
            binding.showcaseDescET.setText(rowModel.desc)

            val adapter = EditListPageAdapter(this@ListEditFragment, rowModel)
            with (binding.showcaseEditListPageDragLV) {
                setLayoutManager(LinearLayoutManager(binding.root.context))
                setAdapter(adapter, false)
                setCanNotDragBelowBottomItem(true)
                setCanDragHorizontally(false)
                // The adapter gets the drag callbacks, so it is told when items are moved.
                setDragListListener(adapter)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Edit and delete from the shared form menu are hidden; only next is handled here.
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next && ::rowModel.isInitialized) {
            // Blank text is stored as null, so clearing a field clears the value instead of saving
            // spaces.
            rowModel.title = binding.showcaseTitleET.text.toString().ifBlank { null }
            rowModel.desc = binding.showcaseDescET.text.toString().ifBlank { null }

            execute(module.updateRow(requirePeer(), rowModel)).then {
                finishActivity()
            }
        }
        // Falls through to the base handler even after next has been handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((resultCode == Activity.RESULT_OK) && (requestCode == PICK_USERNAME)) {
            // The picker puts the found peer's unique id under result; a missing extra reads as 0.
            val username = data?.getLongExtra("result", 0)!!
            // Builds an item under this row's random id with the picked id in the sixth slot,
            // every other slot null or an empty list, and a fresh random id.
            module.addRowItem(requirePeer(), RowItem(rowModel.randomId,
                null, null, null, null,
                username,
                null, null, null, null, null,
                arrayListOf(), arrayListOf(), null, null), RandomUtils.nextRid())
        }
    }

    companion object {
        /**
         * Request code for the username picker, matched in onActivityResult.
         */
        const val PICK_USERNAME = 1
    }
}
