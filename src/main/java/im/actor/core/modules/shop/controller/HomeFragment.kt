package im.actor.core.modules.shop.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.shop.util.ShopConstants.ShopFilterType
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ShopFilterAdapter
import im.actor.core.modules.shop.view.adapter.ShopProductsAdapter
import im.actor.core.modules.shop.view.adapter.ViewBannerAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.utils.bindExtendedFab
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.mvvm.ValueListener
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.ShopHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaterialInterpolator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shop home screen. It shows a banner slider, the group description, a drag-reorderable filter bar
 * and a filtered product list only when the shop info is present, not pending and has terms
 * accepted. Otherwise it shows the terms panel to the group owner, an error text to other admins,
 * and nothing to regular members.
 */
class HomeFragment : EntityFragment<ShopModule, ShopHomeFragmentBinding>(
    ActorSDKMessenger.messenger().shopModule, false
) {
    /**
     * Built in setUpFilter, so it stays null until usable shop info arrives; observers call it
     * through ?. and before then only cache their lists.
     */
    private var filtersAdapter: ShopFilterAdapter? = null
    /**
     * Set from groupVM.isCanEditAdmins; it decides drag enabling, FAB and orders visibility, and
     * the extra bottom padding of 128dp.
     */
    private var isAdmin = false
    private var productsAdapter: ShopProductsAdapter? = null
    /**
     * Latest shop info value. updateProducts and setUpProducts dereference it with !!, which holds
     * only because the products observer is attached after this has been set from a non-null
     * value.
     */
    private var shopInfo: ShopInfoModel? = null

    /**
     * Cached lists let a filter click or a tag update refilter products without waiting for a new
     * LiveData emission.
     */
    private var categories = emptyList<CategoryModel>()
    private var tags = emptyList<TagModel>()
    private var products = emptyList<ProductModel>()
    /**
     * Starts on the showcase filter; handed to the filter adapter and read lazily by the products
     * adapter through a lambda.
     */
    private var currentFilter: ShopFilterVM = ShopFilterVM.createShowcase()

    init {
        setUnbindOnPause(false)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopHomeFragmentBinding {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        val binding = ShopHomeFragmentBinding.inflate(inflater, container, false)

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, so its LiveData survive configuration changes.
        val model = ViewModelProvider(this)[ShopViewModel::class.java]
        val allTagsLive = model.getAllTagsLive(peer)
        // A tag change also refilters products, because tag filters and the adapter's tag lookup
        // read the cached tags list.
        val allTagsListener = Observer<List<TagModel>> {
            tags = it
            filtersAdapter?.appendTags(it)
            updateProducts(products)
        }

        val categoriesLive = model.getCategoriesLive(peer)
        val categoriesListener = Observer<List<CategoryModel>> {
            categories = it
            filtersAdapter?.appendCategories(it)
        }

        val productsLive = model.getProductsLive(peer)
        val productsListener = Observer<List<ProductModel>> {
            products = it
            updateProducts(it)
        }
        // Keeps the current about binding so each usable shop info event can unbind the previous
        // one before binding again, instead of stacking listeners.
        var aboutBinding: ActorBinder.Binding? = null
        // Hops to the main thread through the view lifecycle scope, since setUpAbout touches
        // views.
        val aboutListener = ValueListener<String> { value ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                setUpAbout(value)
            }
        }

        val shopInfoLive = model.getShopInfoLive(peer)
        // Runs on every shop info change and on every admin change. It first detaches the three
        // list observers and reattaches them only in the usable branch, so repeated runs never
        // stack observers. Reattaching to LiveData that already holds values redelivers them,
        // which fills the freshly built adapters at once.
        val shopInfoListener = Observer<ShopInfoModel?> { shopInfo ->
            allTagsLive.removeObserver(allTagsListener)
            categoriesLive.removeObserver(categoriesListener)
            productsLive.removeObserver(productsListener)

            this.shopInfo = shopInfo

            // A null, pending or not-accepted shop info all fall into the else branch.
            if (shopInfo != null && !shopInfo.isPending && shopInfo.isTermAccepted) {
                hideTerms(binding.shopHomeTermsConditionsFL)

                binding.shopHomeMainContainerCOL.visible()
                binding.shopHomeAcceptTermErrorTV.gone()
                // Admins get 128dp of bottom padding so the empty image clears the orders bar and
                // FAB.
                binding.shopHomeEmptyPanelIV.setPadding(0, 0, 0, if (isAdmin) Screen.dp(128f) else 0)
                if (isAdmin) {
                    binding.shopHomeOrdersLL.visible()
                    binding.shopHomeAddItemFAB.visible()
                } else {
                    binding.shopHomeOrdersLL.gone()
                    binding.shopHomeAddItemFAB.gone()
                }
                // Adapters are rebuilt before observers attach, so the first delivered values land
                // in the new adapters.
                setUpBanner(shopInfo.bannerImages, isAdmin)
                setUpFilter(isAdmin)
                setUpProducts(isAdmin)

                allTagsLive.observe(viewLifecycleOwner, allTagsListener)
                categoriesLive.observe(viewLifecycleOwner, categoriesListener)
                productsLive.observe(viewLifecycleOwner, productsListener)

                aboutBinding?.let { BINDER?.unbind(it) }
                aboutBinding = BINDER.bind(groupVM.about, aboutListener)
            } else {
                binding.shopHomeOrdersLL.gone()
                binding.shopHomeMainContainerCOL.gone()
                binding.shopHomeAddItemFAB.gone()

                // check term
                if (isAdmin) {
                    // Only the group owner gets the terms fragment to accept; other admins see the
                    // error text.
                    if (groupVM.ownerId.get() == ActorSDKMessenger.myUid()) {
                        binding.shopHomeTermsConditionsFL.showTerms()
                        binding.shopHomeAcceptTermErrorTV.gone()
                    } else {
                        binding.shopHomeTermsConditionsFL.gone()
                        binding.shopHomeAcceptTermErrorTV.visible()
                    }
                } else {
                    binding.shopHomeTermsConditionsFL.gone()
                    binding.shopHomeAcceptTermErrorTV.gone()
                }
            }
        }

        // The shop info observer is attached only once the admin flag is known, so the first
        // render uses the right role. Later flag changes re-run the listener directly with the
        // cached shopInfo, relaying out for the new role.
        bind(groupVM.isCanEditAdmins) { b: Boolean, _ ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                isAdmin = b

                if (!shopInfoLive.hasObservers()) shopInfoLive.observe(
                    viewLifecycleOwner, shopInfoListener
                ) else shopInfoListener.onChanged(shopInfo)
            }
        }

        binding.shopHomeAddItemFAB.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                // Terms acceptance is checked again at click time through the module rather than
                // from the cached shopInfo.
                if (module.isTermAccepted(peer))
                // new product
                    startActivity(
                        ShopIntents.openSettingsCreateProduct(requireActivity())
                    )
                else {
                    toast(R.string.shop_error_accept_term)
                }
            }
        }
    }

    /**
     * A new configuration can change the text width and thus the line count, so the about text is
     * rebuilt and its truncation recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (view != null) {
            val about = groupVM?.about?.get()
            setUpAbout(about)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val helpItem = menu.findItem(R.id.shop_help)
        if (helpItem != null) {
            // The help item is shown only when the brand provides help.
            helpItem.isVisible = (Brand.hasHelp())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.shop_help) {
            AnalyticsEvents.Help.subsystemOpenHelp("SHOP")
            HelpIntents.openSubSystemHelp(
                activity,
                GroupType.SHOP
            )
        }
        // Returns true for every item, including ones other than help.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Forces onPrepareOptionsMenu to run again so help visibility is re-evaluated on every
        // resume.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Has three outcomes. With banners, the slider is shown; without banners, admins get a
     * placeholder edit icon and everyone else has the slider container hidden. The overlay edit
     * icon shopHomeEditSliderIV is shown to admins in every case.
     */
    private fun setUpBanner(banner: List<BannerImage>?, isAdmin: Boolean) {
        binding.also { binding ->
            binding.shopHomeEditSliderIV.also { editShopHomeSliderIV ->
                if (isAdmin) {
                    editShopHomeSliderIV.visible()
                    // Raised above the slider so the overlay icon is drawn on top and stays
                    // clickable.
                    editShopHomeSliderIV.bringToFront()
                    editShopHomeSliderIV.setOnClickListener {
                        activity?.let {
                            startActivity(
                                ShopIntents.openIntroSliderSetting(it)
                            )
                        }
                    }
                } else {
                    editShopHomeSliderIV.gone()
                }
            }

            if (!banner.isNullOrEmpty()) {
                binding.shopHomeSliderCL.visible()
                binding.shopHomeSliderEditIV.gone()
                binding.shopHomeSliderPI.visible()
                binding.shopHomeSliderRV.visible()

                // Snaps the horizontal list to one banner per fling, giving pager-like paging.
                val snapHelper = PagerSnapHelper()

                binding.shopHomeSliderRV.also { rv ->
                    rv.layoutManager = AutoScrollLinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    rv.setHasFixedSize(true)
                    // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
                    // OnFlingListener. This method runs again on every shop info event with the
                    // same view, so the old listener is cleared first.
                    rv.onFlingListener = null
                    snapHelper.attachToRecyclerView(rv)
                }

                // The page indicator follows the slider's scroll position.
                binding.shopHomeSliderPI.attachToRecyclerView(binding.shopHomeSliderRV)

                binding.shopHomeSliderRV.adapter =
                    ViewBannerAdapter(
                        peer,
                        banner
                    )

            } else {
                if (isAdmin) {
                    binding.shopHomeSliderCL.visible()
                    binding.shopHomeSliderEditIV.also { editShopHomeSliderIV ->
                        editShopHomeSliderIV.setOnClickListener {
                            activity?.let {
                                startActivity(
                                    ShopIntents.openIntroSliderSetting(it)
                                )
                            }
                        }
                        editShopHomeSliderIV.visible()
                    }
                    binding.shopHomeSliderRV.gone()
                    binding.shopHomeSliderPI.gone()
                } else {
                    binding.shopHomeSliderCL.gone()
                }
            }
        }
    }

    /**
     * Resets the show-more arrow to hidden and unrotated each time, because a previous expanded or
     * collapsed state would not match new text.
     */
    fun setUpAbout(about: String?) {
        binding.shopHomeGroupDescShowMoreIV.also { groupAboutShowMoreIV ->
            groupAboutShowMoreIV.gone()
            groupAboutShowMoreIV.rotation = 0f
        }

        if (about.isNullOrEmpty()) {
            binding.shopHomeGroupDescLL.gone()
        } else {
            binding.shopHomeGroupDescLL.visible()

            binding.shopHomeGroupDescTV.also { groupAboutTV ->
                groupAboutTV.text = about
                // The tag keeps the full text, since truncation later overwrites text; expanding
                // restores from the tag.
                groupAboutTV.tag = about

                makeAboutResizable(
                    groupAboutTV,
                    binding.shopHomeGroupDescShowMoreIV,
                    maxLine = 3
                )
            }
        }
    }

    /**
     * lineCount and layout are only valid after measuring, so the truncation work waits for the
     * next global layout pass.
     */
    fun makeAboutResizable(
        textView: TextView,
        showMoreBTN: ImageView,
        showMore: Boolean = true,
        maxLine: Int
    ) {
        val vto: ViewTreeObserver = textView.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Run once per layout pass requested by this call
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Posted as a coroutine so the text change happens after the current layout
                // callback returns, not inside it.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    updateAboutText(textView, showMoreBTN, showMore, maxLine)
                }
            }
        })
    }

    /**
     * With showMore true the text is collapsed, unless it already fits in maxLine lines, in which
     * case the button hides and the full text stays. With showMore false the full text from the
     * tag is shown, and the button collapses it.
     */
    private fun updateAboutText(
        textView: TextView, showMoreBTN: ImageView,
        showMore: Boolean, maxLine: Int
    ) {
        var aboutText: String
        if (showMore) {
            if (textView.lineCount <= maxLine) {
                showMoreBTN.gone()
                return
            }

            showMoreBTN.visible()
            // getLineEnd takes a zero-based line, so maxLine 3 reads the end offset of the third
            // line.
            val lineEndIndex = textView.layout.getLineEnd(maxLine - 1)
            // Three characters are cut so that "..." fits in the same space. If line three ends at
            // offset 120, the first 117 characters are kept plus "...", giving 120 characters
            // again.
            aboutText = textView.text.subSequence(
                0,
                lineEndIndex - "...".length
            ).toString()
            aboutText += "..."
        } else {
            aboutText = textView.tag.toString()
        }
        showMoreBTN.setOnClickListener {
            // The full text is restored before re-registering, so the next layout measures the
            // whole description.
            textView.text = textView.tag.toString()

            // The mode flips on each click: a collapsed view re-registers to expand, and an
            // expanded view re-registers to collapse.
            makeAboutResizable(textView, showMoreBTN, !showMore, maxLine)

            it.clearAnimation()
            it.animate()
                .setInterpolator(MaterialInterpolator()).setDuration(500)
                .rotation(if (showMore) 180F else 0F).start()

            // Forces a layout pass so the one-shot listener just registered actually fires.
            textView.requestLayout()
        }

        textView.text = aboutText
    }

    /**
     * Builds a new filter adapter on each usable shop info event. Only admins can drag, and
     * vertical drag is disabled so reordering stays horizontal.
     */
    private fun setUpFilter(isAdmin: Boolean) {
        filtersAdapter = ShopFilterAdapter(
            currentFilter, this::onFilterClicked, this::onFilterItemChanged
        ) {
            toast(it)
        }
        binding.shopHomeFilterHDLV.also { hdlv ->
            hdlv.setAdapter(filtersAdapter!!, false)
            hdlv.setDragListListener(filtersAdapter)
            hdlv.setDragListCallback(filtersAdapter)
            hdlv.setDragEnabled(isAdmin)
            hdlv.setCanDragVertically(false)
        }
    }

    private fun onFilterClicked(clickedFilter: ShopFilterVM) {
        currentFilter = clickedFilter
        // A filter click refilters the cached products and replays the slide-in layout animation.
        updateProducts(products, true)
    }

    private fun onFilterItemChanged(changedFilter: ShopFilterVM) {
        // A reorder in the filter bar is persisted through the module.
        execute(saveFilterChange(changedFilter))
    }

    /**
     * Looks the filter up by randomId in the cached lists and writes only when its sortKey
     * actually changed. The cached model is mutated in place before the update call. An unknown
     * id, an unchanged key, or an ALL or SHOWCASE filter resolve at once with null.
     */
    private fun saveFilterChange(changedFilter: ShopFilterVM): Promise<Void> {
        return when (changedFilter.type) {
            ShopFilterType.CATEGORY -> {
                val category =
                    categories.lastOrNull { it.randomId == changedFilter.id }
                if (category != null && category.sortKey != changedFilter.sortKey) {
                    category.sortKey = changedFilter.sortKey
                    module.updateCategory(peer, category)
                } else {
                    Promise.success(null)
                }
            }

            ShopFilterType.TAG -> {
                val tag = tags.lastOrNull { it.randomId == changedFilter.id }
                if (tag != null && tag.sortKey != changedFilter.sortKey) {
                    tag.sortKey = changedFilter.sortKey
                    module.updateTag(peer, tag)
                } else {
                    Promise.success(null)
                }
            }

            else -> Promise.success(null)
        }
    }

    /**
     * The adapter gets callbacks to open a product, persist a dragged product, read currentFilter
     * at call time, show toasts and resolve tag ids from the cached tags. Prices are titled in
     * IRR.
     */
    private fun setUpProducts(isAdmin: Boolean) {
        productsAdapter = ShopProductsAdapter(peer, isAdmin,
            Formatter.getCurrencyTitle(Currency.IRR),
            { clickedItem: ProductModel ->
                this@HomeFragment.activity?.let {
                    startActivity(
                        ShopIntents.openProduct(
                            it,
                            clickedItem
                        )
                    )
                }
            },
            { changedItem: ProductModel ->
                execute(module.updateProduct(peer, changedItem))
            },
            { currentFilter },
            {
                toast(it)
            },
            { ids: List<Long> ->
                tags.filter { ids.contains(it.randomId) }
            }
        )

        binding.shopHomeProductsDLV.also { dlv ->
            dlv.setLayoutManager(LinearLayoutManager(requireContext()))
            dlv.setAdapter(productsAdapter, false)
            dlv.setDragListListener(productsAdapter)
            dlv.setDragListCallback(productsAdapter)
            dlv.setDragEnabled(isAdmin)
            dlv.setCanDragHorizontally(false)
            dlv.recyclerView.apply {
                // For admins, padding plus clipToPadding false lets the last rows scroll up above
                // the FAB instead of being cut off.
                clipToPadding = if (isAdmin) false else true
                setPadding(0, 0, 0, if (isAdmin) Screen.dp(128f) else 0)

                // The slide-in animation plays only when updateProducts schedules it, which
                // happens on filter clicks.
                layoutAnimation = AnimationUtils.loadAnimation(
                    context,
                    android.R.anim.slide_in_left
                ).let { animation ->
                    LayoutAnimationController(animation)
                }
            }
        }

        bindExtendedFab(binding.shopHomeProductsDLV.recyclerView, binding.shopHomeAddItemFAB)

        // A disabled shop shows an empty list right away, before any products arrive.
        if (shopInfo!!.isShopDisabled) {
            productsAdapter?.clearList()
            checkEmpty()
        }
    }

    /**
     * A disabled shop always yields an empty list. Otherwise products pass shouldShowProduct and
     * are ordered by their own sort key for the current filter id. With filter id 5, A having
     * sortKeys {5: 2} and B having {5: 1}, the order is B then A.
     */
    private fun updateProducts(products: List<ProductModel>, animate: Boolean = false) {
        this.shopInfo!!.also {
            if (it.isShopDisabled) {
                productsAdapter?.clearList()
                checkEmpty()
                return
            }
        }

        val filterId = currentFilter.id

        val filteredList = products.filter {
            shouldShowProduct(it)
        }.sortedBy { it.sortKeys[filterId] }

        productsAdapter?.updateList(filteredList)
        if (animate) binding.shopHomeProductsDLV.recyclerView.scheduleLayoutAnimation()

        checkEmpty()
    }

    /**
     * Hidden products never show. ALL uses sort key 0, SHOWCASE uses 1, and tag or category
     * filters use their own id. Each case requires that key, so every kept product has an ordering
     * entry for the active filter.
     */
    private fun shouldShowProduct(product: ProductModel) =
        product.isVisible && when (currentFilter.type) {
            ShopFilterType.ALL -> product.sortKeys.containsKey(0L)
            ShopFilterType.TAG -> product.tags.contains(currentFilter.id) && product.sortKeys.containsKey(
                currentFilter.id
            )

            ShopFilterType.CATEGORY -> product.categoryId == currentFilter.id && product.sortKeys.containsKey(currentFilter.id)
            ShopFilterType.SHOWCASE -> product.isInShowcase && product.sortKeys.containsKey(1L)
        }

    private fun View.showTerms() {
        // Stops any running hide animation and resets translationY, undoing the y offset that
        // hideTerms applied.
        animate().cancel()
        translationY = 0f
        visible()
        // The fragment is replaced only while this fragment is visible; commitAllowingStateLoss
        // avoids an exception if state was already saved.
        if (this@HomeFragment.isVisible) childFragmentManager.beginTransaction()
            .replace(R.id.shopHomeTermsConditionsFL, TermsConditionsFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Does nothing unless the panel is visible. Otherwise it slides the panel down by its own
     * height after a 100ms delay over 500ms, then removes the terms fragment and sets the panel
     * GONE.
     */
    private fun hideTerms(binding: View?) {
        binding?.run {

            clearAnimation()
            if (this.visibility != View.VISIBLE) return

            animate().setInterpolator(MaterialInterpolator())
                .y(height.toFloat()).setStartDelay(100)
                .setDuration(500).withEndAction {
                    if (this@HomeFragment.isVisible) childFragmentManager.findFragmentById(R.id.shopHomeTermsConditionsFL)
                        ?.let {
                            childFragmentManager.beginTransaction().remove(it)
                                .commitAllowingStateLoss()
                        }
                    visibility = View.GONE
                }.start()
        }
    }

    /**
     * The empty image zooms in only when an adapter exists and has zero items; a null adapter
     * zooms it out.
     */
    private fun checkEmpty() {
        binding.shopHomeEmptyPanelIV.also { emptyIV ->
            if (productsAdapter != null && productsAdapter!!.itemCount == 0) {
                ViewUtils.zoomInView(emptyIV, true)
            } else {
                ViewUtils.zoomOutView(emptyIV, true)
            }
        }
    }
}
