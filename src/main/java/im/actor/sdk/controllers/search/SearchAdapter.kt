/*
 * Feeds search results from a bound display list into a RecyclerView through a filtered copy,
 * which setSelectedFilterType rebuilds by group type and which every count, view-type and bind
 * call reads. setQuery only stores the text handed to each holder for highlighting and redraws the
 * rows without filtering them again. Rows that are GlobalSearchBaseFragment.SearchEntityHeader get
 * view type 1 and a SearchHolderEx that shows a fixed header, and all other rows use SearchHolder.
 * A row's group type comes from the entity itself or, for group peers, from the messenger's group
 * view model.
 */
package im.actor.sdk.controllers.search

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.view.adapters.OnItemClickedListener

class SearchAdapter(private val context: Context, private val displayList: BindedDisplayList<SearchEntity>, private val onItemClickedListener: OnItemClickedListener<SearchEntity>) :
    RecyclerView.Adapter<SearchHolder>() {

    /**
     * Passed unchanged to every bind call, so a new query takes effect only after the full redraw
     * below.
     */
    private var query: String? = null

    fun setQuery(query: String) {
        this.query = query
        notifyDataSetChanged()
    }

    private var groupType: GroupType? = null
    /**
     * A snapshot of the display list, taken here at construction or by the last
     * setSelectedFilterType call; later changes to displayList.list are not seen until that method
     * runs again.
     */
    private var filteredList: List<SearchEntity> = displayList.list

    fun setSelectedFilterType(groupType: GroupType?) {
        this.groupType = groupType
        // Entries with peer id 0 are never filtered out
        filteredList = if (groupType != null) {
            displayList.list.filter {
                if (it.peer.peerId != 0) {
                    return@filter this.getGroupType(it) == groupType
                } else {
                    return@filter true
                }
            }
        } else {
            displayList.list.filter {
                if (it.peer.peerId != 0) {
                    // With no filter selected, showcase and note groups are hidden: a NOTE group
                    // row is listed only when NOTE itself is selected.
                    return@filter this.getGroupType(it) !in arrayOf(GroupType.SHOWCASE, GroupType.NOTE)
                } else {
                    return@filter true
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Prefers the type stored on the entity; otherwise a private peer gives OTHER, a group peer
     * gives its GroupVM's type, and any other peer type gives OTHER.
     */
    fun getGroupType(searchEntity: SearchEntity): GroupType {
        if (searchEntity.groupType != null) {
            return searchEntity.groupType!!
        } else {
            val peer = searchEntity.peer

            if (peer.peerType == PeerType.PRIVATE) {
                return GroupType.OTHER

            } else if (peer.peerType == PeerType.GROUP) {
                return (ActorSDKMessenger.groups().get(peer.peerId) as GroupVM).groupType
            }
            return GroupType.OTHER
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only header entries get type 1, which onCreateViewHolder maps to SearchHolderEx.
        return if (filteredList[position] is GlobalSearchBaseFragment.SearchEntityHeader) 1 else super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        return if (viewType == 1) SearchHolderEx(context, parent, onItemClickedListener) else SearchHolder(context, parent, onItemClickedListener)
    }

    override fun onBindViewHolder(dialogHolder: SearchHolder, index: Int) {
        // isLast is true only for the final row, which tells the holder to hide its divider.
        dialogHolder.bind(filteredList[index], query, index == itemCount - 1)
    }

    // Header row shown above global search results
    inner class SearchHolderEx(context: Context, parent: ViewGroup, clickedListener: OnItemClickedListener<SearchEntity>) :
        SearchHolder(context, parent, clickedListener) {
        init {
            binding.root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            binding.searchHolderAvatarAV.gone()
            binding.searchHolderContentLL.gone()

            val textView = TextView(context)
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView.setPadding(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))
            textView.typeface = Fonts.light()
            textView.setBackgroundColor(ActorStyle.getDividerColor(context))
            textView.setText(R.string.main_search_global_header)
            // Clearing the listener makes the header row not clickable.
            binding.root.setOnClickListener(null)
            binding.root.addView(textView)
        }

        /**
         * Left empty so that SearchHolder.bind never re-shows the avatar and content views hidden
         * in init.
         */
        override fun bind(entity: SearchEntity, query: String?, isLast: Boolean) {}
    }
}
