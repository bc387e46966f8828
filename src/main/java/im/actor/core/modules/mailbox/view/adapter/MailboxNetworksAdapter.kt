/*
 * Shows a list of groups as rows with an avatar, a name and the name of each group's parent group.
 * The list can be narrowed by a case-insensitive title filter. In multiple mode, each row has a
 * checkbox, and the IDs of checked groups are kept in selection. Otherwise, tapping a row passes
 * its group to the listener set through setClickListener.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import im.actor.core.api.ApiGroupOutPeer
import im.actor.core.entity.Group
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.HolderAdapter
import im.actor.sdk.view.adapters.ViewHolder
import im.actor.sdk.view.avatar.AvatarView
import java.util.Locale

class MailboxNetworksAdapter(
    context: Context,
    listGroups: List<Group>,
    private val multiple: Boolean
) : HolderAdapter<Group>(context), Filterable {

    /**
     * groups is the list that is on screen and changes with each filter. filterGroups keeps the
     * full list from the constructor, so every filter pass starts again from all groups.
     */
    private val groups = ArrayList<Group>()
    /**
     * This must be set before a row is tapped in single mode; otherwise the lateinit access
     * throws.
     */
    private lateinit var clickListener: ((Group) -> Unit)
    private val filterGroups: List<Group> = ArrayList(listGroups)
    /**
     * Holds group IDs, not row positions, so selections stay correct when filtering changes the
     * rows.
     */
    var selection = ArrayList<Int>()

    fun setClickListener(clickListener: (Group) -> Unit) {
        this.clickListener = clickListener
    }

    init {
        this.groups.addAll(listGroups)
    }

    override fun onBindViewHolder(holder: ViewHolder<Group>, group: Group, position: Int, context: Context) {
        super.onBindViewHolder(holder, group, position, context)
    }

    override fun getCount(): Int {
        return groups.size
    }

    override fun getItem(position: Int): Group {
        return groups[position]
    }

    override fun getItemId(position: Int): Long {
        return groups[position].groupId.toLong()
    }

    override fun createHolder(group: Group): ViewHolder<Group> {
        return GroupViewHolder()
    }

    override fun getFilter(): Filter {
        return memberFilter
    }

    private val memberFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = ArrayList<Group>()
            // A null or empty constraint brings back every group from the original list.
            if (constraint == null || constraint.isEmpty()) {
                filteredList.addAll(filterGroups)
            } else {
                // The pattern is lowercased and stripped of spaces and control characters at both
                // ends. For example, "  Net " becomes "net", which matches a group titled "Main
                // Network". A constraint of only spaces becomes "", which every title contains.
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (item in filterGroups) {
                    if (item.title.lowercase(Locale.getDefault()).contains(filterPattern)) {
                        filteredList.add(item)
                    }
                }
            }
            val results = Filter.FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {

            // The displayed list is replaced in place and the view refreshed; filterGroups is
            // never touched, so it can be filtered again later.
            groups.clear()
            groups.addAll(results.values as List<Group>)
            notifyDataSetChanged()
        }
    }

    private inner class GroupViewHolder : ViewHolder<Group>() {

        var root: View? = null
        var groupName: TextView? = null
        var avatarView: AvatarView? = null
        var pos: TextView? = null
        var online: TextView? = null
        var group: GroupVM? = null
        var selected: CheckBox? = null

        override fun init(data: Group, viewGroup: ViewGroup, context: Context): View? {
            // The context must be an Activity, because its layout inflater is used here; any other
            // context makes this cast throw.
            root = (context as Activity).layoutInflater.inflate(R.layout.fragment_group_item, viewGroup, false)
            selected = root?.findViewById(R.id.selected)
            groupName = root?.findViewById(R.id.name)
            avatarView = root?.findViewById(R.id.avatar)
            avatarView?.init(Screen.dp(42f), 18f)
            pos = root?.findViewById(R.id.posFlag)
            online = root?.findViewById(R.id.online)
            online?.typeface = Fonts.light()
            return root
        }

        override fun bind(data: Group, position: Int, context: Context) {
            if (multiple) {
                // The checkbox is set from selection before the new listener is attached, so
                // restoring the checked state does not add or remove an ID.
                selected?.isChecked = selection.contains(data.groupId)
                selected?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        if (!selection.contains(data.groupId)) {
                            data.groupId.let { selection.add(it) }
                        }
                    } else {
                        if (selection.contains(data.groupId)) {
                            selection.remove(data.groupId)
                        }
                    }
                }

                selected?.visibility = View.VISIBLE
                // Tapping the row toggles the checkbox, and that fires the listener above, so the
                // row and the box update selection the same way.
                root?.setOnClickListener {
                    selected?.toggle()
                }
            } else {
                root?.setOnClickListener {
                    clickListener.invoke(data)
                }
            }

            var updateAvatar = true

            // When a holder is bound again to the same group, the avatar is left as it is, so it
            // is not bound twice.
            if (group != null && data.groupId == group?.id) {
                // group was bound before
                updateAvatar = false
            }
            group = ActorSDKMessenger.groups().get(data.groupId.toLong())
            // This value is the group's parent ID, and the online label shows the parent's name,
            // not a presence status.
            val presenceValue = group?.parentId?.get()

            // When the parent group is not yet known locally, the label stays hidden until the
            // peer has been loaded. Then the parent's name is shown; if loading fails, the stack
            // trace is printed and the label stays hidden.
            if (presenceValue != null && ActorSDKMessenger.groups().getOrNull(presenceValue.toLong()) == null) {
                online?.visibility = View.GONE

                ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(ArrayList(), listOf(ApiGroupOutPeer(presenceValue, 0L)))
                        .then {
                            online?.text = ActorSDKMessenger.groups().get(presenceValue.toLong()).name.get()
                            online?.visibility = View.VISIBLE
                            online?.setTextColor(ActorStyle.getDarkGreyColor(context))
                        }.failure {
                            it.printStackTrace()
                        }
            } else if (presenceValue != null) {
                online?.text = ActorSDKMessenger.groups().get(presenceValue.toLong()).name.get()
                online?.visibility = View.VISIBLE
                online?.setTextColor(ActorStyle.getDarkGreyColor(context))
            } else {
                online?.visibility = View.GONE
            }

            if (multiple) {
                selected?.isChecked = selection.contains(data.groupId)
                selected?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        if (!selection.contains(data.groupId)) {
                            data.groupId.let { selection.add(it) }
                        }
                    } else {
                        if (selection.contains(data.groupId)) {
                            selection.remove(data.groupId)
                        }
                    }
                }
            }

            // group is fetched again above on every bind, but the avatar is bound only when the
            // group ID has changed.
            if (updateAvatar) {
                avatarView?.bind(group)
            }

            groupName?.text = group?.name?.get()

            // The position flag is hidden for every row.
            pos?.visibility = View.GONE
        }

        /**
         * Clearing the checkbox listener stops a recycled row from changing the previous group's
         * entry in selection. The avatar is released only on a full unbind.
         */
        override fun unbind(full: Boolean) {
            if (multiple) {
                selected?.setOnCheckedChangeListener(null)
            }
            if (full) {
                avatarView?.unbind()
            }
        }
    }
}
