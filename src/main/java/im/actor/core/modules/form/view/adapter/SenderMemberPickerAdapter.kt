/*
 * Shows group members in a paged list, limited to a fixed set of sender user ids, with a checkbox
 * on each row for selecting them. initLoad resets the paging state and fetches the first page.
 * loadMore then follows the server's cursor. Each page is filtered down to the senders, and any
 * sender the server has not returned yet is shown as a placeholder entry until a later page
 * supplies it. The selection is a list of uids that row checkboxes, selectAll and unSelectAll all
 * change, and each change is reported through onSelectionSizeChanged.
 */
package im.actor.core.modules.form.view.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.GroupMemberPickerAdapterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Arrays

/**
 * ownerId picks the row that gets the owner icon. senderMembers holds the only uids that are ever
 * listed. filterMine removes the current user only on the unsorted path of setMembers.
 */
class SenderMemberPickerAdapter(
    private val groupId: Int,
    private var ownerId: Int?,
    private val senderMembers: List<Int> = mutableListOf(),
    private val filterMine: Boolean = false,
    private var onSelectionSizeChanged: (Int) -> Unit
) :
    RecyclerView.Adapter<SenderMemberPickerAdapter.MemberPickerViewHolder>() {

    private val members = arrayListOf<GroupMember>()
    /**
     * Holds uids and may contain ids that are not among the loaded members, because setSelection
     * copies its input as given.
     */
    private var selection = arrayListOf<Int>()
    /**
     * Page size passed to each loadMembers request.
     */
    private val LIMIT = 20
    /**
     * Cursor returned by the previous page. It is null both before the first request and after the
     * last page, and loadedToEnd tells the two apart.
     */
    private var nextMembers: ByteArray? = null
    private var callback: LoadingCallback? = null
    var loadedToEnd: Boolean = false
    /**
     * Set while a request is pending so that overlapping loadMore calls return at once.
     */
    private var loadInProgress: Boolean = false

    private fun getItem(position: Int): GroupMember {
        return members[position]
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPickerViewHolder {
        val groupMemberPickerAdapterBinding =
            GroupMemberPickerAdapterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return MemberPickerViewHolder(groupMemberPickerAdapterBinding)
    }

    override fun onBindViewHolder(holder: MemberPickerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Paging state and the list are reset, but the selection is kept. The cleared list is only
     * redrawn when a page arrives and setMembers notifies.
     */
    fun initLoad(callback: LoadingCallback?) {
        this.callback = callback
        loadedToEnd = false
        loadInProgress = false
        nextMembers = null
        members.clear()
        loadMore()
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes affect the adapter
     * directly.
     */
    fun getSelection(): ArrayList<Int> {
        return selection
    }

    fun setSelection(selection: List<Int>?) {
        // A null input gives an empty selection. No notify is issued, so rows on screen pick up
        // the new state only when they are next bound.
        this.selection = arrayListOf<Int>().apply { if (selection != null) addAll(selection) }
    }

    /**
     * Replaces the selection with the uids of the currently loaded rows, placeholders included, so
     * selected uids that are not loaded are dropped. The promise resolves before listeners and
     * views are told.
     */
    fun selectAll(): Promise<Unit> = Promise<Unit> { resolver ->
        selection.clear()
        selection.addAll(
            members.map {
                it.uid
            }
        )
        resolver.result(null)
        onSelectionSizeChanged(selection.size)
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selection.clear()
        onSelectionSizeChanged(selection.size)
        notifyDataSetChanged()
    }

    /**
     * Appends the new batch after the existing rows unless clear is set. When sort is set, only
     * the new batch is ordered, administrators first and then by complete name, and filterMine is
     * not applied on that path.
     */
    private fun setMembers(
        members: Collection<GroupMember>,
        filterNotMemberUser: List<Int>,
        clear: Boolean,
        sort: Boolean
    ) {
        if (clear) {
            this@SenderMemberPickerAdapter.members.clear()
        }

        val updatedMembers = members.toMutableList()
        // Sender members not returned by the server are added as placeholder entries
        filterNotMemberUser.forEach {
            updatedMembers.add(GroupMember(it, 0, 0, false, false, false))

        }
        if (sort) {
            val membersArray = updatedMembers.toTypedArray()
            Arrays.sort(membersArray) { a, b ->
                if (a.isAdministrator && !b.isAdministrator) {
                    return@sort -1
                }
                if (b.isAdministrator && !a.isAdministrator) {
                    return@sort 1
                }

                // The cast assumes the users collection yields a UserVM for every uid in the
                // batch.
                val aName = (ActorSDKMessenger.users()[a.uid] as UserVM).completeName.get()
                val bName = (ActorSDKMessenger.users()[b.uid] as UserVM).completeName.get()
                return@sort aName.compareTo(bName)
            }
            this@SenderMemberPickerAdapter.members.addAll(membersArray)
        } else {
            if (filterMine) {
                this@SenderMemberPickerAdapter.members.addAll(updatedMembers.filter { it.uid != ActorSDKMessenger.myUid() })
            } else {
                this@SenderMemberPickerAdapter.members.addAll(updatedMembers)
            }
        }

        notifyDataSetChanged()
    }

    private fun loadMore(loadAll: Boolean = false, loadAllCallBack: (() -> Unit)? = null) {
        if (loadInProgress || loadedToEnd) {
            return
        }
        loadInProgress = true
        callback?.onLoading()
        ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, null)
            .then {
                callback?.onLoaded()
                nextMembers = it.next
                // A null cursor marks the last page.
                loadedToEnd = nextMembers == null
                loadInProgress = false

                // toSet drops duplicate entries from the page. Example: senderMembers [1,2,3] and
                // a first page of 2 and 5 keep [2] and add placeholders 1 and 3. If a second page
                // then returns 1, placeholder 1 is removed and the real 1 is appended at the end.
                val members = it.members.toSet().filter { senderMembers.contains(it.uid) }
                // A sender an earlier page listed (as a placeholder) gives way to this page's entry.
                this@SenderMemberPickerAdapter.members.removeAll { shown -> members.any { it.uid == shown.uid } }
                // Sender ids that neither this page nor an earlier one listed. setMembers adds them
                // as placeholder entries.
                val membersList = senderMembers.minus(members.map { it.uid }.toSet())
                    .minus(this@SenderMemberPickerAdapter.members.map { it.uid }.toSet())

                setMembers(
                    members,
                    membersList,
                    false,
                    false
                )
                // When loadAll is set, pages are fetched one after another until the cursor runs
                // out, and then loadAllCallBack runs once.
                if (loadedToEnd) {
                    callback?.onLoadedToEnd()
                    if (loadAll) {
                        loadAllCallBack?.invoke()
                    }
                } else if (loadAll) {
                    loadMore(true, loadAllCallBack)
                }
            }
            .failure {
                // Clearing the flag lets a later call retry with the same cursor. onLoaded still
                // fires, but onLoadedToEnd does not.
                loadInProgress = false
                callback?.onLoaded()
            }
    }

    inner class MemberPickerViewHolder(private val groupMemberPickerAdapterBinding: GroupMemberPickerAdapterBinding) :
        RecyclerView.ViewHolder(groupMemberPickerAdapterBinding.root) {
        /**
         * Each holder mutates its own drawables so that tinting them does not change other users
         * of the shared resource.
         */
        private var owner: Drawable
        private var administrator: Drawable
        private var guest: Drawable

        init {
            groupMemberPickerAdapterBinding.avatar.init(Screen.dp(32f), 16f)
            val selected = groupMemberPickerAdapterBinding.selected
            visible(selected)

            // Toggling the checkbox fires the listener installed in bind, which updates the
            // selection.
            itemView.setOnClickListener { v: View? -> selected.toggle() }

            owner = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star_circle)!!
                .mutate()
            DrawableCompat.setTint(owner, ContextCompat.getColor(itemView.context, R.color.md_grey_600))
            administrator =
                AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star_circle)!!.mutate()
            DrawableCompat.setTint(administrator, ContextCompat.getColor(itemView.context, R.color.md_grey_400))
            guest = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_lock)!!
                .mutate()
            DrawableCompat.setTint(guest, ContextCompat.getColor(itemView.context, R.color.md_grey_400))
        }

        fun bind(data: GroupMember) {
            val selected = groupMemberPickerAdapterBinding.selected
            // The old listener is removed first. Otherwise setting isChecked on a recycled row
            // would run the previous item's listener and change the selection for the wrong uid.
            selected.setOnCheckedChangeListener(null)
            selected.isChecked = selection.contains(data.uid)
            selected.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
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

            val vm = ActorSDKMessenger.users()[data.uid] as UserVM?
            groupMemberPickerAdapterBinding.avatar.unbind()
            groupMemberPickerAdapterBinding.avatar.bind(vm)
            groupMemberPickerAdapterBinding.name.text = vm?.completeName?.get()

            val adminFlag = groupMemberPickerAdapterBinding.adminFlag
            // Owner takes priority over administrator, and administrator over guest. Rows with
            // none of these hide the flag.
            if (ownerId != null && ownerId == data.uid) {
                adminFlag.setImageDrawable(owner)
                visible(adminFlag)
            } else if (data.isAdministrator) {
                adminFlag.setImageDrawable(administrator)
                visible(adminFlag)
            } else if (data.isGuest) {
                adminFlag.setImageDrawable(guest)
                visible(adminFlag)
            } else {
                gone(adminFlag)
            }

            if (vm != null) {
                val position = ActorSDKMessenger.messenger().networkModule
                    .getMemberPosition(Peer.group(groupId), vm.id)
                val posFlag = groupMemberPickerAdapterBinding.posFlag
                // The position label is shown only when the network module returns a non-empty
                // value for this user in this group.
                if (StringUtil.isNullOrEmpty(position)) {
                    gone(posFlag)
                } else {
                    posFlag.text = position
                    visible(posFlag)
                }
            }
        }
    }

    /**
     * onLoading fires before each request and onLoaded after it succeeds or fails. onLoadedToEnd
     * fires once the last page has arrived.
     */
    interface LoadingCallback {
        fun onLoaded()
        fun onLoading()
        fun onLoadedToEnd()
    }
}
