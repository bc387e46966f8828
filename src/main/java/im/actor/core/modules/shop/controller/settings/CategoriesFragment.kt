/*
 * Lists a shop peer's product categories and lets the user add, rename or delete them through
 * dialogs. The list comes from ShopViewModel as LiveData tied to the view lifecycle. The adapter
 * is built with a reference to this fragment. addOrEdit and delete are public, so code that holds
 * the fragment can start them for a given category. Adding and renaming share one text dialog.
 * Deletion is confirmed first and then sent as a message deletion keyed by the category's
 * randomId.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.view.adapter.CategoriesAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.ShopSettingsCategoriesFragBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class CategoriesFragment :
        EntityFragment<ShopModule, ShopSettingsCategoriesFragBinding>(ActorSDKMessenger.messenger().shopModule, true) {

    private var categoryAdapter: CategoriesAdapter? = null

    /**
     * Set in the initializer, so the title is in place before any view is created.
     */
    init {
        setTitle(R.string.shop_product_categories)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            ShopSettingsCategoriesFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission builds a fresh adapter over the new list instead of updating the old one;
        // with viewLifecycleOwner, updates stop when the view is destroyed.
        ViewModelProvider(this).get(ShopViewModel::class.java)
                .getCategoriesLive(peer).observe(viewLifecycleOwner) {
                    categoryAdapter = CategoriesAdapter(this, it)
                    binding.shopCategoriesRV.adapter = categoryAdapter
                }
        binding.shopAddCategoryFAB.setOnClickListener {
            addOrEdit()
        }
    }

    /**
     * With null it adds a new category; with a model it renames that model. The field starts with
     * the current title, or empty when adding.
     */
    fun addOrEdit(model: CategoryModel? = null) {
        val dialogWithEditTextBinding = DialogWithEditTextBinding.inflate(layoutInflater)
        dialogWithEditTextBinding.dialogTitle.setText(model?.title)

        val builder = MaterialAlertDialogBuilder(requireContext())
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val title = dialogWithEditTextBinding.dialogTitle.text.toString()
                    // The model is changed before the update is executed, so the caller's object
                    // already carries the new title. New categories get sort key 0.
                    if (model != null) {
                        model.title = title
                        execute(module.updateProductCategory(peer, model))
                    } else {
                        module.addProductCategory(peer, Category(title, JavaUtil.getSortKey(0)))
                    }
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(dialogWithEditTextBinding.root)
                .setOnDismissListener {
                    // Hiding is posted to the field's queue so it runs after the dialog has
                    // finished dismissing rather than during it.
                    dialogWithEditTextBinding.dialogTitle.post {
                        KeyboardHelper.setImeVisibility(dialogWithEditTextBinding.dialogTitle, false)
                    }
                }
        builder.showSafe()
        // Called after showing, so the keyboard opens for the dialog's field straight away.
        KeyboardHelper.setImeVisibility(dialogWithEditTextBinding.dialogTitle, true)
    }

    /**
     * Asks for confirmation first. On accept, the category is removed through deleteMessages, with
     * its randomId as the only id in the array.
     */
    fun delete(model: CategoryModel) {
        val builder = MaterialAlertDialogBuilder(requireActivity())
                .setMessage(getString(R.string.shop_alert_delete_category))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteMessages(peer, longArrayOf(model.randomId))
                }
        builder.show()
    }

}
