/*
 * Builds one row for each distinct pair of group and member position taken from the given groups,
 * and shows the group's avatar, its name with the position, and the parent group's name when there
 * is one. In single mode a row click passes the row's group to the click listener. In multiple
 * mode a row click toggles a checkbox, and each change adds or removes the pair in selectedItems,
 * the group id in groupsSelection and the ids of the members holding that position in
 * usersSelection. setSelection swaps in the caller's lists, so later toggles change those lists.
 * The filter matches group titles and replaces the shown items.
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
import im.actor.core.entity.Group
import im.actor.core.modules.mailbox.entity.MailPosition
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

class MailboxPositionsAdapter(context: Context, groups: List<Group>, private val multiple: Boolean) : HolderAdapter<Group>(context), Filterable {

    /**
     * Must be set through setClickListener before a row is clicked in single mode, or reading this
     * lateinit property throws.
     */
    private lateinit var clickListener: (Group) -> Unit

    // All positions
    private val items = mutableListOf<MailPosition>()
    private val selectedItems = mutableListOf<MailPosition>()
    /**
     * A group id is added once for each selected position of that group, so it can appear several
     * times here.
     */
    private var usersSelection = arrayListOf<Int>()
    private var groupsSelection = arrayListOf<Int>()

    init {
        groups.forEach { group ->
            val groupPositions = ActorSDKMessenger.messenger().networkModule.getMemberPositions(group.peer())
            groupPositions.forEach { memPos ->
                // add each position of a group only once
                val isExist = items.any { item -> item.group == group && item.position == memPos.position }
                if (!isExist) items.add(MailPosition(group, memPos.position))
            }
        }
    }

    fun setClickListener(clickListener: (Group) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: ViewHolder<Group>, item: Group, position: Int, context: Context) {
        super.onBindViewHolder(holder, item, position, context)
    }

    override fun getCount(): Int = items.size

    /**
     * Rows for different positions of one group return the same group here and the same id from
     * getItemId.
     */
    override fun getItem(position: Int): Group = items[position].group

    override fun getItemId(position: Int): Long = items[position].group.groupId.toLong()

    override fun createHolder(item: Group): ViewHolder<Group> = GroupViewHolder()

    private inner class GroupViewHolder : ViewHolder<Group>() {
        private var root: View? = null

        private var group: GroupVM? = null
        private var avatarView: AvatarView? = null
        private var groupName: TextView? = null
        private var online: TextView? = null
        private var pos: TextView? = null
        private var selected: CheckBox? = null

        override fun init(data: Group, viewGroup: ViewGroup, context: Context): View? {
            val inflater = (context as Activity).layoutInflater
            root = inflater.inflate(R.layout.fragment_group_item, viewGroup, false)
            selected = root?.findViewById(R.id.selected) as CheckBox?
            groupName = root?.findViewById(R.id.name) as TextView?
            avatarView = root?.findViewById(R.id.avatar) as AvatarView?
            avatarView?.init(Screen.dp(42f), 18f)
            pos = root?.findViewById(R.id.posFlag) as TextView?
            online = root?.findViewById(R.id.online) as TextView?
            online?.typeface = Fonts.light()
            return root
        }

        override fun bind(data: Group, position: Int, context: Context) {

            // Bind the avatar only on the first bind or when the group changes
            val needBind = group == null || data.groupId != group!!.id

            group = ActorSDKMessenger.groups().get(data.groupId.toLong())
            if (multiple) {
                selected?.visibility = View.VISIBLE
                root?.setOnClickListener({
                    selected?.toggle()
                })
            } else {
                root?.setOnClickListener({
                    clickListener(data)
                })
            }


            if (multiple) {
                // The checked state is restored before this bind's listener is attached, so
                // restoring it does not trigger that listener.
                selected!!.isChecked = selectedItems.contains(items[position])
                selected!!.setOnCheckedChangeListener { _, isChecked ->
                    val p = items[position]
                    if (isChecked) {
                        if (!selectedItems.contains(p)) {
                            selectedItems.add(p)
                            groupsSelection.add(p.group.groupId)
                            // Every member whose position equals the pair's position is added:
                            // with members 5 and 9 holding the position "Manager", checking the
                            // row adds 5 and 9.
                            val groupPositions = ActorSDKMessenger.messenger().networkModule.getMemberPositions(p.group.peer())
                            groupPositions.forEach { gpos ->
                                if (gpos.position == p.position)
                                    usersSelection.add(gpos.memberId)
                            }
                        }
                    } else {
                        // Unchecking removes one copy of the group id and one copy of each
                        // matching member id, which undoes one earlier check.
                        selectedItems.remove(p)
                        groupsSelection.remove(p.group.groupId)
                        val groupPositions = ActorSDKMessenger.messenger().networkModule.getMemberPositions(p.group.peer())
                        groupPositions.forEach { gpos ->
                            if (gpos.position == p.position)
                                usersSelection.remove(gpos.memberId)
                        }
                    }
                }
            }

            // When the group has a parent, the parent group's name is shown in the online field.
            val parentId = group?.parentId?.get()
            if (parentId != null) {
                online?.visibility = View.VISIBLE
                online?.text = ActorSDKMessenger.groups().get(parentId.toLong()).name.get()
                online?.setTextColor(ActorStyle.getDarkGreyColor(context))
            } else {
                online?.visibility = View.GONE
            }

            if (needBind) {
                avatarView?.bind(group)
            }
            // Binding title
            groupName?.text = String.format("%s - %s", group?.name?.get(), items[position].position)

            pos?.visibility = View.GONE
        }

        // Clearing the checkbox listener stops a recycled view from changing the selection for its
        // old position.
        override fun unbind(full: Boolean) {
            if (multiple) {
                selected!!.setOnCheckedChangeListener(null)
            }

            if (full) {
                // Removing avatar listener
                avatarView!!.unbind()
            }
        }
    }

    /**
     * The lists are kept by reference, so the selection changes made in bind go straight into the
     * caller's lists.
     */
    fun setSelection(usersSelection: ArrayList<Int>, groupsSelection: ArrayList<Int>) {
        this.usersSelection = usersSelection
        this.groupsSelection = groupsSelection
    }


    /**
     * Filtering mechanism
     */

    private val filterItems = ArrayList(items)

    override fun getFilter(): Filter {
        return memberFilter
    }

    private val memberFilter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = Filter.FilterResults()
            val filteredList = ArrayList<MailPosition>()
            if (constraint.isNullOrEmpty()) {
                filteredList.addAll(filterItems)
            } else {
                // The constraint is lowercased, and characters up to and including the space are
                // trimmed from both ends.
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (item in filterItems) {
                    if (item.group.title.lowercase(Locale.getDefault()).contains(filterPattern)) {
                        filteredList.add(item)
                    }
                }
            }
            results.values = filteredList
            return results
        }

        // Rows that are filtered out stay in selectedItems and in both selection lists.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            items.clear()
            items.addAll(results.values as List<MailPosition>)
            notifyDataSetChanged()
        }
    }

}
