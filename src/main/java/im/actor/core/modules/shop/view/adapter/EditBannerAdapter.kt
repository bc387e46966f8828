/*
 * Keeps an editable, reorderable set of images in DragItemAdapter's itemList, with an add cell as
 * a null entry at the end. Each add or delete rebuilds itemList from images() and then calls
 * checkAddCell, so afterwards the add cell is present exactly when there are fewer than maxCount
 * images. clickedPosition links a tap to the later addImage call. A replaced or removed picture's
 * id goes to onImageDeleted.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.viewmodel.FileVM
import im.actor.sdk.databinding.ShopImageItemBinding
import im.actor.sdk.databinding.ShopNewImageItemBinding
import im.actor.sdk.util.loadWithMessageId

/**
 * Editable list of up to maxCount pictures (the shop slider, a product's images). Each entry is
 * (image, null); a trailing null entry is the "add" cell while there is room. A tap on a picture
 * or on the add cell goes to onImageClicked (with the image id, or null); the upload then comes
 * back through addImage, which replaces the tapped picture or adds a new one. Removed pictures
 * go to onImageDeleted.
 */
class EditBannerAdapter(
    private val peer: Peer,
    images: List<BannerImage>?,
    private val maxCount: Int,
    private val onImageClicked: (Long?) -> Unit,
    private val onImageDeleted: (Long) -> Unit
) : DragItemAdapter<Pair<BannerImage?, Int?>?, DragItemAdapter.ViewHolder>(), DragListView.DragListListener,
    DragListView.DragListCallback {

    /**
     * -1 means the next addImage appends. Any other value is an index into images(), not into
     * itemList.
     */
    private var clickedPosition = -1

    init {
        // Images beyond maxCount are dropped: five images with maxCount 3 keep the first three.
        itemList = (images ?: listOf()).take(maxCount).map<BannerImage, Pair<BannerImage?, Int?>?> { Pair(it, null) }.toMutableList()
        checkAddCell()
    }

    private fun images(): List<BannerImage> = itemList.mapNotNull { it?.first }

    private fun checkAddCell() {
        val list = images().map<BannerImage, Pair<BannerImage?, Int?>?> { Pair(it, null) }.toMutableList()
        if (list.size < maxCount) list.add(null)
        itemList = list
    }

    /**
     * The picture uploaded after a tap: it takes the tapped picture's place, or is added last.
     */
    fun addImage(imageId: Long) {
        val list = images().toMutableList()
        val old = list.getOrNull(clickedPosition)
        // Take maxCount 3 and [A, B]. Tapping B sets clickedPosition to 1, and addImage(C) gives
        // [A, C] and reports B as deleted. Tapping the add cell and then addImage(D) gives [A, C,
        // D], and the add cell goes away. When the list is full and no picture was tapped, the
        // upload is ignored.
        if (old != null) {
            list[clickedPosition] = BannerImage(imageId)
            onImageDeleted(old.image_id)
        } else if (list.size < maxCount) {
            list.add(BannerImage(imageId))
        }
        clickedPosition = -1
        itemList = list.map<BannerImage, Pair<BannerImage?, Int?>?> { Pair(it, null) }.toMutableList()
        checkAddCell()
    }

    override fun getUniqueItemId(position: Int): Long = itemList[position]?.first?.image_id ?: 0L

    override fun getItemViewType(position: Int): Int = if (itemList[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragItemAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) AddVH(ShopNewImageItemBinding.inflate(inflater, parent, false))
        else ImageVH(ShopImageItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only positions that hold a non-null entry get an ImageVH, so both non-null assertions
        // hold.
        if (holder is ImageVH) holder.bind(itemList[position]!!.first!!)
    }

    override fun onViewRecycled(holder: DragItemAdapter.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ImageVH)?.fileVM?.detach()
    }

    /**
     * The add cell can neither be dragged nor serve as a drop target, which keeps it last.
     */
    override fun canDragItemAtPosition(position: Int): Boolean = itemList[position] != null

    override fun canDropItemAtPosition(position: Int): Boolean = itemList[position] != null

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    /**
     * Nothing happens on drag end. images() reads itemList in whatever order it has, so later
     * edits keep that order.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {}

    inner class AddVH(binding: ShopNewImageItemBinding) : DragItemAdapter.ViewHolder(binding.root, binding.shopEditRowHandle.id, false) {
        init {
            binding.shopAddNewRowIB.setOnClickListener {
                // A tap on the add cell always means a new picture, so any earlier picture tap is
                // forgotten.
                clickedPosition = -1
                onImageClicked(null)
            }
        }
    }

    inner class ImageVH(private val binding: ShopImageItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, binding.shopEditRowHandle.id, false) {
        var fileVM: FileVM? = null
        private var image: BannerImage? = null

        init {
            binding.shopDeleteRowIB.setOnClickListener {
                val removed = image ?: return@setOnClickListener
                // Every entry equal to the removed image goes; checkAddCell then brings back the
                // add cell if the list dropped below maxCount.
                itemList = itemList.filter { it?.first != removed }.toMutableList()
                checkAddCell()
                onImageDeleted(removed.image_id)
            }
        }

        override fun onItemClicked(view: View?) {
            val clicked = image ?: return
            // The index is looked up in images() at tap time, so it follows the current order of
            // itemList rather than the holder's bind position.
            clickedPosition = images().indexOf(clicked)
            onImageClicked(clicked.image_id)
        }

        fun bind(image: BannerImage) {
            fileVM?.detach()
            this.image = image
            binding.shopProgress.visibility = View.GONE
            fileVM = binding.shopBannerIV.loadWithMessageId(image.image_id, peer, true, true)
        }
    }
}
