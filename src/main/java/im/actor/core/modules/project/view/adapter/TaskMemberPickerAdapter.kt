/*
 * A RecyclerView adapter that pages through a group's members and shows each one with an avatar,
 * name, role badge, position title and a checkbox. initLoad resets paging and requests the first
 * page. Binding a row near the end fetches the next page of LIMIT members, using the cursor from
 * the previous slice. selectAll can chain page loads until the last page before checking every
 * loaded uid. The selection list is shared by the adapter and each row's checkbox listener, and
 * every change to it is reported through onSelectionSizeChanged.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.GroupMember
import im.actor.core.entity.GroupMembersSlice
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.runtime.function.Consumer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

import java.util.Arrays

class TaskMemberPickerAdapter(private val groupId: Int, private var ownerId: Int?,private val filterMine: Boolean = false,
    private var onSelectionSizeChanged: (Int) -> Unit) : RecyclerView.Adapter<TaskMemberPickerAdapter.TaskMemberPickerViewHolder>() {

    /**
     * Distance from the end at which binding asks for more: with 20 members loaded, binding
     * position 10 or any later position calls loadMore.
     */
    private val LOAD_GAP = 10
    private val LIMIT = 20
    private val members: ArrayList<GroupMember> = ArrayList<GroupMember>()
    private var callback: LoadedCallback? = null
    /**
     * Paging cursor from the last slice, passed back to loadMembers. A null value after a load
     * means the server sent no further page.
     */
    private var nextMembers: ByteArray? = null
    private var loadedToEnd: Boolean = false
    private var loadInProgress: Boolean = false
    /**
     * User ids of the checked rows. getSelection hands out this same list, so callers see later
     * changes made by the checkboxes.
     */
    private var selection:ArrayList<Int> = ArrayList()
    /**
     * A load-all callback that arrived while a page was in flight. The running load takes it over
     * when it completes.
     */
    private var pendingLoadAll: (() -> Unit)? = null

    fun getSelection(): ArrayList<Int> {
        return selection
    }

    // A null selection resets to an empty one
    fun setSelection(selection: ArrayList<Int>?) {
        this.selection = selection ?: ArrayList()
    }

    private fun getItem(position: Int): GroupMember {
        return members[position]
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskMemberPickerViewHolder {
        return TaskMemberPickerViewHolder(ViewUtils.inflate(R.layout.task_member_picker_adapter, parent))
    }

    override fun onBindViewHolder(holder: TaskMemberPickerViewHolder, position: Int) {
        holder.bind(getItem(position))

        // Example: with 20 items, binding position 10 or later gives 10 >= 20 - 10, which starts
        // the next page.
        if (position >= itemCount - LOAD_GAP) {
            loadMore()
        }
    }

    private fun loadMore(loadAll: Boolean = false, loadAllCallBack: (() -> Unit)? = null) {
        // Stops overlapping requests and any request past the last page. A call made while a load
        // is running starts no request; with loadAll it is chained after that load.
        if (loadAll && loadInProgress) {
            pendingLoadAll = loadAllCallBack
        }
        if (!loadInProgress && !loadedToEnd) {
            loadInProgress = true

            if (callback != null) {
                callback!!.onLoading()
            }

            // Asks for up to LIMIT members starting after the nextMembers cursor. Null means start
            // from the first page.
            ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, null).then(object : Consumer<GroupMembersSlice>{
                override fun apply(groupMembersSlice: GroupMembersSlice) {

                    if (callback != null) {
                        callback!!.onLoaded()
                    }

                    nextMembers = groupMembersSlice.next
                    // The end is reached only when the slice carries no next cursor.
                    loadedToEnd = nextMembers == null
                    // Cleared before the members are added and before the chained call below, so
                    // that recursive loadMore is not blocked by its own flag.
                    loadInProgress = false
                    // A load-all continues if this call was one or if another caller queued one
                    // meanwhile. The explicit callback wins over the queued one.
                    val chainAll = loadAll || pendingLoadAll != null
                    val allCallBack = loadAllCallBack ?: pendingLoadAll
                    pendingLoadAll = null

                    val newMembers = groupMembersSlice.members

                    // Pages are appended without clearing or sorting, so members keep server order
                    // across pages. The filterMine exclusion applies here.
                    setMembers(newMembers, false, false)

                    if (loadedToEnd) {
                        if (callback != null) {
                            callback!!.onLoadedToEnd()
                        }
                        // After the last page, the load-all callback runs once with every member
                        // loaded.
                        if(chainAll)allCallBack?.invoke();

                    } else {
                        // Not at the end yet, so the same callback is carried into the next page
                        // request.
                        if(chainAll)loadMore(true, allCallBack)
                    }

                }
            })
        }
    }

    private fun setMembers(members: Collection<GroupMember>) {
        setMembers(members, true, true)
    }

    /**
     * isNeedClear empties the list first. isNeedSort orders administrators before others and then
     * sorts by complete name. The filterMine filter runs only on the unsorted path.
     */
    private fun setMembers(members: Collection<GroupMember>, isNeedClear: Boolean, isNeedSort: Boolean) {
        if (isNeedClear) {
            this.members.clear()
        }

        if (isNeedSort) {
            val membersArray = members.toTypedArray()

            Arrays.sort(membersArray, object : Comparator<GroupMember> {
                override fun compare(lhs: GroupMember, rhs: GroupMember): Int {
                    if (lhs.isAdministrator && !rhs.isAdministrator) {
                        return -1
                    } else if (rhs.isAdministrator && !lhs.isAdministrator) {
                        return 1
                    } else {
                        // Names come from the users store, looked up for every comparison.
                        val lhsName = ActorSDKMessenger.users().get(lhs.uid.toLong()).completeName.get()
                        val rhsName = ActorSDKMessenger.users().get(rhs.uid.toLong()).completeName.get()
                        return lhsName.compareTo(rhsName)
                    }
                }
            })
            this.members.addAll(membersArray)
        } else {
            if (filterMine) {
                this.members.addAll(members.filter { it.uid != ActorSDKMessenger.myUid() })

            }else{
                this.members.addAll(members)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Replaces the loading callback and clears members and flags, so the next loadMore is allowed
     * to run.
     */
    fun initLoad(callback: LoadedCallback) {
        this.callback = callback

        this.loadedToEnd = false
        this.loadInProgress = false
        this.members.clear()

        this.loadMore()
    }

    /**
     * When pages remain, selection is deferred until every page is loaded. If a load is already
     * running, loadMore queues this request in pendingLoadAll. In both branches the callback runs
     * first, then the new size is reported, then rows refresh.
     */
    fun selectAll(callback:()->Unit){
        if(!loadedToEnd){
            loadMore(true,{
                selection.clear()
                selection.addAll(members.map { it.uid })
                callback.invoke()
                onSelectionSizeChanged(selection.size)
                notifyDataSetChanged()
            })
        }else{
            selection.clear()
            selection.addAll(members.map { it.uid })
            callback.invoke()
            onSelectionSizeChanged(selection.size)
            notifyDataSetChanged()

        }
    }

    /**
     * Empties the shared list in place, so a list obtained from getSelection is cleared too.
     */
    fun unSelectAll(){
            selection.clear()
            onSelectionSizeChanged(selection.size)
            notifyDataSetChanged()
    }

    interface LoadedCallback {
        fun onLoading()

        fun onLoaded()

        fun onLoadedToEnd()
    }

    inner class TaskMemberPickerViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        private var avatarView: AvatarView? = null
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable

        init {
            avatarView = itemView.findViewById(R.id.avatar) as AvatarView?
            avatarView?.init(Screen.dp(32f), 16f)
            val checkBox = itemView.findViewById<CheckBox>(R.id.selected)
            checkBox.visible()
            // Tapping anywhere on the row toggles the checkbox, which fires the listener set in
            // bind.
            itemView.setOnClickListener {
                checkBox.toggle()
            }

            // mutate gives each badge its own drawable state, so tinting one star does not
            // recolour the other.
            owner = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate();
            DrawableCompat.setTint(owner, ContextCompat.getColor(itemView.context, R.color.grey_600))

            administrator = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate();
            DrawableCompat.setTint(administrator, ContextCompat.getColor(itemView.context, R.color.grey_400))

            guest = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_lock)!!.mutate();
            DrawableCompat.setTint(guest, ContextCompat.getColor(itemView.context, R.color.grey_400))
        }

        fun bind(data: GroupMember) {
            itemView.findViewById<CheckBox>(R.id.selected)?.apply {
                // The old listener is detached before isChecked is set. Otherwise a recycled row
                // would add or remove the previous member's uid.
                setOnCheckedChangeListener(null)
                isChecked = selection.contains(data.uid)
                setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        if (isChecked) {
                            // The contains checks make repeated events no-ops, so a size change is
                            // reported only when the list really changes.
                            if (!selection.contains(data.uid)) {
                                selection.add(data.uid);
                                onSelectionSizeChanged(selection.size)
                            }
                        } else {
                            if (selection.contains(data.uid)) {
                                // Removes the uid by value, not by index.
                                selection.remove(data.uid);
                                onSelectionSizeChanged(selection.size)
                            }
                        }
                    }

                })
            }
            val user = ActorSDKMessenger.users().get(data.uid.toLong())

            avatarView?.unbind()
            avatarView?.bind(user)

            itemView.findViewById<AppCompatTextView>(R.id.name)?.apply {
                text = user?.completeName?.get()
            }

            itemView.findViewById<AppCompatImageView>(R.id.adminFlag)?.apply {
                // Badge precedence runs owner, then administrator, then guest. Members with none
                // of these hide the flag.
                val isUserOwner = ownerId != null && ownerId == data.uid
                if (isUserOwner) {
                    setImageDrawable(owner)
                    visible()
                } else if (data.isAdministrator) {
                    setImageDrawable(administrator)
                    visible()
                } else if (data.isGuest) {
                    setImageDrawable(guest)
                    visible()
                } else {
                    gone()
                }
            }

            if (user != null) {
                val peer = Peer.group(groupId)
                // Fetches the member's position title for this group from the network module. An
                // empty or null title hides posFlag.
                val positionTitle = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer,user.id)
                itemView.findViewById<AppCompatTextView>(R.id.posFlag)?.apply {
                    if (!StringUtil.isNullOrEmpty(positionTitle)) {
                        text = positionTitle
                        visible()
                    } else {
                        gone()
                    }
                }
            }


        }
    }
}
