/*
 * Hides the other menu items while the search item is expanded and restores exactly those on
 * collapse, showing or hiding the fragment's search along with it.
 */
package im.actor.core.modules.chats.controller

import android.view.Menu
import android.view.MenuItem

class SearchMenuExpandListener(private val menu: Menu, private val fragment: BaseChatFragment<*, *>) :
    MenuItem.OnActionExpandListener {

    val visibleItems = ArrayList<MenuItem>()

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Forgets items hidden by an earlier expand.
        visibleItems.clear()
        for (idx in 0 until menu.size()) {
            val menuItem = menu.getItem(idx)
            // Items already hidden, and the search item, are skipped, so collapse never reveals an
            // item that was hidden before expanding.
            if (menuItem.isVisible && menuItem != fragment.searchMenuItem) {
                menuItem.isVisible = false
                visibleItems.add(menuItem)
            }
        }
        fragment.showSearch()
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        for (idx in 0 until menu.size()) {
            val menuItem = menu.getItem(idx)
            if (visibleItems.contains(menuItem)) {
                menuItem.isVisible = true
            }
        }
        // Cleared so a later collapse cannot show these items again.
        visibleItems.clear()

        fragment.hideSearch()
        return true
    }
}
