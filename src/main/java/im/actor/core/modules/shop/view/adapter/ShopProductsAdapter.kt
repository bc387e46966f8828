/*
 * Feeds a DragListView with product cards and lets admins reorder them. Each product keeps a
 * separate sort key per filter in sortKeys. A drag changes only the key under the filter that
 * getCurrentFilter returns at drop time, leaving the order under other filters alone. Binding
 * fills in name, description, price with any discount, the out-of-stock label, avatar and tags;
 * getTags turns the product's tag ids into models. Each holder keeps the FileVM of its avatar load
 * and detaches it when rebound or recycled.
 */
package im.actor.core.modules.shop.view.adapter

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayoutManager
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.JavaUtil
import im.actor.core.viewmodel.FileVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopProductItemBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.loadWithMessageId
import im.actor.sdk.util.removeImage
import im.actor.sdk.util.visible

/**
 * The storefront's product list. Admins reorder it by the drag handle: the moved product gets,
 * under the current filter's id, the sort key halfway between its new neighbours and is handed to
 * onProductChanged.
 */
class ShopProductsAdapter(
    private val peer: Peer,
    private val isAdmin: Boolean,
    private val currency: String,
    private val onProductClicked: (ProductModel) -> Unit,
    private val onProductChanged: (ProductModel) -> Unit,
    private val getCurrentFilter: () -> ShopFilterVM,
    private val onMessage: (Int) -> Unit,
    private val getTags: (List<Long>) -> List<TagModel>
) : DragItemAdapter<ProductModel, ShopProductsAdapter.VH>(), DragListView.DragListListener, DragListView.DragListCallback {

    init {
        // Empty until updateList supplies products.
        itemList = mutableListOf()
    }

    fun updateList(products: List<ProductModel>) {
        // The adapter works on its own mutable copy of the given list.
        itemList = products.toMutableList()
    }

    fun clearList() {
        itemList = mutableListOf()
    }

    /**
     * Products are told apart by randomId, which serves as the stable id DragItemAdapter needs.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // The avatar load is released when the card leaves the screen, not only on rebind.
        holder.fileVM?.detach()
    }

    override fun canDragItemAtPosition(position: Int): Boolean {
        // The try-later message shows for a pending product even when the user is not an admin;
        // the drag is refused either way.
        if (itemList[position].pending) onMessage(R.string.shop_error_try_later)
        // Only admins drag, and never a pending product.
        return isAdmin && !itemList[position].pending
    }

    /**
     * Every position accepts a drop, as no fixed entries head this list.
     */
    override fun canDropItemAtPosition(position: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // The key is stored under the filter in force now, for example a category's id, so each
        // filter keeps its own order.
        val filterId = getCurrentFilter().id
        val item = itemList[toPosition]
        // A neighbour with no key for this filter counts as 0 on the left and
        // JavaUtil.getSortKey(0L) on the right, the same as having no neighbour. For example,
        // neighbour keys 40 and 60 give 50.
        val left = if (toPosition > 0) itemList[toPosition - 1].sortKeys[filterId] ?: 0L else 0L
        val right = if (toPosition < itemCount - 1) itemList[toPosition + 1].sortKeys[filterId] ?: JavaUtil.getSortKey(0L)
        else JavaUtil.getSortKey(0L)
        // sortKeys is changed in place on the listed product before it is passed on.
        item.sortKeys[filterId] = (left + right) / 2
        onProductChanged(item)
    }

    inner class VH(private val binding: ShopProductItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, binding.dragHandle.id, false) {
        var fileVM: FileVM? = null
        private var product: ProductModel? = null

        override fun onItemClicked(view: View?) {
            product?.let(onProductClicked)
        }

        fun bind(product: ProductModel) {
            // Releases the previous product's avatar load before this holder shows another
            // product.
            fileVM?.detach()
            this.product = product
            binding.dragHandle.visibility = if (isAdmin) View.VISIBLE else View.GONE
            binding.root.alpha = if (product.pending) 0.5f else 1f
            binding.shopProductItemPendingIV.visibility = if (product.pending) View.VISIBLE else View.GONE
            // An avatarId of null and one of 0 both mean no picture: the image is cleared and the
            // empty placeholder shown.
            if (product.avatarId != null && product.avatarId != 0L) {
                fileVM = binding.shopProductItemAvatarIV.loadWithMessageId(product.avatarId, peer, false, true)
                binding.shopProductItemEmptyAvatarIV.gone()
            } else {
                binding.shopProductItemAvatarIV.removeImage()
                binding.shopProductItemEmptyAvatarIV.visible()
            }
            binding.shopProductItemNameTV.text = product.name
            binding.shopProductItemDescTV.text = product.desc
            // The finished label shows only when stock is exactly zero.
            binding.shopProductItemFinishTV.visibility = if (product.stockQty == 0) View.VISIBLE else View.GONE
            // The quantity text is never shown in this list.
            binding.shopProductItemQtyTV.gone()
            val discount = product.discount
            // A discount whose value is 0 or less counts as no discount.
            if (discount != null && discount.value > 0) {
                val price = when (discount.type) {
                    DiscountType.AMOUNT -> product.price - discount.value
                    // Multiplying before dividing keeps integer precision. Price 99 at 10% gives
                    // 90 * 99 / 100 = 89, while dividing 99 / 100 first would give 0.
                    DiscountType.PERCENT -> (100L - discount.value) * product.price / 100L
                }
                binding.shopProductItemPriceTV.text = "${LayoutUtil.formatPrice(price)} $currency"
                // The undiscounted price is struck through across its whole text, currency
                // included.
                binding.shopProductItemPreviousPriceTV.text = SpannableString("${LayoutUtil.formatPrice(product.price)} $currency")
                    .apply { setSpan(StrikethroughSpan(), 0, length, 0) }
                binding.shopProductItemPreviousPriceTV.visible()
            } else {
                binding.shopProductItemPriceTV.text = "${LayoutUtil.formatPrice(product.price)} $currency"
                binding.shopProductItemPreviousPriceTV.gone()
            }
            val tags = getTags(product.tags)
            if (tags.isEmpty()) {
                binding.shopProductItemTagsRV.gone()
            } else {
                // A fresh tag adapter and a Flexbox layout manager are set on each bind, so the
                // tag cards flow onto further lines as needed.
                binding.shopProductItemTagsRV.adapter = ProductItemTagAdapter(tags)
                binding.shopProductItemTagsRV.layoutManager = FlexboxLayoutManager(binding.root.context)
                binding.shopProductItemTagsRV.visible()
            }
        }
    }
}
