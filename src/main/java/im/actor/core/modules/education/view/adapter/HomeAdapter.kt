/*
 * A drag-and-drop adapter for the items of one curriculum section. setAllItems keeps only the
 * items whose sectionId matches, treating null as the root (0), and keeps them in the order given.
 * Each row shows the title, the description and the uploaded picture, or an icon for the item's
 * type. When a drag ends, the moved item gets a new sort key half-way between its neighbours' keys
 * and is sent through educationModule.updateItem. Its neighbours keep their keys.
 */
package im.actor.core.modules.education.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationHomeChildItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Date

/**
 * The items of one section of the curriculum (sectionId 0: those at the root), in their order.
 * A tap reports the item (isEdit false); in edit mode an admin's edit button reports it with
 * isEdit true, and a drag gives the moved item a sort key between its new neighbours'.
 */
class HomeAdapter(
    private val peer: Peer,
    private val userId: Int,
    private val isEdit: Boolean,
    private val sectionId: Long,
    private val callback: (ItemModel, Boolean) -> Unit
) : DragItemAdapter<ItemModel, HomeAdapter.ViewHolder>(), DragListView.DragListListener, DragListView.DragListCallback {

    /**
     * Starts false, so the edit button stays hidden until setAdminAndIsHome sets it.
     */
    private var isAdminHome = false

    init {
        itemList = ArrayList()
    }

    /**
     * Every visible row's edit button depends on this flag, so the whole list is rebound.
     */
    fun setAdminAndIsHome(isAdminHome: Boolean) {
        this.isAdminHome = isAdminHome
        notifyDataSetChanged()
    }

    fun setAllItems(items: List<ItemModel>) {
        // An item with a null sectionId counts as being at the root. The filtered list keeps the
        // caller's order, which the sort-key midpoint relies on.
        itemList = items.filter { (it.sectionId ?: 0L) == sectionId }.toMutableList()
    }

    /**
     * Stable ids from randomId let the drag library follow a row while it moves.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EducationHomeChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The library's bind must run first so it can set up the row for dragging.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * A pending item cannot be picked up.
     */
    override fun canDragItemAtPosition(dragPosition: Int): Boolean = !mItemList[dragPosition].pending

    override fun canDropItemAtPosition(dropPosition: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    /**
     * By the time this runs, the list is already reordered, so toPosition holds the moved item.
     * The new key falls between its neighbours only if their keys rise in list order. For example,
     * neighbours with keys 100 and 300 give (100+300)/2 = 200. At the top the lower bound is 0,
     * and at the bottom the upper bound is the current time in milliseconds.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // A drop back at the same place changes nothing.
        if (fromPosition == toPosition) return
        val item = mItemList[toPosition]
        val prev = if (toPosition > 0) mItemList[toPosition - 1].sort_key else 0L
        val next = if (toPosition < mItemList.size - 1) mItemList[toPosition + 1].sort_key else Date().time
        // Long division truncates, so neighbours with keys 100 and 101 give 100.
        val newKey = (prev + next) / 2
        // When the midpoint equals the current key, nothing is sent.
        if (item.sort_key != newKey) {
            // The item is changed in place before the update goes out.
            item.sort_key = newKey
            ActorSDKMessenger.messenger().educationModule.updateItem(peer, item)
        }
    }

    /**
     * The container view is the drag handle, and a drag starts on a long press.
     */
    inner class ViewHolder(private val binding: EducationHomeChildItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.educationChildItemContainerLL, true) {

        fun bind(item: ItemModel) {
            binding.educationItemTitleTV.text = item.title
            // A null or blank description hides its view. Otherwise the view is shown again,
            // because holders are recycled.
            if (item.description.isNullOrBlank()) binding.educationItemDescriptionTV.gone()
            else {
                binding.educationItemDescriptionTV.visible()
                binding.educationItemDescriptionTV.text = item.description
            }
            val avatar = item.avatarInfo
            // With an uploaded picture, it is shown with rounded corners. Without one, a type icon
            // is shown, and any unmatched type falls back to the lesson icon.
            if (avatar?.avatar_id != null) {
                binding.educationItemSectionEmptyAvatarIV.gone()
                binding.educationItemIV.visible()
                binding.educationItemIV.bindAvatar(avatar.avatar_id, avatar.avatar_hash, avatar.avatar_name,
                    avatar.avatar_size, isEdit, TransformMode.Rounded)
            } else {
                binding.educationItemIV.gone()
                binding.educationItemSectionEmptyAvatarIV.visible()
                binding.educationItemSectionEmptyAvatarIV.setImageResource(
                    when (item.type) {
                        "section" -> R.drawable.ic_education_section_rect
                        "exam" -> R.drawable.ic_education_exam_rect
                        "survey" -> R.drawable.ic_education_survey_rect
                        "form" -> R.drawable.ic_education_form_rect
                        else -> R.drawable.ic_education_lesson_rect
                    }
                )
            }
            // The badge is always hidden in this list.
            binding.badgeCount.gone()
            // A member's view (userId) only opens; the edit button is the admin's in edit mode.
            if (isAdminHome && isEdit && userId == 0) binding.educationItemEditFAB.visible()
            else binding.educationItemEditFAB.gone()
            // The listener is attached even when the button is hidden. It reports the item with
            // isEdit true.
            binding.educationItemEditFAB.setOnClickListener { callback(item, true) }
            // A pending item is drawn at half opacity.
            binding.root.alpha = if (item.pending) 0.5f else 1f
            // A tap on the row reports the item with isEdit false.
            binding.root.setOnClickListener { callback(item, false) }
        }
    }
}
