/*
 * A RecyclerView adapter that pages through a group's member list from the messenger and lets the
 * user tick members, recording the picked user ids. Binding a row near the tail calls loadMore,
 * which requests LIMIT members from the cursor in nextMembers and appends them. loadInProgress
 * stops overlapping requests, and a null cursor sets loadedToEnd. The selection list is shared by
 * the row checkboxes, selectAll and unSelectAll, and each change is reported through
 * onSelectionSizeChanged. Call initLoad first to set the loading callback and fetch the first
 * page.
 */
package im.actor.sdk.util.picker

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.GroupMemberPickerAdapterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class GroupMemberPickerAdapter(
    private val groupId: Int,
    private var ownerId: Int?,
    private val filterMine: Boolean = false,
    private var onSelectionSizeChanged: (Int) -> Unit,
) : RecyclerView.Adapter<GroupMemberPickerAdapter.MemberPickerViewHolder>() {

    /**
     * Binding any of the last LOAD_GAP rows prefetches the next page; with 20 rows loaded, binding
     * position 10 or higher calls loadMore.
     */
    private val LOAD_GAP = 10
    private val LIMIT = 20
    private val members = ArrayList<GroupMember>()
    /**
     * Paging cursor returned by loadMembers and passed back unchanged for the next page; null
     * requests the first page, and a null reply means there are no more pages.
     */
    private var nextMembers: ByteArray? = null
    private var loadInProgress = false
    var loadedToEnd = false
    private var callback: LoadingCallback? = null
    /**
     * Holds member uids, not adapter positions, so entries stay valid when more pages are
     * appended.
     */
    private var selection = ArrayList<Int>()

    private fun getItem(position: Int): GroupMember {
        return members[position]
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPickerViewHolder {
        return MemberPickerViewHolder(GroupMemberPickerAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MemberPickerViewHolder, position: Int) {
        holder.bind(getItem(position))

        if (position >= itemCount - LOAD_GAP) loadMore()
    }

    private fun loadMore(loadAll: Boolean = false, loadAllCallBack: (() -> Unit)? = null) {
        // Many rows bound in a row would each trigger a request; this guard collapses them into
        // one, and it returns without calling loadAllCallBack.
        if (loadInProgress || loadedToEnd) return
        loadInProgress = true
        callback?.onLoading()
        ActorSDKMessenger
            .messenger()
            .loadMembers(groupId, LIMIT, nextMembers, null)
            .then {
                callback?.onLoaded()
                nextMembers = it.next
                // A missing next cursor in the reply is the only signal that the last page has
                // arrived.
                loadedToEnd = nextMembers == null
                loadInProgress = false
                // Pages are appended in server order, without clearing or sorting, and the
                // filterMine filter applies on this path.
                setMembers(it.members, clear = false, sort = false)
                if (loadedToEnd)
                    // On the last page, onLoadedToEnd fires first, then the loadAll continuation
                    // runs.
                    callback?.onLoadedToEnd().also { if (loadAll) loadAllCallBack?.let { it() } }
                else {
                    // In loadAll mode each finished page starts the next request, so pages load
                    // one after another until the cursor is null.
                    if (loadAll) loadMore(true, loadAllCallBack)
                }
            }
            .failure {
                // On failure the cursor and loadedToEnd are left as they were, so the next bind
                // near the tail retries the same page.
                loadInProgress = false
                callback?.onLoaded()
            }
    }

    private fun setMembers(members: Collection<GroupMember>) {
        setMembers(members, true, true)
    }

    /**
     * Only the non-sorting branch drops the current user; the sorting branch adds every member it
     * is given.
     */
    private fun setMembers(members: Collection<GroupMember>, clear: Boolean, sort: Boolean) {
        if (clear) this.members.clear()
        if (sort) {
            // Administrators first, then by complete name
            this.members.addAll(members.toTypedArray().apply {
                // Administrators come before non-administrators, and members of the same rank are
                // ordered by String.compareTo on complete names, which is case-sensitive: "Zed"
                // sorts before "adam".
                sortWith { lhs, rhs ->
                    if (lhs.isAdministrator && !rhs.isAdministrator) return@sortWith -1
                    if (rhs.isAdministrator && !lhs.isAdministrator) return@sortWith 1

                    val l = users()[lhs.uid].completeName.get()
                    val r = users()[rhs.uid].completeName.get()

                    l.compareTo(r)
                }
            })
        } else {
            if (filterMine) {
                this.members.addAll(members.filter { it.uid != myUid() })
            } else {
                this.members.addAll(members)
            }
        }
        // Redraws the whole list, because the number of appended rows is not tracked.
        notifyDataSetChanged()
    }

    /**
     * Resets the list and the loading flags and then requests a page; the selection is left as it
     * is.
     */
    fun initLoad(callback: LoadingCallback?) {
        this.callback = callback
        loadedToEnd = false
        loadInProgress = false
        members.clear()
        loadMore()
    }

    /**
     * Returns the live list, so any change the caller makes alters the adapter's selection
     * directly.
     */
    fun getSelection(): ArrayList<Int> = selection
    fun setSelection(selection: List<Int>?) {
        // Copies the input so later changes to the caller's list do not reach the adapter.
        this.selection = if (selection == null) ArrayList() else ArrayList(selection)
    }

    /**
     * If members are still unloaded, it loads every remaining page and then calls itself again,
     * which now takes the else branch. The selection is then replaced with the uid of each loaded
     * member.
     */
    fun selectAll(): Promise<Unit> {
        return Promise<Unit> { promise ->
            if (!loadedToEnd) {
                loadMore(loadAll = true) {
                    selectAll().pipeTo(promise)
                }
            } else {
                selection.clear()
                selection.addAll(members.map { it.uid })
                // The promise resolves before the size listener runs and the list refreshes.
                promise.result(null)
                onSelectionSizeChanged(selection.size)
                notifyDataSetChanged()
            }
        }
    }

    fun unSelectAll() {
        selection.clear()
        onSelectionSizeChanged(selection.size)
        notifyDataSetChanged()
    }


    /**
     * The three badge drawables are built for each holder and mutated, so tinting one does not
     * change the shared drawable state of the others.
     */
    inner class MemberPickerViewHolder(private val groupMemberPickerAdapterBinding: GroupMemberPickerAdapterBinding) :
        RecyclerView.ViewHolder(groupMemberPickerAdapterBinding.root) {
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable


        init {
            groupMemberPickerAdapterBinding.avatar.init(Screen.dp(32f), 16f)
            groupMemberPickerAdapterBinding.selected.apply {
                visible()
            }
            groupMemberPickerAdapterBinding.root.setOnClickListener {
                // Toggling the checkbox fires the change listener set in bind, so a tap anywhere
                // on the row updates the selection.
                groupMemberPickerAdapterBinding.selected.toggle()
            }

            val ctx = groupMemberPickerAdapterBinding.root.context

            owner = AppCompatResources.getDrawable(ctx, R.drawable.ic_star_circle)!!.mutate()
            DrawableCompat.setTint(owner, ContextCompat.getColor(ctx, R.color.md_grey_600))

            administrator = AppCompatResources.getDrawable(ctx, R.drawable.ic_star_circle)!!.mutate()
            DrawableCompat.setTint(administrator, ContextCompat.getColor(ctx, R.color.md_grey_400))

            guest = AppCompatResources.getDrawable(ctx, R.drawable.ic_lock)!!.mutate()
            DrawableCompat.setTint(guest, ContextCompat.getColor(ctx, R.color.md_grey_400))
        }

        fun bind(data: GroupMember) {

            val selected = groupMemberPickerAdapterBinding.selected

            // Removing the listener first keeps a recycled view's setChecked from adding or
            // removing the uid of the member it showed before.
            selected.setOnCheckedChangeListener(null)
            selected.isChecked = selection.contains(data.uid)
            selected.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!selection.contains(data.uid)) {
                        selection.add(data.uid)
                        onSelectionSizeChanged(selection.size)
                    }
                } else {
                    if (selection.contains(data.uid)) {
                        selection.remove(data.uid)
                        onSelectionSizeChanged(selection.size)
                    }
                }
            }

            val vm = users()[data.uid]

            groupMemberPickerAdapterBinding.apply {
                avatar.unbind()
                avatar.bind(vm)

                name.text = vm?.completeName?.get()

                adminFlag.apply {
                    // Badge priority is owner, then administrator, then guest; other members show
                    // no badge.
                    if (ownerId != null && ownerId == data.uid) {
                        setImageDrawable(owner)
                        visible()
                    } else if (data.isAdministrator) {
                        setImageDrawable(administrator)
                        visible()
                    } else if (data.isGuest) {
                        setImageDrawable(guest)
                        visible()
                    } else gone()
                }
                // posFlag is only set when a user view model exists; otherwise it keeps whatever
                // the recycled view showed before.
                vm?.let { uservm ->
                    val position = ActorSDKMessenger.messenger().networkModule.getMemberPosition(
                        Peer.group(groupId),
                        uservm.id
                    )
                    posFlag.apply {
                        if (!StringUtil.isNullOrEmpty(position)) {
                            text = position
                            visible()
                        } else
                            gone()
                    }
                }
            }
        }
    }


    /**
     * Receives load progress: onLoading when a request starts, onLoaded when it ends in success or
     * failure, and onLoadedToEnd after the last page.
     */
    interface LoadingCallback {
        fun onLoading()

        fun onLoaded()

        fun onLoadedToEnd()
    }
}
