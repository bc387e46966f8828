/*
 * Lays out the first showcase as an optional slider row followed by one list row per category.
 * sliderCount is 1 only when there are slides. It shifts every category position by that amount,
 * and it picks the view type. Holders are told apart by their class when bound, which assumes each
 * view type creates its own holder class.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListViewHolder
import im.actor.core.modules.showcase.view.adapter.view.slider.OldViewSliderViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.databinding.ShowcaseOldViewSliderRowBinding

/**
 * The first showcase's content: its slider first (when it has slides), then its categories as
 * list rows.
 */
class OldViewRowAdapter(
    private val fragment: BaseShowcaseFragment<*>,
    private val slides: List<RowItemModel>,
    private val inlineMenu: List<RowModel>
) : RecyclerView.Adapter<ViewRowViewHolder>() {

    /**
     * Worked out on each call from the slides given at construction.
     */
    private val sliderCount get() = if (slides.isEmpty()) 0 else 1

    /**
     * View type 0 is the slider at position 0 when there are slides. Every other position is a
     * category.
     */
    override fun getItemViewType(position: Int): Int = if (position < sliderCount) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) OldViewSliderViewHolder(fragment, ShowcaseOldViewSliderRowBinding.inflate(inflater, parent, false))
        else ViewListViewHolder(fragment, ShowcaseCategoryItemBinding.inflate(inflater, parent, false))
    }

    /**
     * For example, slides with 2 categories give 3 rows. Without slides, the same 2 categories
     * give 2 rows.
     */
    override fun getItemCount(): Int = sliderCount + inlineMenu.size

    override fun onBindViewHolder(holder: ViewRowViewHolder, position: Int) {
        if (holder is OldViewSliderViewHolder) holder.bind(slides)
        else (holder as ViewListViewHolder).bind(inlineMenu[position - sliderCount])
    }
}
