/*
 * Stores the showcase picked in a spinner on the banner edit fragment.
 */
package im.actor.core.modules.showcase.controller.settings

import android.view.View
import android.widget.AdapterView

import im.actor.core.modules.showcase.storage.ShowcaseModel

class NestedShowcaseSelectionListener(private val fragment: BannerItemEditFragment, private val showcaseOrphanList: List<ShowcaseModel>) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first entry stands for no nested showcase
        fragment.selectedNestedShowcase = if (position == 0) null else showcaseOrphanList[position - 1]
    }

    /**
     * Leaves the last selection as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
