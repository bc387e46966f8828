/*
 * Fills the showcase list from older content. With no slides and no inline menu it shows the
 * fragment's empty screen; otherwise it binds both lists to OldViewRowAdapter and reveals the
 * list. It changes the fragment's binding and view, so the fragment's view must already exist.
 */
package im.actor.core.modules.showcase.controller

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.OldViewRowAdapter
import im.actor.sdk.ActorStyle
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

internal suspend fun showOldShowcaseContent(fragment: ShowcaseFragment, slides: List<RowItemModel>, inlineMenu: List<RowModel>) {
    // Either list alone having items is enough to show the list rather than the empty screen.
    if (slides.isEmpty() && inlineMenu.isEmpty()) {
        fragment.binding.showcaseEmptyRootLL.visible()
        fragment.view?.setBackgroundColor(ActorStyle.getBackgroundVariantColor(fragment.context))
        fragment.binding.showcaseRV.gone()
    } else {
        fragment.binding.showcaseRV.layoutManager = LinearLayoutManager(fragment.requireContext())
        fragment.binding.showcaseRV.adapter = OldViewRowAdapter(fragment, slides, inlineMenu)
        fragment.showRVIfPossible()
        fragment.binding.showcaseEmptyRootLL.gone()
        // Resource 0 removes the background colour an earlier empty state may have set.
        fragment.view?.setBackgroundResource(0)
    }
}
