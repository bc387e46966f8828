/*
 * Shows one shop product for the module's peer and offers an edit action. The product id comes
 * from the host activity's "PARAM_1" extra, and ShopViewModel's live product feeds both the cached
 * product and the screen title. The edit menu item's visibility follows groupVM.isCanEditAdmins,
 * whose changes invalidate the menu so it is rebuilt. Tapping edit opens the edit-product activity
 * for the last product received.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopProductFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class ShopProductFragment : EntityFragment<ShopModule, ShopProductFragmentBinding>(ActorSDKMessenger.messenger().shopModule as ProcessorModule<*>, true) {
    private var product: ProductModel? = null

    init {
        setTitle(R.string.shop_product)
        // Unbinding on pause is turned off here; the binding to isCanEditAdmins is made in
        // onViewCreated.
        setUnbindOnPause(false)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopProductFragmentBinding? {
        return ShopProductFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //
        // Getting product
        //
        if (activity != null && activity!!.intent != null) {
            // A missing extra yields -1, which skips observation entirely, so product stays null
            // and edit does nothing.
            val productId: Long = activity!!.intent.getLongExtra("PARAM_1", -1)
            if (productId != -1L) {
                ViewModelProvider(this).get(ShopViewModel::class.java)
                        .getProductLive(peer, productId)
                        .observe(viewLifecycleOwner) { productModel: ProductModel? ->
                            this.product = productModel
                            // A null emission clears the cached product but keeps the last title
                            // shown.
                            if (productModel != null) {
                                setTitle(productModel.name)
                            }
                        }
            }
        }

        //
        // Bindings
        //
        bind(groupVM.isCanEditAdmins) { _, _ -> activity?.invalidateOptionsMenu() }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_delete, menu)
        // The shared edit/delete menu is reused with delete hidden, so only edit can appear.
        menu.findItem(R.id.delete).isVisible = false
        val edit = menu.findItem(R.id.edit)
        // The flag is read at build time, and the bind in onViewCreated invalidates the menu on
        // each change, so this re-runs with the new value.
        edit.isVisible = groupVM.isCanEditAdmins.get()
        edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            activity?.let {
                product?.let { product ->
                    startActivity(ShopIntents.openEditProduct(it, product))
                    // The tap is consumed only when both an activity and a loaded product exist;
                    // otherwise it falls through to super.
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
