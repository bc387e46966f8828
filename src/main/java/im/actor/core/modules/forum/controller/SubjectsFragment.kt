/*
 * Observes the forum's items through ForumViewModel. Each update is split into sections and
 * subjects, put in display order, and handed to a drag-list adapter whose dragging is turned off.
 * Each Holder keeps the item it last bound, which its click handlers read. A long press checks
 * groupVM for edit rights before opening the editor.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.util.bindAvatar
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ForumHomeChildItemBinding
import im.actor.sdk.databinding.ForumSubjectsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The forum's home list: each section followed by its subjects, then the subjects outside any
 * section. A tap opens a subject's discussion; an admin's long press edits the item.
 */
class SubjectsFragment(private val fab: ExtendedFloatingActionButton? = null) :
    EntityFragment<ForumModule, ForumSubjectsFragmentBinding>(ActorSDKMessenger.messenger().forumModule, false) {

    /**
     * Created with the fragment and reused for each emission.
     */
    private val adapter = ItemsAdapter()

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ForumSubjectsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subjectsItemsLV.setLayoutManager(LinearLayoutManager(context))
        binding.subjectsItemsLV.setAdapter(adapter, false)
        // Dragging is off, so the list only displays items and takes clicks.
        binding.subjectsItemsLV.setDragEnabled(false)
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        ViewModelProvider(this)[ForumViewModel::class.java].getItemsLive(peer).observe(viewLifecycleOwner) { items ->
            val sections = items.filter { it.type == Section.DATA_TYPE }
            val subjects = items.filter { it.type != Section.DATA_TYPE }
            // The random ids of the sections, used to find subjects whose section is missing.
            val ids = sections.map { it.randomId }.toSet()
            val ordered = ArrayList<ItemModel>()
            // For example, sections A and B with subjects x in A, y in B, z with no section, and w
            // in an unknown section C become A, x, B, y, z, w. Within each group the order of the
            // emitted items is kept.
            sections.forEach { s -> ordered.add(s); ordered.addAll(subjects.filter { it.sectionId == s.randomId }) }
            // Subjects whose section is missing are added at the end instead of being dropped.
            ordered.addAll(subjects.filter { it.sectionId == null || it.sectionId !in ids })
            // The whole list is replaced on each emission.
            adapter.itemList = ordered
            // The empty screen shows only when there are no sections and no subjects at all.
            binding.emptyScreen.visibility = if (ordered.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * forumItemIV is named as the drag handle; false means no long-press drag, so the long press
     * below reaches onItemLongClicked.
     */
    inner class Holder(val b: ForumHomeChildItemBinding) : DragItemAdapter.ViewHolder(b.root, R.id.forumItemIV, false) {
        /**
         * Set in onBindViewHolder; it stays null until the holder is first bound, and the click
         * handlers then ignore clicks.
         */
        var item: ItemModel? = null

        override fun onItemClicked(view: View) {
            val i = item ?: return
            // Only subjects open; a tap on a section does nothing.
            if (i.type != Section.DATA_TYPE) startActivity(ForumIntents.openSubject(activity, i.randomId))
        }

        override fun onItemLongClicked(view: View): Boolean {
            val i = item ?: return false
            // Only a value of true allows editing; false or null returns false, so the long press
            // is not consumed.
            if (groupVM.isCanEditAdmins.get() != true) return false
            val type = if (i.type == Section.DATA_TYPE) ForumConstants.ForumItemType.SECTION else ForumConstants.ForumItemType.SUBJECT
            // The editor receives the item type as its ordinal, together with the item's random
            // id.
            startActivity(ForumIntents.openEditItem(activity, type.ordinal, i.randomId))
            return true
        }
    }

    inner class ItemsAdapter : DragItemAdapter<ItemModel, Holder>() {

        /**
         * The random id is the stable id that identifies the row.
         */
        override fun getUniqueItemId(position: Int) = mItemList[position].randomId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ForumHomeChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = mItemList[position]
            holder.item = item
            holder.b.forumItemTitleTV.text = item.title
            holder.b.forumItemDescriptionTV.text = item.description ?: ""
            // The badge is always hidden in this list.
            holder.b.badgeCount.visibility = View.GONE
            // The type icon is set first, and avatarInfo, when present, is bound over it.
            holder.b.forumItemIV.setImageResource(if (item.type == Section.DATA_TYPE) R.drawable.ic_library_books else R.drawable.ic_lesson)
            item.avatarInfo?.let { holder.b.forumItemIV.bindAvatar(it.avatar_id, it.avatar_hash, it.avatar_name, it.avatar_size, false) }
        }
    }
}
