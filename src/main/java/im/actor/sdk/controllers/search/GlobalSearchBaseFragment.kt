package im.actor.sdk.controllers.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.SearchEntity
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The search of the main screen: a search action in the toolbar; while it is open the chats and
 * contacts whose names match cover the screen, and a tap opens the chat.
 */
abstract class GlobalSearchBaseFragment : BaseFragment() {

    /**
     * The row that heads the results found on the server.
     */
    class SearchEntityHeader : SearchEntity(Peer.user(0), 0, null, "", null)

    private var results: RecyclerView? = null
    private var displayList: BindedDisplayList<SearchEntity>? = null
    private var adapter: SearchAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.setBackgroundColor(ActorStyle.getBackgroundColor(requireContext()))
        list.visibility = View.GONE
        results = list
        return list
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val item = menu.add(Menu.NONE, R.id.search, Menu.NONE, R.string.main_menu_search)
        item.setIcon(android.R.drawable.ic_menu_search)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        val searchView = SearchView(requireContext())
        item.actionView = searchView
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                openSearch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                closeSearch()
                return true
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = true
            override fun onQueryTextChange(newText: String): Boolean {
                search(newText)
                return true
            }
        })
    }

    private fun openSearch() {
        val list = messenger().buildSearchDisplayList(false)
        displayList = list
        adapter = SearchAdapter(requireContext(), list, object : OnItemClickedListener<SearchEntity> {
            override fun onClicked(item: SearchEntity) = this@GlobalSearchBaseFragment.onItemClicked(item)
        })
        // The adapter shows a snapshot of the list, taken again whenever the results change.
        list.addListener { adapter?.setSelectedFilterType(null) }
        results?.adapter = adapter
    }

    /**
     * Shows the chats and contacts whose names contain the query.
     */
    fun search(query: String) {
        val list = displayList ?: return
        // Rows are drawn for a query only (SearchHolder needs a non-empty one): none, no results.
        results?.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        if (query.isEmpty()) return
        adapter?.setQuery(query)
        list.initSearch(query.trim().lowercase(), false)
    }

    private fun closeSearch() {
        results?.visibility = View.GONE
        results?.adapter = null
        displayList?.dispose()
        displayList = null
        adapter = null
    }

    protected open fun onItemClicked(entity: SearchEntity) {
        startActivity(Intents.openDialog(entity.peer, false, requireActivity()))
    }
}
