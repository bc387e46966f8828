/*
 * Shows one showcase category: it reads the category id from the activity intent, shows the row's
 * title and optional description, and fills the item list from the view model's live data. It
 * opens as a root screen with the up arrow, as set up by the base class.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.view.adapter.ListAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseCategoryDetailBinding
import im.actor.sdk.util.gone

class ListDetailFragment : BaseShowcaseFragment<ShowcaseCategoryDetailBinding>(true) {

    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseCategoryDetailBinding {
        return ShowcaseCategoryDetailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra gives id 0.
        val categoryId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        viewModel.getRowLive(requirePeer(), categoryId).observe(viewLifecycleOwner) { row ->
            row ?: return@observe
            setTitle(row.title)
            if (row.desc != null) {
                binding.showcaseCategoryDescriptionTV.text = row.desc
                binding.showcaseCategoryDescriptionTV.visibility = View.VISIBLE
            } else {
                binding.showcaseCategoryDescriptionTV.gone()
            }
        }
        viewModel.getRowItemsLive(requirePeer(), categoryId).observe(viewLifecycleOwner) { items ->
            binding.showcaseCategoryItems.adapter = ListAdapter(this, items as List<RowItemModel>)
        }
        // Scrolls to the top right away, before either observer has delivered data.
        binding.showcaseCategorySV.smoothScrollTo(0, 0)
    }

}
