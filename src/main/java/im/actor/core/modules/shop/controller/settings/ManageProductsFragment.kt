/*
 * Lists the shop's products for management, narrowed by a horizontal row of filters. Three
 * LiveData streams from ShopViewModel (all products, top 10 sellers, tags) each store their latest
 * list in a field and then call updateProducts. updateProducts picks the list for the current
 * filter, hands it to the products adapter and shows or hides the empty-state image. Clicking a
 * filter re-runs the same step on the stored lists with a slide-in animation, and the floating
 * button opens product creation.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ManagementFilterAdapter
import im.actor.core.modules.shop.view.adapter.ManagementProductsAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopManageProductsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

class ManageProductsFragment :
    EntityFragment<ShopModule, ShopManageProductsFragmentBinding>(ActorSDKMessenger.messenger().getShopModule(), true) {

    private var shopViewModel: ShopViewModel? = null
    private var productsAdapter: ManagementProductsAdapter? = null
    private var filtersAdapter: ManagementFilterAdapter? = null

    /**
     * The latest value of each stream is kept so that any single update can rebuild the list from
     * all three.
     */
    private var products: List<ProductModel> = emptyList()
    private var tags: List<TagModel> = emptyList()
    private var currentFilter: ManagementFilterAdapter.ManagementFilter = ManagementFilterAdapter.ManagementFilter.ALL
    private var topSelling: List<ProductModel> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.shop_settings_manage_products)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopManageProductsFragmentBinding {
        return ShopManageProductsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shopViewModel = ViewModelProvider(this)[ShopViewModel::class.java]

        val productsLive = shopViewModel!!.getProductsLive(peer)
        val productsObserver = Observer<List<ProductModel>> { items: List<ProductModel> ->
            products = items
            updateProducts(items)
        }

        // The limit of 10 matches the TOP_10_SELLING filter, under which updateProducts shows this
        // list as delivered instead of the products list.
        val topSellingLive = shopViewModel!!.getTopSellingProductsLive(peer, 10)
        val topSellingObserver = Observer<List<ProductModel>> { items: List<ProductModel> ->
            topSelling = items
            // Re-renders with the stored products, since the new top sellers only show when the
            // TOP_10_SELLING filter is active.
            updateProducts(products)
        }

        val tagsLive = shopViewModel!!.getAllTagsLive(peer)
        val tagsObserver = Observer<List<TagModel>> { items: List<TagModel> ->
            tags = items
            // Rows resolve their tags through the lookup given to the adapter, so the current list
            // is pushed again to redraw them.
            updateProducts(products)
        }

        productsLive.removeObserver(productsObserver)
        topSellingLive.removeObserver(topSellingObserver)
        tagsLive.removeObserver(tagsObserver)

        // Adapters are built before the observers attach, so the first delivered list reaches a
        // real adapter instead of being skipped by the null-safe call in updateProducts.
        setUpFilter()
        setUpProducts()

        productsLive.observe(viewLifecycleOwner, productsObserver)
        topSellingLive.observe(viewLifecycleOwner, topSellingObserver)
        tagsLive.observe(viewLifecycleOwner, tagsObserver)

        binding.shopHomeAddItemFAB.setOnClickListener {
            startActivity(ShopIntents.openSettingsCreateProduct(requireActivity()))
        }
    }

    private fun setUpFilter() {
        filtersAdapter = ManagementFilterAdapter { clickedFilter: ManagementFilterAdapter.ManagementFilter -> this.onFilterClicked(clickedFilter) }

        binding.shopHomeFilterRV.let {
            it.adapter = filtersAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun onFilterClicked(clickedFilter: ManagementFilterAdapter.ManagementFilter) {
        currentFilter = clickedFilter
        // Filtering reuses the stored lists without a new query, and animate=true replays the row
        // slide-in.
        updateProducts(products, true)
    }

    private fun setUpProducts() {
        // The last lambda maps a product's tag ids to TagModels by reading the tags field when it
        // is called, so tags that arrive later are still found.
        productsAdapter = ManagementProductsAdapter(
            peer,
            Formatter.getCurrencyTitle(Currency.IRR),
            { clickedItem: ProductModel ->
                activity?.let { startActivity(ShopIntents.openProduct(it, clickedItem)) }
            },
            { ids: List<Long?>? -> tags.filter { tagModel: TagModel -> ids!!.contains(tagModel.randomId) } }
        )

        binding.shopHomeProductsRV.let {
            it.layoutManager = LinearLayoutManager(binding.root.context)
            it.adapter = productsAdapter
            it.clipToPadding = false
            // With clipToPadding off, the 128dp bottom padding adds scroll room below the last row
            // without clipping rows above it.
            it.setPadding(0, 0, 0, Screen.dp(128f))
            it.layoutAnimation = LayoutAnimationController(
                AnimationUtils.loadAnimation(it.context, android.R.anim.slide_in_left)
            )
        }
    }

    /**
     * With QTY_BELOW_10, a product with stockQty 9 is kept and one with 10 is dropped. All callers
     * pass the products field, which this parameter shadows.
     */
    private fun updateProducts(products: List<ProductModel>, animate: Boolean = false) {
        val pl = when (currentFilter) {
            ManagementFilterAdapter.ManagementFilter.TOP_10_SELLING -> topSelling
            // products without a known stock count are listed too
            ManagementFilterAdapter.ManagementFilter.QTY_BELOW_10 -> products.filter { productModel: ProductModel ->
                val qty = productModel.stockQty
                qty == null || qty < 10
            }
            else -> products
        }
        productsAdapter?.updateList(pl)
        if (animate) binding.shopHomeProductsRV.scheduleLayoutAnimation()

        // Runs after updateList because it reads the adapter's new itemCount.
        checkEmpty()
    }

    private fun checkEmpty() {
        // If the adapter is still null, the comparison is null == 0, which is false, so the empty
        // image is hidden.
        if (productsAdapter?.itemCount == 0) {
            ViewUtils.zoomInView(binding.shopHomeEmptyPanelIV, true)
        } else {
            ViewUtils.zoomOutView(binding.shopHomeEmptyPanelIV, true)
        }
    }
}
