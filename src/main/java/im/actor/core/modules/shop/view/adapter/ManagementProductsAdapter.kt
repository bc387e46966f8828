/*
 * Renders a managed list of shop products as rows showing an image, name, price with any discount,
 * stock state, description and tags, and passes a tapped row's product to onItemClicked. Callers
 * replace the whole list through updateList, which redraws every row. Each holder rewrites every
 * view on bind, so a recycled row keeps nothing from its previous product. Tag ids are resolved
 * through getTags, and images are loaded with peer.
 */
package im.actor.core.modules.shop.view.adapter

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.viewmodel.FileVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopProductItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.loadWithMessageId
import im.actor.sdk.util.removeImage
import im.actor.sdk.util.visible

class ManagementProductsAdapter(
    private val peer: Peer,
    private val currency: String,
    private val onItemClicked: (ProductModel) -> Unit,
    private val getTags: (List<Long>) -> List<TagModel>,
): RecyclerView.Adapter<ManagementProductsAdapter.VH>() {

    /**
     * Owned by the adapter; callers never share it, they hand over a new list through updateList.
     */
    private val itemList = mutableListOf<ProductModel>()

    /**
     * Copies the given products, then refreshes all rows at once, so no per-item change animations
     * run.
     */
    fun updateList(products: List<ProductModel>) {
        itemList.clear()
        itemList.addAll(products)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ShopProductItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // Fonts and the tag list's touch setup are applied once per inflated row, not on
                // every bind.
                shopProductItemNameTV.typeface = Fonts.bold()
                shopProductItemPriceTV.typeface = Fonts.bold()

                shopProductItemTagsRV.suppressLayout(true)
                // The tag list is display-only; it does not handle touches itself
                shopProductItemTagsRV.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = false

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
            })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(itemList[position])
    }

    /**
     * Inner so it can reach peer, currency, getTags and onItemClicked.
     */
    inner class VH(private val binding: ShopProductItemBinding): RecyclerView.ViewHolder(binding.root) {

        private var fileVm: FileVM? = null

        private var product: ProductModel? = null

        init {
            // Set once per holder; it reads the product field that bind updates, so a tap reports
            // the product currently shown.
            binding.root.setOnClickListener {
                product?.let { onItemClicked.invoke(it) }
            }
        }

        fun bind(product: ProductModel) {
            // Detaches the image load of the row's previous product before it is reused.
            fileVm?.detach()
            this.product = product

            // Pending or hidden products are dimmed to half opacity.
            binding.root.alpha = if (!product.pending && product.isVisible) 1f else 0.5f
            binding.shopProductItemPendingIV.visibility = if (product.pending) View.VISIBLE else View.GONE

            // A null or zero avatarId both mean no image, so the placeholder is shown instead.
            if (product.avatarId != null && product.avatarId != 0L) {
                fileVm = binding.shopProductItemAvatarIV.loadWithMessageId(
                    product.avatarId,
                    peer,
                    true,
                    true
                )
                binding.shopProductItemEmptyAvatarIV.gone()
            } else {
                binding.shopProductItemAvatarIV.removeImage()
                binding.shopProductItemEmptyAvatarIV.visible()
            }

            binding.shopProductItemNameTV.text = product.name

            // Unknown (null) stock counts as sold out here, while the quantity line below stays
            // hidden for it.
            if (product.stockQty == null || product.stockQty == 0) {
                binding.shopProductItemFinishTV.visible()
            } else {
                binding.shopProductItemFinishTV.gone()
            }

            // With a PERCENT discount of 20 on a price of 50000, the result is (100 − 20) × 50000
            // / 100 = 40000. With an AMOUNT discount of 5000, it is 50000 − 5000 = 45000. The
            // original price is then shown struck through.
            if (product.discount != null && product.discount.value > 0) {
                val priceWithDiscount = when (product.discount.type) {
                    DiscountType.AMOUNT -> product.price - product.discount.value
                    DiscountType.PERCENT -> {
                        val amount = 100L
                        ((amount - product.discount.value) * product.price) / amount
                    }
                }
                binding.shopProductItemPriceTV.text = "${LayoutUtil.formatPrice(priceWithDiscount)} $currency"
                binding.shopProductItemPreviousPriceTV.text = SpannableString("${LayoutUtil.formatPrice(product.price)} $currency").apply {
                    // The strikethrough covers the whole text, including the currency.
                    setSpan(StrikethroughSpan(), 0, length, 0)
                }
                binding.shopProductItemPreviousPriceTV.visible()
            } else {
                binding.shopProductItemPriceTV.text = "${LayoutUtil.formatPrice(product.price)} $currency"
                binding.shopProductItemPreviousPriceTV.gone()
            }

            binding.shopProductItemDescTV.text = product.desc

            // Tags are looked up on every bind, and a fresh adapter and flexbox layout are
            // attached for each non-empty list.
            val tagList = getTags(product.tags)
            if (tagList.isEmpty()) {
                binding.shopProductItemTagsRV.gone()
            } else {
                binding.shopProductItemTagsRV.apply {
                    adapter = ProductItemTagAdapter(tagList)
                    layoutManager = FlexboxLayoutManager(context)
                    visible()
                }
            }

            // The quantity line appears only when stockQty is known; its text is set only in that
            // case.
            binding.shopProductItemQtyTV.visibility = if (product.stockQty != null) View.VISIBLE else View.GONE

            product.stockQty?.let { qty ->
                binding.shopProductItemQtyTV.text = itemView.resources.getString(R.string.shop_qty, LayoutUtil.formatNumber(qty))
            }
        }
    }
}
