/*
 * Runs a debounced search over a project group's tasks and shows the hits as read-only board
 * columns, one per task list. Each change to the toolbar SearchView text reposts a single runnable
 * after SEARCH_DELAY. When it fires, it queries the project module, may drop confidential tasks,
 * and keeps only the task lists that hold a result. onCollectionChanged then rebuilds the
 * BoardView through addList, and setUIonResultChanged picks between the hint, empty and board
 * views. showSearch and hideSearch flip isSearchVisible, which the runnable checks. hideSearch
 * also cancels pending work and clears all results.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import im.actor.core.entity.Peer
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ProjectBoardListHeaderBinding
import im.actor.sdk.databinding.ProjectSearchFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectSearchFragment: BaseViewBindingFragment<ProjectSearchFragmentBinding>() {

    private var searchView: SearchView? = null
    /**
     * Set only by showSearch and hideSearch; a debounced runnable that fires while this is false
     * does nothing.
     */
    private var isSearchVisible: Boolean = false
    private var searchMenuItem: MenuItem? = null
    /**
     * The trimmed query is captured when the runnable runs, not when the key is typed, and is
     * reset to null by hideSearch.
     */
    private var searchQuery: String? = null
    var searchHandler: Handler? = null
    /**
     * Only the latest runnable is kept, so each text change can cancel the one before it.
     */
    var searchRunnable: Runnable? = null
    private lateinit var peer: Peer
    /**
     * Copied from the group in onCreate; when true the confidential filter runs, and the value is
     * passed to every column's ItemAdapter.
     */
    var isNotificationTextHidden: Boolean = false
    var isAdmin: Boolean = false
    /**
     * Holds only the lists that contain at least one task from resultTaskItems, in the order
     * getAllTaskList returns them.
     */
    private var resultListModels: List<TaskListModel> = emptyList()
    private var resultTaskItems: List<TaskModel> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        setUnbindOnPause(true)

        // The peer comes from the activity intent's "chat_peer" extra, which defaults to 0 when
        // absent.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))

        // Both flags are read once here, so later changes to the group are not seen by this
        // fragment.
        with(groups().get(peer.peerId)) {
            this@ProjectSearchFragment.isNotificationTextHidden = this.isNotificationTextHidden.get()
            this@ProjectSearchFragment.isAdmin = this.isCanEditAdmins.get()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectSearchFragmentBinding {
        return ProjectSearchFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.gone()
        binding.projectSearchHintTV.gone()
        binding.projectSearchEmptyTV.gone()

        binding.projectSearchBV.apply {
            setBoardEdge(Screen.dp(32f))
            setColumnSpacing(Screen.dp(16f))
            // Each column is the screen width minus 80dp, leaving part of the neighbouring columns
            // visible; dragging is off because results are only viewed.
            setColumnWidth(Screen.getWidth() - Screen.dp(80f))
            setDragEnabled(false)
            setSnapToColumnsWhenScrolling(true)
            setCustomColumnDragItem(HomeFragment.MyColumnDragItem(requireActivity()))
            setSnapToColumnInLandscape(false)
            setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.chat_search_menu, menu)
        searchMenuItem = menu.findItem(R.id.search)
        // The cast throws if the menu's search item has no SearchView action view.
        searchView = searchMenuItem!!.actionView as SearchView

        searchMenuItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                showSearch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                hideSearch()
                return true
            }
        })
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // which runs the debounced search.
        searchHandler = Handler()

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Debounce: typing "abc" quickly posts three runnables, but each removes the
                // previous one, so only the last runs 250 ms after the final keystroke.
                if (searchRunnable != null) {
                    searchHandler?.removeCallbacks(searchRunnable!!)
                }

                searchRunnable = Runnable {
                    searchQuery = query?.trim()
                    // Skips the work if the search was closed while the runnable was waiting.
                    if (isSearchVisible) {
                        if (searchQuery.isNullOrBlank()) {
                            binding.projectSearchBV.clearBoard()
                            setUIonResultChanged()
                        } else {
                                // The coroutine is scoped to the view lifecycle, so it is
                                // cancelled if the view is destroyed before the query finishes.
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                    val module = messenger().projectModule
                                    // The task-number search is used only when the peer's special
                                    // fields include "taskNum"; otherwise only title and
                                    // description are matched.
                                    resultTaskItems = if (!module.getSpecialFields(peer)
                                            .contains("taskNum")
                                    ) {
                                        module.getTasksByTitleAndDesc(peer, searchQuery!!)
                                    } else {
                                        module.getTasksByTitleAndDescAndTaskNumber(
                                            peer,
                                            searchQuery!!
                                        )
                                    }
                                    // Drop confidential tasks the current user is not involved in
                                    if (isNotificationTextHidden) {
                                        // A task is removed only when all of these hold: the user
                                        // is not admin, the task is confidential, the user is not
                                        // its sender, the user is not in supervisorIds (split on
                                        // ", "), and the user is not a member. For example,
                                        // supervisorIds "5, 9" with myUid 9 keeps the task. A null
                                        // value becomes "" and matches no id.
                                        resultTaskItems = resultTaskItems.filter {
                                            !(!isAdmin &&
                                                    it.isConfidential == true &&
                                                    myUid() != it.sender_user_id &&
                                                    !(it.supervisorIds ?: "").split(", ")
                                                        .contains(myUid().toString())
                                                    &&
                                                    (!it.memberUserIdsList.contains(myUid())
                                                            ))
                                        }
                                    }

                                    val listIds = resultTaskItems.map { it.listId }.distinct()
                                    resultListModels = module.getAllTaskList(peer)
                                        .filter { listIds.contains(it.randomId) }

                                    // The board is rebuilt before the visibility switch, so the
                                    // board is already filled when it becomes visible.
                                    onCollectionChanged()

                                    setUIonResultChanged()
                            }
                        }
                    }
                }

                // Returning false leaves the SearchView's default handling in place.
                searchHandler?.postDelayed(searchRunnable!!, SEARCH_DELAY)
                return false
            }
        })
    }

    /**
     * There are three states: a blank query shows the hint, a query with no hits shows the empty
     * text, and any hits show the board.
     */
    private fun setUIonResultChanged() {
        if (!searchQuery.isNullOrBlank()) {
            if (resultTaskItems.isEmpty()) {
                goneView(binding.projectSearchHintTV, false)
                goneView(binding.projectSearchBV, false)
                showView(binding.projectSearchEmptyTV, false)
            } else {
                goneView(binding.projectSearchHintTV, false)
                goneView(binding.projectSearchEmptyTV, false)
                showView(binding.projectSearchBV, false)
            }
        } else {
            showView(binding.projectSearchHintTV, false)
            goneView(binding.projectSearchEmptyTV, false)
            goneView(binding.projectSearchBV, false)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        hideSearch()
    }

    fun hideSearch() {
        // The guard keeps this idempotent. isSearchVisible is cleared before collapseActionView,
        // so the collapse listener calling back into hideSearch returns at once.
        if (isSearchVisible == false) return
        if (searchRunnable != null) {
            searchHandler?.removeCallbacks(searchRunnable!!)
        }
        isSearchVisible = false
        binding.projectSearchBV.clearBoard()

        searchQuery = null
        resultTaskItems = emptyList()
        resultListModels = emptyList()

        goneView(binding.projectSearchRootFL, false)

        if (searchMenuItem?.isActionViewExpanded == true) {
            searchMenuItem?.collapseActionView()
        }
    }

    fun showSearch() {
        // Previous results need no clearing here, because hideSearch already emptied them.
        if (isSearchVisible) return
        isSearchVisible = true

        showView(binding.projectSearchHintTV, false)
        goneView(binding.projectSearchEmptyTV, false)

        showView(binding.projectSearchRootFL, false)
    }

    fun onCollectionChanged() {
        // Column positions match indexes in resultListModels, which addList relies on when it
        // calls getRecyclerView(index) and getHeaderView(index).
        binding.projectSearchBV.clearBoard()
        resultListModels.forEachIndexed { index, listModel ->
            addList(index, listModel)
        }

        // In RTL layouts the board scrolls to the last column once it has had time to lay out. The
        // view may be unbound by then, and the search closed (board cleared), so the board's own
        // column count is read when the scroll runs.
        if (LayoutUtil.isRTL() && resultListModels.isNotEmpty()) {
            binding.projectSearchBV.postDelayed({
                if (isViewBounded && binding.projectSearchBV.columnCount > 0) {
                    binding.projectSearchBV.scrollToColumn(
                        binding.projectSearchBV.columnCount - 1,
                        true
                    )
                }
            }, 250L)
        }
    }

    private fun addList(index: Int, list: TaskListModel) {
        // A fresh adapter is created for each column, with a ProjectFilter scoped to this peer's
        // id.
        val adapter = ItemAdapter(
            peer,
            requireActivity(),
            ProjectModule.ProjectFilter(peer.peerId),
            setOf(),
            false,
            false,
            isNotificationTextHidden,
            isAdmin,
            null
        )

        val headerBinding = ProjectBoardListHeaderBinding.inflate(layoutInflater)
        // These are the result tasks belonging to this list, in the order the search returned
        // them.
        val listItems = resultTaskItems.filter {
            list.randomId == it.listId
        }.toList()

        headerBinding.root.tag = list
        headerBinding.title.text = list.title
        headerBinding.progress.bind(listItems)

        binding.projectSearchBV.addColumn(
            ColumnProperties.Builder.newBuilder(adapter)
                .setHasFixedItemSize(false)
                .setHeader(headerBinding.root)
                .setColumnDragView(headerBinding.root)
                .build()
        )

        // The 128dp bottom padding with clipToPadding off lets the last cards scroll up away from
        // the bottom edge.
        binding.projectSearchBV.getRecyclerView(index).setPadding(
            0,
            0,
            0,
            Screen.dp(128f)
        )
        binding.projectSearchBV.getRecyclerView(index).clipToPadding = false
        binding.projectSearchBV.getRecyclerView(index)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Starting to drag a column's list clears the SearchView focus while search is
                    // open.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isSearchVisible) {
                        searchView?.clearFocus()
                    }
                }
            })

        // The cast throws if the header's layout params are not LinearLayout.LayoutParams.
        headerBinding.root.layoutParams = (headerBinding.root.layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(Screen.dp(0f), Screen.dp(8f), Screen.dp(0f), Screen.dp(0f))
        }
        // Headers are disabled and their option icon is hidden, so list actions are not offered
        // from search results.
        headerBinding.root.isEnabled = false
        headerBinding.projectListHeaderOptionIV.gone()
        adapter.setItemList(listItems)
        // The counter is updated only when a column exists at this index.
        if (binding.projectSearchBV.getColumnCount() != 0 && index < binding.projectSearchBV.getColumnCount()) {
            updateTaskCounter(index, listItems)
        }
    }

    private fun updateTaskCounter(index: Int, listItems: List<TaskModel>) {
        try {
            // The header view is rebound from the board by index, then its progress and count are
            // refreshed. An empty list hides the counter, and an out-of-range index is caught and
            // only logged.
            val headerBinding = ProjectBoardListHeaderBinding.bind(
                binding.projectSearchBV.getHeaderView(index)
            )
            headerBinding.progress.bind(listItems)

            if (listItems.isNotEmpty()) {
                headerBinding.taskCounter.text = LayoutUtil.formatNumber(listItems.size)
                headerBinding.taskCounter.visible()
            } else {
                headerBinding.taskCounter.gone()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * This is the debounce for query text changes in milliseconds; the RTL scroll in
         * onCollectionChanged uses its own 250 ms delay.
         */
        private const val SEARCH_DELAY = 250L
    }
}
