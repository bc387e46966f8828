/*
 * Fills the nested-showcase controls of a banner edit screen from the showcase whose parent is
 * this row item, offering the edit choice when such a showcase exists and the new choice
 * otherwise.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.R
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class BannerNestedShowcaseLoader(private val fragment: BannerItemEditFragment, private val item: RowItemModel) {

    /**
     * Suspends on the view model lookup, so it must be called from a coroutine, and it writes to
     * fragment.binding, so the view must exist by then.
     */
    suspend fun load() {
        val nestedShowcase = fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), item.randomId)
        if (nestedShowcase != null) {
            fragment.binding.showcaseNestedEditET.setText(nestedShowcase.title)
            fragment.binding.showcaseNestedEditRB.visible()
            fragment.binding.showcaseNestedRG.check(R.id.showcaseNestedEditRB)
        } else {
            fragment.binding.showcaseNestedEditRB.gone()
            fragment.binding.showcaseNestedRG.check(R.id.showcaseNestedNewRB)
        }
    }
}
