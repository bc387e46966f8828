/*
 * Shows the last cell of the row editor and turns a tap into a new row. The tap builds one dialog
 * entry for a banner in each BannerGridType, then one for a slider in each type, then a single
 * list entry. The chosen index is mapped back to a type and passed to the matching EditRowAdapter
 * add method.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.add

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseNewRowBinding

/**
 * The editor's last cell: adds a banner or slider row of a chosen layout, or a list row.
 */
class EditAddRowViewHolder(private val adapter: EditRowAdapter, binding: ShowcaseNewRowBinding) :
    EditRowViewHolder(binding.root) {

    init {
        binding.showcaseNewRowTV.setText(R.string.showcase_add_row)
        binding.showcaseAddNewRowIB.setOnClickListener {
            val context = it.context
            val grids = BannerGridType.values()
            // The order of this list fixes the index ranges used in the click handler below.
            val items = grids.map { grid -> context.getString(R.string.showcase_add_banner_row, grid.name) } +
                    grids.map { grid -> context.getString(R.string.showcase_add_slider_row, grid.name) } +
                    context.getString(R.string.showcase_add_list_row)
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.showcase_add_row)
                .setItems(items.toTypedArray()) { _, which ->
                    when {
                        // If there were 3 grid types, which 0–2 adds a banner of grids[which], 3–5
                        // adds a slider of grids[which − 3], and 6, the last entry, adds a list.
                        which < grids.size -> adapter.addBanner(grids[which])
                        which < 2 * grids.size -> adapter.addSlider(grids[which - grids.size])
                        else -> adapter.addList()
                    }
                }
                .show()
        }
    }
}
