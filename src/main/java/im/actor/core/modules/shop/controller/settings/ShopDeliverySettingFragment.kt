/*
 * Lets the user edit a shop's delivery settings: which delivery methods are on, the courier price,
 * the post price services, and the shop's province and city. onViewCreated starts loading country
 * division data and, in a main-thread coroutine, fetches shopInfo from ShopViewModel. It then
 * binds checkboxes whose listeners write straight into that shared shopInfo object and re-run
 * checkDelivery to show or hide the cost sections. Province and city spinners are filled by
 * bindSpinners once division loading has completed, and picking a province loads its cities. The
 * next menu item runs validate, copies the selections and prices into shopInfo and sends
 * module.updateShopInfo, finishing the activity when that succeeds.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import im.actor.core.AndroidMessenger
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.shop.view.adapter.EditPostPriceServiceAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.runtime.Runtime
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopDeliverySettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onPostPriceEdited is public so an edited price-service list can be handed back to this fragment;
 * it only replaces the adapter's list.
 */
class ShopDeliverySettingFragment : EntityFragment<ShopModule, ShopDeliverySettingFragmentBinding>
    (ActorSDKMessenger.messenger().shopModule, true) {

    /**
     * Null until setUpPostShippingCost runs after shopInfo loads. validate fails while it is null
     * and a post method is on, which is what lets next() dereference it.
     */
    private var postPriceAdapter: EditPostPriceServiceAdapter? = null
    /**
     * Fixed currency; its title is shown next to the courier cost and passed to the post price
     * adapter and editor.
     */
    private val currency: Currency = Currency.IRR

    /**
     * Set on the first division-load completion; afterwards onComplete and onProgress ignore
     * further callbacks, and onViewCreated binds the spinners itself.
     */
    private var isLoaded = false
    private var isViewCreated = false
    /**
     * Makes only the first bindCities call preselect the stored shop city; later calls start on
     * the hint row, so a city from another province is not kept.
     */
    private var isDefaultCitySelected = false
    /**
     * The one model object shared by the checkbox listeners, bindProvince/bindCities and next();
     * it is mutated in place and then sent as the update.
     */
    private var shopInfo: ShopInfoModel? = null

    /**
     * Null means the hint row is selected or no stored province matched; validate rejects null.
     */
    var selectedProvince: DivisionModel? = null
        set(value) {
            field = value
        }
    /**
     * Null means the hint row is selected or no stored city matched; validate rejects null.
     */
    var selectedCity: DivisionModel? = null
        set(value) {
            field = value
        }

    init {
        setTitle(R.string.shop_settings_delivery)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Division loading starts before shop info is fetched; both complete independently and
        // either may finish first.
        loadDivision()

        // Kept disabled until bindProvince has filled it, so the user cannot pick from an empty
        // spinner.
        binding.shopProvinceSP.isEnabled = false

        lifecycleScope.launch(Dispatchers.Main) {
            shopInfo =
                ViewModelProvider(this@ShopDeliverySettingFragment).get(ShopViewModel::class.java)
                    .getShopInfo(peer)
            shopInfo!!.let { shopInfo ->

                binding.shopInStoreDeliveryCB.apply {
                    // The initial state is set before the listener is attached, so loading the
                    // saved value does not write back into shopInfo or call checkDelivery.
                    isChecked = shopInfo.isInStoreDeliveryEnabled
                    setOnCheckedChangeListener { _, isChecked ->
                        this@ShopDeliverySettingFragment.shopInfo!!.let {
                            it.isInStoreDeliveryEnabled = isChecked
                            checkDelivery(it)
                        }
                    }
                }
                // Tapping the whole row toggles the checkbox, which in turn fires its change
                // listener.
                binding.shopInStoreDeliveryContainerCL.setOnClickListener {
                    binding.shopInStoreDeliveryCB.toggle()
                }

                binding.shopCourierDeliveryCB.apply {
                    isChecked = shopInfo.isCourierEnabled
                    setOnCheckedChangeListener { _, isChecked ->
                        this@ShopDeliverySettingFragment.shopInfo!!.let {
                            it.isCourierEnabled = isChecked
                            checkDelivery(it)
                        }
                    }
                }
                binding.shopCourierDeliveryContainerCL.setOnClickListener {
                    binding.shopCourierDeliveryCB.toggle()
                }

                binding.shopCourierDeliveryPayAfterCB.apply {
                    isChecked = shopInfo.isCourierPayAfterEnabled
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        this@ShopDeliverySettingFragment.shopInfo!!.let {
                            it.isCourierPayAfterEnabled = isChecked
                            checkDelivery(it)
                        }
                    }
                }
                binding.shopCourierDeliveryPayAfterContainerCL.setOnClickListener {
                    binding.shopCourierDeliveryPayAfterCB.toggle()
                }

                binding.shopPostDeliveryCB.apply {
                    isChecked = shopInfo.isPostEnabled
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        this@ShopDeliverySettingFragment.shopInfo!!.let {
                            it.isPostEnabled = isChecked
                            checkDelivery(it)
                        }
                    }
                }
                binding.shopPostDeliveryContainerCL.setOnClickListener {
                    binding.shopPostDeliveryCB.toggle()
                }

                binding.shopPostDeliveryPayAfterCB.apply {
                    isChecked = shopInfo.isPostPayAfterEnabled
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        this@ShopDeliverySettingFragment.shopInfo!!.let {
                            it.isPostPayAfterEnabled = isChecked
                            checkDelivery(it)
                        }
                    }
                }
                binding.shopPostDeliveryPayAfterContainerCL.setOnClickListener {
                    binding.shopPostDeliveryPayAfterCB.toggle()
                }

                // Sets the initial visibility of the cost sections from the loaded flags, since
                // the listeners only run on later changes.
                checkDelivery(shopInfo)

                // Tapping the label opens the keyboard for the courier cost field.
                binding.shopCourierShippingCostTV.setOnClickListener {
                    KeyboardHelper.setImeVisibility(binding.shopCourierShippingCostDET, true)
                }

                // A missing courier price is shown as zero; validate then refuses zero while any
                // courier method is on.
                binding.shopCourierShippingCostDET.value =
                    BigDecimal.valueOf(shopInfo.courierPrice ?: 0L)
                binding.shopDeliveryCurrencyTV.text = Formatter.getCurrencyTitle(currency)

                // Builds the post price adapter from the stored services; it may receive null.
                setUpPostShippingCost(shopInfo.postPriceServices)

            }
        }
        isViewCreated = true
        // onComplete skips binding once isLoaded is true, so when the view is recreated after
        // loading finished, this call is what fills the spinners again.
        if (isLoaded) {
            bindSpinners()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopDeliverySettingFragmentBinding {
        return ShopDeliverySettingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the menu whose next item is handled below.
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * All four callbacks post their work to the main thread before touching views. progressDialog
     * is a local captured by the callbacks: it is created on the first progress report and
     * completed on success. Failure shows a connection error and finishes the activity, as does
     * cancellation.
     */
    private fun loadDivision() {
        var progressDialog: ProgressDialog? = null
        ActorSDKMessenger.messenger().loadCountryDivision(
            this.peer,
            object : AndroidMessenger.LoadCollectionCallback {
                override fun onComplete(loadHistory: CollectionDataLoadHistory) {
                    // Only the first completion binds the spinners; later ones are ignored.
                    if (!isLoaded) {
                        Runtime.postToMainThread {
                            progressDialog?.complete()
                            isLoaded = true
                            bindSpinners()
                        }
                    }
                }

                override fun onFailed(loadHistory: CollectionDataLoadHistory) {
                    Runtime.postToMainThread {
                        activity?.let { activity ->
                            Toast.makeText(
                                activity,
                                R.string.error_connection,
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.finish()
                        }
                    }
                }

                override fun onProgress(loadHistory: CollectionDataLoadHistory) {
                    if (!isLoaded) {
                        // When the history has no counts, 1 total and 0 loaded are passed, so the
                        // dialog still gets a non-zero total.
                        val messageCount = loadHistory.messageCount ?: 1
                        val loadedCount = loadHistory.loadedCount ?: 0
                        Runtime.postToMainThread {
                            // A null context means the fragment is detached, so the progress
                            // update is dropped.
                            context?.let { context ->
                                if (progressDialog == null) {
                                    // The dialog's cancel action asks the messages module to
                                    // cancel this history load.
                                    progressDialog = ProgressDialog(context) {
                                        module.context().messagesModule.cancelLoadHistory(
                                            peer,
                                            loadHistory
                                        )
                                    }
                                }
                                progressDialog?.setProgress(
                                    messageCount,
                                    loadedCount,
                                    getString(R.string.progress_collection_data)
                                )
                            }
                        }
                    }
                }

                override fun onCanceled(loadHistory: CollectionDataLoadHistory) {
                    Runtime.postToMainThread {
                        activity?.finish()
                    }
                }

            }
        )
    }


    /**
     * In-store delivery is left out because it has no shipping cost. Example: with only post
     * pay-after on, the outer cost container and the post container and list are shown, while the
     * courier container is hidden. With no courier or post flag, the whole cost block is hidden.
     */
    private fun checkDelivery(shopInfo: ShopInfoModel) {
        if (shopInfo.isCourierEnabled || shopInfo.isCourierPayAfterEnabled || shopInfo.isPostEnabled || shopInfo.isPostPayAfterEnabled) {
            binding.shopDeliveryShippingCostsContainerLL.visible()

            if (shopInfo.isCourierEnabled || shopInfo.isCourierPayAfterEnabled) {
                binding.shopCourierShippingCostContainerLL.visible()
            } else {
                binding.shopCourierShippingCostContainerLL.gone()
            }

            if (shopInfo.isPostEnabled || shopInfo.isPostPayAfterEnabled) {
                binding.shopPostShippingCostContainerLL.visible()
            } else {
                binding.shopPostShippingCostContainerLL.gone()
            }

            if (shopInfo.isPostEnabled || shopInfo.isPostPayAfterEnabled) {
                binding.shopShippingCostRV.visible()
            } else {
                binding.shopShippingCostRV.gone()
            }

        } else {
            binding.shopDeliveryShippingCostsContainerLL.gone()
        }
    }

    /**
     * Does nothing while the view binding is gone. If the onViewCreated coroutine has not set
     * shopInfo yet, it is fetched here too, so the province spinner can match the stored province.
     */
    private fun bindSpinners() {
        if (isViewBounded()) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (shopInfo == null) {
                    shopInfo =
                        ViewModelProvider(this@ShopDeliverySettingFragment).get(
                            ShopViewModel::class.java
                        )
                            .getShopInfo(peer)
                }
                shopInfo!!.let {
                    bindProvince(it)
                }

            }
        }
    }

    /**
     * Queries stored divisions with the fixed arguments below, then builds the province spinner
     * with a hint row at position 0 followed by the division titles.
     */
    private fun bindProvince(shopInfo: ShopInfoModel) {
        val provincePositionInDatabase = 2
        DivisionsStorage.getDatabase()
            .getDivisions(103, provincePositionInDatabase)
            .then {
                // Views are touched inside a main-dispatcher coroutine tied to the fragment
                // lifecycle.
                lifecycleScope.launch(Dispatchers.Main) {
                    val list =
                        arrayListOf(binding.root.context.getString(R.string.shop_province)).also { list ->
                            list.addAll(it.map { it.title })
                        }
                    val provinceAdapter = ArrayAdapter(
                        binding.root.context,
                        android.R.layout.simple_spinner_item,
                        list
                    )
                    provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.shopProvinceSP.adapter = provinceAdapter

                    // The first spinner row is the hint, so list positions are shifted by one
                    val provinceIndex = it.indexOfFirst { model ->
                        model.id == shopInfo.province
                    }
                    // Example: if shopInfo.province matches it[2], the spinner selects position 3
                    // and selectedProvince becomes that model; if nothing matches, the hint row 0
                    // is selected and selectedProvince is cleared.
                    val provincePosition =
                        if (provinceIndex != -1) {
                            selectedProvince = it[provinceIndex]
                            provinceIndex + 1
                        } else {
                            selectedProvince = null
                            0
                        }

                    binding.shopProvinceSP.apply {
                        // The selection is set before the listener is attached, and cities are
                        // loaded only from the listener below, when the spinner reports a real
                        // province.
                        setSelection(provincePosition)
                        isEnabled = true
                        onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // The hint row clears the province, and validate will then
                                    // reject saving.
                                    if (position == 0) {
                                        selectedProvince = null
                                    } else {
                                        // Maps the spinner position back to the list by removing
                                        // the hint offset, e.g. position 1 is it[0].
                                        val province = it[position - 1]
                                        selectedProvince = province
                                        bindCities(shopInfo, province)
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }
                            }
                    }

                }
            }
    }

    /**
     * Loads the cities of the given province and rebuilds the city spinner with a hint row first.
     * It runs each time a real province is selected.
     */
    fun bindCities(shopInfo: ShopInfoModel, selectedProvince: DivisionModel) {
        val cityPositionInDatabase = 3
        DivisionsStorage.getDatabase()
            .getDivisions(selectedProvince.id, cityPositionInDatabase).then {
                val cityAdapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    arrayListOf(binding.root.context.getString(R.string.shop_township)).also { list ->
                        list.addAll(it.map { it.title })
                    }
                )
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.shopCitySP.adapter = cityAdapter
                // The first spinner row is the hint, so list positions are shifted by one
                val position =
                    if (!isDefaultCitySelected) {
                        isDefaultCitySelected = true
                        val cityIndex = it.indexOfFirst { model ->
                            model.id == shopInfo.city
                        }
                        if (cityIndex != -1) {
                            selectedCity = it[cityIndex]
                            cityIndex + 1
                        } else {
                            selectedCity = null
                            0
                        }
                    } else {
                        selectedCity = null
                        0
                    }

                binding.shopCitySP.apply {
                    setSelection(position)
                    onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Same hint offset as the province spinner: row 0 clears the city,
                                // row n picks it[n - 1].
                                selectedCity = if (position == 0) null else it[position - 1]
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }
                }
            }
    }

    /**
     * The edit icon passes the adapter's current list, so reopening the editor starts from the
     * last edited services rather than the loaded ones.
     */
    private fun setUpPostShippingCost(postPriceServices: List<PostPriceService>?) {
        postPriceAdapter = EditPostPriceServiceAdapter(
            postPriceServices,
            false,
            Formatter.getCurrencyTitle(currency)
        )
        binding.shopShippingCostRV.adapter = postPriceAdapter
        binding.shopPostShippingCostIV.setOnClickListener {
            editPostPriceService(postPriceAdapter?.list)
        }

    }

    /**
     * A null or empty list is sent as an empty string, and anything else as Gson JSON under
     * "postPriceServices". Any exception while building or showing the dialog becomes a generic
     * error toast.
     */
    private fun editPostPriceService(oldPostPriceService: List<PostPriceService>?) {
        try {

            val postPriceServices =
                if (oldPostPriceService.isNullOrEmpty())
                    ""
                else
                    Gson().toJson(oldPostPriceService)

            EditPostPriceServiceFragment().apply {
                arguments = Bundle().apply {
                    putString("postPriceServices", postPriceServices)
                    putString("currency", Formatter.getCurrencyTitle(currency))
                }
            }.show(childFragmentManager, "EditPostPriceService")

        } catch (error: Exception) {
            toast(R.string.error)
        }
    }

    fun onPostPriceEdited(newPostPriceService: ArrayList<PostPriceService>) {
        // Replaces the adapter's list; next() reads that same list when saving.
        postPriceAdapter?.list = newPostPriceService
    }

    /**
     * Checks run in order: connectivity first, then validate, and only then is shopInfo modified
     * and sent.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!validate()) {
            return
        }

        shopInfo?.let { shopInfo ->
            shopInfo.province = selectedProvince.let { (it ?: return@let null).id }
            shopInfo.city = selectedCity.let { (it ?: return@let null).id }
            // The courier price is kept only while a courier method is on and is otherwise cleared
            // to null. validate has rejected values above Long.MAX_VALUE before this conversion.
            shopInfo.courierPrice =
                if (shopInfo.isCourierEnabled || shopInfo.isCourierPayAfterEnabled) binding.shopCourierShippingCostDET.value.toLong() else null

            // The post services are kept if either post method is on and cleared otherwise. The
            // adapter cannot be null here, because validate fails when it is null and a post
            // method is on.
            shopInfo.postPriceServices =
                if (shopInfo.isPostEnabled) {
                    postPriceAdapter!!.list
                } else {
                    if (shopInfo.isPostPayAfterEnabled) {
                        postPriceAdapter!!.list
                    } else {
                        null
                    }
                }

            // The activity finishes only in the success continuation of the update.
            execute(module.updateShopInfo(peer, shopInfo))
                .then {
                    activity?.finish()
                }
        }


    }

    /**
     * Checks run in a fixed order, and the first failure shows its own message and returns false.
     * The order is: loaded shopInfo, then province, then city, then at least one delivery method,
     * then the courier price, then post services.
     */
    private fun validate(): Boolean {

        shopInfo ?: let {
            toast(R.string.error)
            return false
        }
        selectedProvince ?: let {
            toast(R.string.shop_error_choose_province)
            return false
        }
        selectedCity ?: let {
            toast(R.string.shop_error_choose_city)
            return false
        }

        shopInfo?.let { shopInfo ->
            if (!shopInfo.isInStoreDeliveryEnabled && !shopInfo.isCourierEnabled && !shopInfo.isCourierPayAfterEnabled && !shopInfo.isPostEnabled && !shopInfo.isPostPayAfterEnabled) {
                toast(R.string.shop_error_no_delivery_method)
                return false
            }

            if (shopInfo.isCourierEnabled || shopInfo.isCourierPayAfterEnabled) {
                val courierPriceDET = binding.shopCourierShippingCostDET
                // Clears any earlier error icon so a corrected value does not keep showing it.
                courierPriceDET.setError(null)
                // Values too large for a Long get an inline error on the field, because next()
                // stores the price as a Long.
                if (courierPriceDET.value > BigDecimal.valueOf(Long.MAX_VALUE)) {
                    courierPriceDET.requestFocus()
                    courierPriceDET.setError(
                        getString(R.string.shop_error_value_out_of_bound),
                        ActorStyle.tintDrawable(
                            R.drawable.ic_error_micro,
                            ActorStyle.getErrorColor(courierPriceDET.context),
                            courierPriceDET.context
                        )
                    )
                    return false
                }
                // toLong drops the fraction, so an entered 0.5 counts as 0 and is rejected like an
                // empty price.
                if (courierPriceDET.value.toLong() == 0L) {
                    courierPriceDET.requestFocus()
                    toast(R.string.shop_error_no_courier_price)
                    return false
                }
            }

            if (shopInfo.isPostEnabled || shopInfo.isPostPayAfterEnabled) {
                postPriceAdapter?.let { postPriceAdapter ->
                    if (postPriceAdapter.itemCount == 0) {
                        toast(R.string.shop_error_no_post_price_service)
                        return false
                    }
                } ?: kotlin.run {
                    toast(R.string.error)
                    return false
                }
            }
        }
        return true
    }
}
