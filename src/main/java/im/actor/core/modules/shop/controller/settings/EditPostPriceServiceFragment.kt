/*
 * A bottom sheet that edits a list of postage prices, each tied to a weight range, priced in the
 * currency passed in the arguments. The list arrives as Gson JSON from saved state or arguments
 * and is handed to an adapter in onViewCreated; from then on every check and save reads the
 * adapter's list. The form adds a new entry or, when a row's edit callback has set editedPosition,
 * replaces that row. validate keeps ranges from overlapping and the "above weight" checkbox is
 * offered only while no other entry is open-ended. Done passes the adapter's list to a
 * ShopDeliverySettingFragment parent and closes the sheet.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.view.adapter.EditPostPriceServiceAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopEditPostPriceFragmentBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.setCustomError
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.lang.reflect.Type
import java.math.BigDecimal

class EditPostPriceServiceFragment : FullBottomSheetFragment<ShopEditPostPriceFragmentBinding>() {

    /**
     * Filled in onCreate and passed to the adapter in onViewCreated; later reads go through
     * postPriceAdapter.list instead.
     */
    private lateinit var postPriceServices: ArrayList<PostPriceService>
    private var postPriceAdapter: EditPostPriceServiceAdapter? = null
    private lateinit var currency: String
    /**
     * Index of the adapter row loaded into the form, or -1 when the form adds a new entry;
     * validate skips this row when looking for overlaps.
     */
    private var editedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currency = requireArguments().getString("currency", "")

        postPriceServices = ArrayList()
        // Saved state wins over arguments so edits made before recreation are not replaced by the
        // list the sheet was opened with.
        val json = if (savedInstanceState != null && savedInstanceState.containsKey("postPriceServices"))
            savedInstanceState.getString("postPriceServices")
        else requireArguments().getString("postPriceServices")

        if (json.isNullOrEmpty().not()) {
            try {
                val type: Type = object : TypeToken<ArrayList<PostPriceService>>() {}.type
                // A parse failure is swallowed and the list stays empty.
                postPriceServices = Gson().fromJson(json, type)
            } catch (e: Exception) {
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            postPriceAdapter?.let {
                // Only written once the adapter exists; before that, restore falls back to the
                // arguments.
                outState.putString("postPriceServices", Gson().toJson(it.list))
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopEditPostPriceFragmentBinding {
        return ShopEditPostPriceFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding.apply {
            shopEditPostPriceDoneIV.setOnClickListener { next() }
            shopEditPostPriceCancelIV.setOnClickListener { dismiss() }

            shopEditPostPriceWeightRangeTV.setOnClickListener {
                KeyboardHelper.setImeVisibility(shopEditPostPriceFromDET, true)
            }
            shopEditPostPriceFromTV.setOnClickListener {
                KeyboardHelper.setImeVisibility(shopEditPostPriceFromDET, true)
            }
            shopEditPostPriceToTV.setOnClickListener {
                KeyboardHelper.setImeVisibility(shopEditPostPriceToDET, true)
            }
            shopEditPostPriceTV.setOnClickListener {
                KeyboardHelper.setImeVisibility(shopEditPostPriceDET, true)
            }
            shopEditPostPriceAddIV.setOnClickListener { addOrUpdatePostService() }
            shopEditPostPriceCancelEditIV.setOnClickListener { resetFields() }

            shopEditPostPriceUnitTV.setText(currency)

            // A checked box means the range has no upper weight, so the To field and its label,
            // divider and unit are hidden.
            shopEditPostPriceAboveWeightCB.setOnCheckedChangeListener { buttonView, isChecked ->
                changeVisibilityOfToWeight(isChecked.not())
            }
        }

        // The adapter must exist before checkAboveCheckBox runs, because that method dereferences
        // postPriceAdapter with !!.
        setUpPostPriceServices(postPriceServices)

        checkAboveCheckBox()
    }

    private fun changeVisibilityOfToWeight(isVisible: Boolean) {
        binding.apply {
            if (isVisible) {
                shopEditPostPriceToTV.visible()
                shopEditPostPriceToDET.visible()
                shopEditPostPriceToDividerV.visible()
                shopEditPostPriceToUnitTV.visible()
            } else {
                shopEditPostPriceToTV.gone()
                shopEditPostPriceToDET.gone()
                shopEditPostPriceToDividerV.gone()
                shopEditPostPriceToUnitTV.gone()
            }
        }
    }

    private fun setUpPostPriceServices(postServices: ArrayList<PostPriceService>) {
        postPriceAdapter = EditPostPriceServiceAdapter(
            postServices,
            true,
            currency,
            { item, position ->
                binding.apply {
                    // Edit callback: shows the cancel-edit button, remembers the row and loads its
                    // values into the form, turning the add icon into a check.
                    ViewUtils.zoomInView(shopEditPostPriceCancelEditIV, true)
                    editedPosition = position

                    shopEditPostPriceTitleET.setText(item.title)
                    shopEditPostPriceFromDET.setValue(BigDecimal.valueOf(item.from_weight.toLong()))
                    // A null to_weight marks the open-ended entry; the checkbox is enabled here on
                    // purpose, since checkAboveCheckBox would disable it because of this very
                    // entry.
                    if (item.to_weight == null) {
                        shopEditPostPriceToDET.setValue(BigDecimal.valueOf(0))
                        shopEditPostPriceAboveWeightCB.apply {
                            isEnabled = true
                            isChecked = true
                        }
                    } else {
                        shopEditPostPriceToDET.setValue(BigDecimal.valueOf(item.to_weight!!.toLong()))
                        shopEditPostPriceAboveWeightCB.isChecked = false
                        // Another entry may still be open-ended, so the usual rule decides whether
                        // the checkbox stays available.
                        checkAboveCheckBox()
                    }
                    shopEditPostPriceDET.setValue(BigDecimal.valueOf(item.price))

                    shopEditPostPriceAddIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check))
                }
            },
            { _, _ ->
                checkAboveCheckBox()
            }
        )
        binding.shopEditPostPriceRV.adapter = postPriceAdapter
    }

    /**
     * For example, with entries (0–5) and (5–open), find returns the second one, so the checkbox
     * is disabled and unchecked.
     */
    private fun checkAboveCheckBox() {
        // enabled only when no service is already open-ended (without to weight)
        val isEnabled = postPriceAdapter!!.list.find { it.to_weight == null } == null

        // enables or disables checkbox
        binding.shopEditPostPriceAboveWeightCB.apply {
            this.isEnabled = isEnabled

            if (isEnabled.not()) {
                // if its disabled it make sense to uncheck it anyway
                isChecked = false
            }
        }
    }

    private fun addOrUpdatePostService() {
        if (validate()) {
            if (postPriceAdapter != null) {
                binding.apply {
                    // Null only when the box is both enabled and checked, matching the test
                    // validate uses for an open-ended range.
                    val toWeight = if (shopEditPostPriceAboveWeightCB.isEnabled && shopEditPostPriceAboveWeightCB.isChecked)
                        null
                        else shopEditPostPriceToDET.value.toInt()
                        // The toInt and toLong conversions rely on validate having rejected values
                        // above Int.MAX_VALUE and Long.MAX_VALUE.
                        val item = PostPriceService(
                                "${shopEditPostPriceTitleET.text}".trim(),
                                shopEditPostPriceFromDET.value.toInt(),
                                toWeight,
                                shopEditPostPriceDET.value.toLong()
                        )

                        if (editedPosition != -1) {
                            // editing
                            postPriceAdapter!!.changeItem(item, editedPosition, true)
                        } else {
                            // adding to adapter
                            postPriceAdapter!!.addItem(item, true)
                        }

                        // Clears editedPosition, so the next tap adds instead of replacing.
                        resetFields()
                    }
            } else {
                toast(R.string.error)
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which puts its error on the
     * offending field and returns false.
     */
    private fun validate(): Boolean {
        binding.apply {
            if (shopEditPostPriceTitleET.text.isNullOrEmpty() || "${shopEditPostPriceTitleET.text}".trim().isEmpty()) {
                shopEditPostPriceTitleET.setCustomError(R.string.error_can_not_be_empty)
                return false
            }

            if (postPriceAdapter == null) {
                toast(R.string.error)
                return false
            }

            // Guards the toInt below, which would otherwise overflow.
            if (shopEditPostPriceFromDET.value > BigDecimal.valueOf(Int.MAX_VALUE.toLong())) {
                shopEditPostPriceFromDET.setCustomError(R.string.shop_error_value_out_of_bound)
                return false
            }
            // check weight crossing
            val from = shopEditPostPriceFromDET.value.toInt()
            // Example with existing (10–20): from=15 conflicts because 10≤15≤20; with existing
            // (30–open), from=30 conflicts; and a new open-ended range with from=5 conflicts with
            // (10–20) because it would cover it.
            postPriceAdapter!!.list.forEachIndexed { index, postPriceService ->
                if (editedPosition != index) {
                    if (postPriceService.to_weight == null) {
                        if (from >= postPriceService.from_weight) {
                            shopEditPostPriceFromDET.setCustomError(R.string.shop_error_weight_conflict)
                            return false
                        }
                    }
                    else {
                        if ((postPriceService.from_weight <= from && from <= postPriceService.to_weight!!) ||
                            (shopEditPostPriceAboveWeightCB.isEnabled && shopEditPostPriceAboveWeightCB.isChecked && from <= postPriceService.from_weight)) {
                            shopEditPostPriceFromDET.setCustomError(R.string.shop_error_weight_conflict)
                            return false
                        }
                    }
                }
            }

            // The To value is checked only for a closed range, when the box is disabled or
            // unchecked.
            if (shopEditPostPriceAboveWeightCB.isEnabled.not() || shopEditPostPriceAboveWeightCB.isChecked.not()) {
                if (shopEditPostPriceToDET.value > BigDecimal.valueOf(Int.MAX_VALUE.toLong())) {
                    shopEditPostPriceToDET.setCustomError(R.string.shop_error_value_out_of_bound)
                    return false
                }

                val to = shopEditPostPriceToDET.value.toInt()
                // A To weight of zero counts as an empty field.
                if (to == 0) {
                    shopEditPostPriceToDET.setCustomError(R.string.error_can_not_be_empty)
                    return false
                }

                postPriceAdapter!!.list.forEachIndexed { index, postPriceService ->
                    if (editedPosition != index) {
                        if (postPriceService.to_weight == null) {
                            // Any To weight at or past an open-ended entry's start falls inside
                            // that entry.
                            if (to >= postPriceService.from_weight) {
                                shopEditPostPriceToDET.setCustomError(R.string.shop_error_weight_conflict)
                                return false
                            }
                        }
                        else {
                            // Example against (10–20): from=5, to=12 conflicts by the first
                            // clause; from=0, to=30 conflicts by the second, because 10 lies
                            // within 0–30.
                            if ((postPriceService.from_weight <= to && to <= postPriceService.to_weight!!) ||
                                (from <= postPriceService.from_weight && postPriceService.from_weight <= to)) {
                                shopEditPostPriceToDET.setCustomError(R.string.shop_error_weight_conflict)
                                return false
                            }
                        }
                    }
                }
            }

            // Guards the toLong below; a price of zero is then rejected as empty.
            if (shopEditPostPriceDET.value > BigDecimal.valueOf(Long.MAX_VALUE)) {
                shopEditPostPriceDET.setCustomError(R.string.shop_error_value_out_of_bound)
                return false
            }

            if (shopEditPostPriceDET.value.toLong() == 0L) {
                shopEditPostPriceDET.setCustomError(R.string.error_can_not_be_empty)
                return false
            }

            return true
        }
    }

    /**
     * Returns the form to add mode: clears the fields and their errors, restores the add icon and
     * hides the cancel-edit button.
     */
    private fun resetFields() {
        binding.apply {
            editedPosition = -1
            shopEditPostPriceTitleET.apply {
                setText("")
                error = null
            }
            shopEditPostPriceFromDET.apply {
                setValue(BigDecimal.valueOf(0))
                error = null
            }
            shopEditPostPriceToDET.apply {
                setValue(BigDecimal.valueOf(0))
                error = null
            }
            shopEditPostPriceDET.apply {
                setValue(BigDecimal.valueOf(0))
                error = null
            }

            shopEditPostPriceAddIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_add))
            ViewUtils.zoomOutView(shopEditPostPriceCancelEditIV, true)

            // Unchecking before checkAboveCheckBox lets the rule decide the enabled state from the
            // list as it is after the change.
            shopEditPostPriceAboveWeightCB.isChecked = false

            checkAboveCheckBox()

            // Hides the keyboard once the entry is stored or the edit is cancelled.
            KeyboardHelper.setImeVisibility(root, false)
        }
    }

    /**
     * Hands the adapter's list to a ShopDeliverySettingFragment parent; with any other parent the
     * sheet still closes without passing it on.
     */
    private fun next() {
        if (postPriceAdapter != null && postPriceAdapter!!.list != null) {
            val services = postPriceAdapter!!.list

            val parent = parentFragment
            if (parent is ShopDeliverySettingFragment) {
                parent.onPostPriceEdited(services)
            }
            dismiss()
        } else toast(R.string.error)
    }
}
