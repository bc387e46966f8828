/*
 * Bottom sheet that lists the peer's categories as radio buttons so one can be picked for a
 * product being edited. The selected id comes from saved state first, then from arguments, and is
 * written back on save. Each categories update rebuilds the radio group from non-pending
 * categories, re-checks the selected one and rewires every button against that list. Done hands
 * the chosen CategoryModel to the parent EditProductFragment through bindCat, so the sheet must be
 * shown as a child of that fragment. Categories can also be added inline or edited on another
 * screen.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopPickCatFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FullBottomSheetFragment

class PickCategoryFragment : FullBottomSheetFragment<ShopPickCatFragmentBinding>() {

    private lateinit var peer: Peer
    private lateinit var viewModel: ShopViewModel
    private var selectedCat: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        // Saved state is checked before arguments, so a choice made before recreation is not reset
        // to the initial one.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_CAT_ID)) {
            selectedCat = savedInstanceState.getLong(SELECTED_CAT_ID)
        } else if (arguments != null && requireArguments().containsKey(SELECTED_CAT_ID)) {
            selectedCat = requireArguments().getLong(SELECTED_CAT_ID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when set, and onCreate checks containsKey, so no selection stays null
        // instead of reading back a default 0.
        selectedCat?.let {
            outState.putLong(SELECTED_CAT_ID, it)
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopPickCatFragmentBinding {
        return ShopPickCatFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ShopViewModel::class.java]

        viewModel.getCategoriesLive(peer).observe(viewLifecycleOwner) { catList: List<CategoryModel>? ->
            val cats = catList?.filter { !it.pending } ?: return@observe
            // The listener is detached while views are removed and re-checked, and it is attached
            // again afterwards bound to the new cats list.
            binding.shopCatRG.setOnCheckedChangeListener(null)
            binding.shopCatRG.removeAllViews()
            for (tagModel: CategoryModel in cats) {
                val radioButton = RadioButton(context)
                radioButton.text = tagModel.title
                radioButton.typeface = Fonts.light()
                binding.shopCatRG.addView(radioButton, RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = Screen.dp(16f)
                    bottomMargin = topMargin
                    marginStart = topMargin
                    marginEnd = topMargin
                })
                // check works with radioButton.id because RadioGroup gives a generated id to any
                // child added without one.
                if (tagModel.randomId == selectedCat)
                    binding.shopCatRG.check(radioButton.id)
            }

            binding.shopCatRG.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
                for ((index, child) in radioGroup.children.withIndex()) {
                    if (child.id == i)
                        selectedCat = cats[index].randomId
                }
            }

            binding.shopTagCancelBT.setOnClickListener { dismiss() }
            binding.shopTagDoneBT.setOnClickListener {
                next(cats)
            }

            binding.shopCatAddBT.setOnClickListener { addCat() }

            binding.shopTagEditBT.setOnClickListener {
                startActivity(ShopIntents.openSettingsCategories(requireActivity()))
            }
        }
    }

    private fun next(catList: List<CategoryModel>) {
        // If nothing is selected, or the selected category has dropped out of the list, the sheet
        // just closes without binding.
        catList.firstOrNull { selectedCat != null && it.randomId == selectedCat }?.let {
            (parentFragment as EditProductFragment).bindCat(it)
        }
        dismiss()
    }

    private fun addCat() {
        val catTitle = binding.shopCatNameET.text.toString().trim()
        if (catTitle.isBlank()) {
            toastLong(R.string.entity_req_title)
            return
        }

        // Adding is refused while the connection is being established.
        if (GlobalUtils.isConnecting()) {
            toastLong(R.string.error_connection)
            return
        }

        val shopModule = ActorSDKMessenger.messenger().getShopModule()
        // The radio list is not changed here; it changes only when the categories LiveData emits
        // again. Clearing the field readies it for another title.
        shopModule.addProductCategory(peer, Category(catTitle))
        binding.shopCatNameET.setText("")
    }

    companion object {
        private const val SELECTED_CAT_ID = "selectedCatId"
    }
}
