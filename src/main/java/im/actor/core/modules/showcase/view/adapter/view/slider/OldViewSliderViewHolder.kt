/*
 * Renders a placeholder row for the old slider format. bind ignores the given items and only fills
 * the empty-state text from the fragment's string resources, so the fragment must be attached.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseOldViewSliderRowBinding

class OldViewSliderViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseOldViewSliderRowBinding
) : ViewRowViewHolder(binding.root) {

    fun bind(rowItems: List<RowItemModel>) {
        binding.tvShowEmpty.text =
            fragment.getString(R.string.showcase_not_support_old_showcase)
    }
}
