/*
 * Edits one slider row. The row id comes from the hosting activity's intent, and the row is loaded
 * through the view model. The title goes into a text field, and the slides go into a drag list
 * backed by EditSliderPageAdapter. The fetch runs in a coroutine, so rowModel and adapter stay
 * null until it finishes, and the menu handler and onResume check for that. Choosing Next copies
 * the title into rowModel, passes the row to module.updateRow, and finishes the activity in the
 * then callback.
 */
package im.actor.core.modules.showcase.controller.settings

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
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page.EditSliderPageAdapter
import im.actor.sdk.databinding.ShowcaseSliderPageEditFragmentBinding

class SliderPageEditFragment :
    BaseShowcaseFragment<ShowcaseSliderPageEditFragmentBinding>(true) {

    init {
        setTitle(im.actor.sdk.R.string.showcase_edit_slide)
    }

    var rowModel: RowModel? = null
    var adapter: EditSliderPageAdapter? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ShowcaseSliderPageEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the extra "PARAM_1" is missing, the id defaults to 0.
        val rowId: Long = requireActivity().intent.getLongExtra(
            "PARAM_1",
            0L
        )
        // The row fetch suspends inside this view-scoped coroutine, so the views below are filled
        // only after it returns.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            rowModel = viewModel.getRow(
                requirePeer(),
                rowId
            )

            binding.showcaseTitleET.setText(rowModel!!.title)

            val slider = Slider(
                rowModel!!,
            )
            // The same adapter also serves as the drag-list listener below, so drag events reach
            // it.
            adapter = EditSliderPageAdapter(this@SliderPageEditFragment, slider)

            binding.showcaseEditSliderPageDragLV.setLayoutManager(
                LinearLayoutManager(binding.root.context))
            binding.showcaseEditSliderPageDragLV.setAdapter(adapter, false)
            // Dragging is limited to vertical moves that stay above the bottom item.
            binding.showcaseEditSliderPageDragLV.setCanNotDragBelowBottomItem(true)
            binding.showcaseEditSliderPageDragLV.setCanDragHorizontally(false)
            binding.showcaseEditSliderPageDragLV.setDragListListener(adapter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(im.actor.sdk.R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            im.actor.sdk.R.id.next -> {
                // Does nothing if the row has not loaded yet.
                rowModel?.let { rowModel ->
                    // update row
                    binding.showcaseTitleET.text.toString().run {
                        // A blank title, such as "   ", is stored as null rather than as spaces.
                        rowModel.title = if (isBlank()) {
                            null
                        } else {
                            this
                        }
                    }

                    execute(
                        module.updateRow(
                            requirePeer(),
                            rowModel
                        )
                    ).then {
                        finishActivity()
                    }
                }
            }
        }
        // Always defers to super, so this handler never reports the Next item as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Redraws the slide list each time the screen resumes, so changes made to the slider
        // elsewhere show up; before the row loads, adapter is null and this is skipped.
        adapter?.notifyDataSetChanged()
    }
}
