/*
 * A RecyclerView adapter that lists a peer's guest users first and then its group members, with a
 * checkbox on each row whose state lives in two id lists rather than in the views. initLoad
 * installs a LoadingCallback and resets paging, and loadMore fetches pages of LIMIT members
 * through the messenger using the nextMembers cursor. onBindViewHolder asks for the next page as
 * rows near the end are shown, and setUsers appends each page. Checkbox listeners in the view
 * holders add or remove ids and report the combined selection size. selectAll chains page loads
 * until the cursor runs out, then selects every loaded member and guest.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.GroupMemberPickerAdapterBinding
import im.actor.sdk.databinding.MeetingGuestUserPickerAdapterItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

/**
 * ownerId marks which member gets the owner badge. filterUsersMap, when set, hides members whose
 * uid is not one of its keys. onSelectionSizeChanged receives the count of selected members plus
 * selected guests.
 */
class MeetingMemberPickerAdapter(
    private val peer: Peer,
    private var ownerId: Int?,
    private var filterUsersMap: Map<Long, Boolean>? = null,
    private val onSelectionSizeChanged: (Int) -> Unit
) : RecyclerView.Adapter<MeetingMemberPickerAdapter.ViewHolder<*>>() {

    /**
     * Set by initLoad. It is told when a request starts, when it finishes (success or failure),
     * and when the last page has arrived.
     */
    private var callback: LoadingCallback? = null

    /**
     * Keeps a single request in flight, since onBindViewHolder can call loadMore on every bind
     * near the end.
     */
    private var loadInProgress = false
    /**
     * Holds a loadAll callback that arrived while another page was loading. The in-flight page's
     * handler calls it with null or the error. A second such request replaces the first.
     */
    private var pendingLoadAll: ((Exception?) -> Unit)? = null
    var loadedToEnd = false
    /**
     * Paging cursor sent to loadMembers, null for the first request after initLoad. A null cursor
     * in a response means there are no more pages.
     */
    private var nextMembers: ByteArray? = null
    private val users = ArrayList<GroupMember>()
    private var guestUsers = ArrayList<GuestUserModel>()

    /**
     * Number of remaining member rows at which the next page is requested.
     */
    private val LOAD_GAP = 10
    private val LIMIT = 20

    /**
     * Member uids as Long. bind reads the checked state from here, so selection survives view
     * recycling.
     */
    var selectionUsers = ArrayList<Long>()
    var selectionGuestUsers = ArrayList<Long>()

    enum class UserType {
        USER, GUEST
    }

    override fun getItemCount(): Int = users.size + guestUsers.size

    /**
     * Guests take positions 0 until guestUsers.size and members follow. With 3 guests, position 5
     * maps to users[2].
     */
    private fun getItem(position: Int): Any =
        if (position >= guestUsers.size)
            users[position - guestUsers.size]
        else
            guestUsers[position]

    /**
     * The ordinals returned here must match the branches in onCreateViewHolder, which relies on
     * them to pick the layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is GroupMember -> UserType.USER.ordinal
            is GuestUserModel -> UserType.GUEST.ordinal
            else -> throw Exception("Invalid User Type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        return when (viewType) {
            UserType.USER.ordinal -> {
                val binding = GroupMemberPickerAdapterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                UserViewHolder(binding)
            }
            UserType.GUEST.ordinal -> {
                val binding = MeetingGuestUserPickerAdapterItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                GuestUserViewHolder(binding)
            }
            else -> throw Exception("Invalid User Type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        when (holder) {
            is UserViewHolder -> holder.bind(getItem(position) as GroupMember)
            is GuestUserViewHolder -> holder.bind(getItem(position) as GuestUserModel)
        }
        // Both sides count only member rows. With 3 guests and 23 members, a load starts once
        // position - 3 >= 13, i.e. position >= 16.
        if ((position - guestUsers.size) >= users.size - LOAD_GAP) {
            loadMore()
        }
    }

    /**
     * A plain call does nothing while a page is loading or once loadedToEnd is set. With loadAll,
     * a busy call parks its callback in pendingLoadAll instead.
     */
    private fun loadMore(
        loadAll: Boolean = false,
        loadAllCallBack: ((Exception?) -> Unit)? = null,
    ) {
        if (loadAll && loadInProgress) {
            pendingLoadAll = loadAllCallBack
        }
        if (!loadInProgress && !loadedToEnd) {
            loadInProgress = true

            callback?.onLoading()

            ActorSDKMessenger.messenger().loadMembers(
                peer.peerId,
                LIMIT,
                nextMembers,
                null,
            ).then {
                callback?.onLoaded()
                // The cursor and loadedToEnd are updated before setUsers notifies the view. Any
                // bind that triggers loadMore therefore sees the new state.
                nextMembers = it.next
                loadedToEnd = nextMembers == null
                loadInProgress = false
                // Appends without clearing or sorting, so rows already shown keep their positions.
                setUsers(it.members, false, false)

                if (loadedToEnd) {
                    callback?.onLoadedToEnd()

                    // With loadAll, pages are chained one after another until the cursor runs out,
                    // and only then is loadAllCallBack invoked once. A failed page invokes it with the
                    // error.
                    if (loadAll) {
                        loadAllCallBack?.invoke(null)
                    }
                } else {
                    if (loadAll) {
                        // loadInProgress is already false here, so the chained call is not
                        // swallowed by the busy guard.
                        loadMore(true, loadAllCallBack)
                    }
                }
                // Runs after every successful page, even when more remain. selectAll copes with
                // this by calling itself again, and that call sees loadedToEnd still false and
                // loads on.
                pendingLoadAll?.let {
                    pendingLoadAll = null
                    it.invoke(null)
                }
            }.failure { e ->
                loadInProgress = false
                callback?.onLoaded()
                if (loadAll) loadAllCallBack?.invoke(e)
                pendingLoadAll?.let {
                    pendingLoadAll = null
                    it.invoke(e)
                }
            }
        }
    }

    /**
     * With clear false, the inserted range ends at the last row. For example, with 3 guests, 20
     * old members and 20 new ones, itemCount is 43 and rows 23 to 42 are inserted.
     */
    private fun setUsers(
        users: Collection<GroupMember>,
        clear: Boolean = true,
        sort: Boolean = true,
    ) {
        if (clear) {
            val oldSize = this.users.size
            this.users.clear()
            notifyItemRangeRemoved(this.users.size, oldSize)
        }
        if (sort) {
            // Administrators first
            this.users.addAll(users.sortedWith(Comparator { first, second ->
                compareValues(second.isAdministrator, first.isAdministrator)
            }))
        } else {
            this.users.addAll(users)
        }
        if (clear) {
            notifyItemRangeInserted(guestUsers.size, users.size)
        } else {
            notifyItemRangeInserted(this.itemCount - users.size, users.size)
        }
    }

    /**
     * Replaces the guest block at the top. Removal and insertion are both reported from position
     * 0, which shifts every member row by the size difference.
     */
    fun setGuestUsers(guestUsers: List<GuestUserModel>) {
        val oldSize = this.guestUsers.size
        this.guestUsers.clear()
        notifyItemRangeRemoved(0, oldSize)
        this.guestUsers.addAll(guestUsers)
        notifyItemRangeInserted(0, guestUsers.size)
    }

    fun initLoad(callback: LoadingCallback) {
        this.callback = callback
        // This resets the paging flags and the nextMembers cursor and drops loaded members before
        // the first page is requested.
        loadedToEnd = false
        loadInProgress = false
        nextMembers = null
        users.clear()
        loadMore()
    }

    inner class GuestUserViewHolder(
        private val binding: MeetingGuestUserPickerAdapterItemBinding,
    ) : ViewHolder<GuestUserModel>(binding.root) {

        /**
         * Tapping anywhere on the row toggles the checkbox, which fires the listener set in bind.
         */
        init {
            binding.root.setOnClickListener {
                binding.guestUserItemCB.toggle()
            }
        }

        override fun bind(model: GuestUserModel) {
            val binding = binding
            val adapter = this@MeetingMemberPickerAdapter

            binding.guestUserItemCB.apply {
                // The old listener is removed before restoring isChecked. Otherwise a recycled
                // holder would run the previous row's listener and change the selection lists.
                setOnCheckedChangeListener(null)
                isChecked = adapter.selectionGuestUsers.contains(model.randomId)

                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // The contains checks keep each id at most once and report a size change
                        // only when a list really changed.
                        if (!adapter.selectionGuestUsers.contains(model.randomId)) {
                            adapter.selectionGuestUsers.add(model.randomId)
                            adapter.onSelectionSizeChanged(
                                adapter.selectionUsers.size + adapter.selectionGuestUsers.size,
                            )
                        }
                    } else {
                        if (adapter.selectionGuestUsers.contains(model.randomId)) {
                            adapter.selectionGuestUsers.remove(model.randomId)
                            adapter.onSelectionSizeChanged(
                                adapter.selectionUsers.size + adapter.selectionGuestUsers.size,
                            )
                        }
                    }
                }
            }

            binding.guestUserNameTV.text = model.name
        }
    }

    inner class UserViewHolder(
        private val binding: GroupMemberPickerAdapterBinding,
    ) : ViewHolder<GroupMember>(binding.root) {
        private var avatarView: AvatarView? = null
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable

        init {
            // binding.avatar is nullable, so every later avatar call goes through a safe call.
            avatarView = binding.avatar?.apply {
                init(Screen.dp(32f), 16f)
            }
            val selected = binding.selected
            selected.visible()
            itemView.setOnClickListener {
                selected.toggle()
            }

            // Each drawable is mutated so its tint stays on this copy and does not affect other
            // holders using the same resource. Owner and administrator share ic_star_circle but
            // get different grey shades.
            owner = AppCompatResources.getDrawable(
                itemView.context, R.drawable.ic_star_circle
            )!!.mutate()
            DrawableCompat.setTint(
                owner, ContextCompat.getColor(
                    itemView.context, R.color.md_grey_600
                )
            )

            administrator = AppCompatResources.getDrawable(
                itemView.context, R.drawable.ic_star_circle
            )!!.mutate()
            DrawableCompat.setTint(
                administrator, ContextCompat.getColor(
                    itemView.context, R.color.md_grey_400
                )
            )

            guest = AppCompatResources.getDrawable(
                itemView.context, R.drawable.ic_lock
            )!!.mutate()
            DrawableCompat.setTint(
                guest, ContextCompat.getColor(
                    itemView.context, R.color.md_grey_400
                )
            )
        }

        override fun bind(model: GroupMember) {
            val binding = binding
            val adapter = this@MeetingMemberPickerAdapter

            // Only the presence of the uid as a key matters, not the Boolean value. Hidden rows
            // get 0x0 layout params so they take no space, and visible rows get -1/-2
            // (MATCH_PARENT width, WRAP_CONTENT height). With no map, layout params are left as
            // they are.
            adapter.filterUsersMap?.let {
                if (!it.contains(model.uid.toLong())) {
                    itemView.gone()
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    itemView.visible()
                    itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                }
            }

            binding.selected.apply {
                setOnCheckedChangeListener(null)
                isChecked = adapter.selectionUsers.contains(model.uid.toLong())

                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!adapter.selectionUsers.contains(model.uid.toLong())) {
                            adapter.selectionUsers.add(model.uid.toLong())
                            adapter.onSelectionSizeChanged(
                                adapter.selectionUsers.size + adapter.selectionGuestUsers.size,
                            )
                        }
                    } else {
                        if (adapter.selectionUsers.contains(model.uid.toLong())) {
                            adapter.selectionUsers.remove(model.uid.toLong())
                            adapter.onSelectionSizeChanged(
                                adapter.selectionUsers.size + adapter.selectionGuestUsers.size,
                            )
                        }
                    }
                }
            }

            // Getting User
            val user = ActorSDKMessenger.users().get(model.uid)

            // Loading Avatar
            avatarView?.unbind()
            avatarView?.bind(user)

            // Loading Name
            binding.name.text = user?.completeName?.get()

            // Loading owner and administrator flag
            val adminFlag = binding.adminFlag
            // Badge precedence is owner, then administrator, then guest, then no badge.
            if (adapter.ownerId != null && adapter.ownerId == model.uid) {
                adminFlag.setImageDrawable(owner)
                adminFlag.visible()
            } else {
                if (model.isAdministrator) {
                    adminFlag.setImageDrawable(administrator)
                    adminFlag.visible()
                } else {
                    if (model.isGuest) {
                        adminFlag.setImageDrawable(guest)
                        adminFlag.visible()
                    } else {
                        adminFlag.gone()
                    }
                }
            }

            // Loading member position
            if (user != null) {
                // The position label appears only when the network module returns non-empty text
                // for this peer and user.
                val position = ActorSDKMessenger.messenger().networkModule
                    .getMemberPosition(adapter.peer, user.id)
                val posFlag = binding.posFlag
                if (!position.isNullOrEmpty()) {
                    posFlag.text = position
                    posFlag.visible()
                } else {
                    posFlag.gone()
                }
            }
        }
    }

    /**
     * Gives onBindViewHolder one typed bind entry point for both row kinds.
     */
    abstract class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(model: T)
    }

    /**
     * onLoading comes before each request. onLoaded comes after it succeeds or fails.
     * onLoadedToEnd comes after the page whose cursor is null.
     */
    interface LoadingCallback {
        fun onLoaded()

        fun onLoading()

        fun onLoadedToEnd()
    }

    /**
     * Resolves only once every page is loaded. With 45 members and LIMIT 20, pages of 20, 20 and 5
     * arrive. After the third page, loadedToEnd is true and the re-run takes the else branch. A
     * failed page rejects the promise.
     */
    fun selectAll(): Promise<Unit> {
        return Promise<Unit> { resolver ->
            if (!loadedToEnd) {
                loadMore(true) { e ->
                    if (e != null) resolver.error(e) else selectAll().pipeTo(resolver)
                }
            } else {
                selectionUsers.clear()
                selectionGuestUsers.clear()
                // The selection is taken from users, not the filter, so members hidden by
                // filterUsersMap are selected too.
                selectionUsers.addAll(users.map { it.uid.toLong() })
                selectionGuestUsers.addAll(guestUsers.map { it.randomId })
                resolver.result(null)
                onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears both lists and redraws every row so their checkboxes come back unchecked.
     */
    fun unSelectAll() {
        selectionUsers.clear()
        selectionGuestUsers.clear()
        onSelectionSizeChanged(0)
        notifyDataSetChanged()
    }

    /**
     * The full rebind reapplies the visibility rule in UserViewHolder.bind to every member row.
     */
    fun updateData(filterMap: Map<Long, Boolean>) {
        this.filterUsersMap = filterMap
        notifyDataSetChanged()
    }
}
