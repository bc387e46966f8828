/*
 * Shows the shop's general settings screen: it observes shop info for the fragment's peer and, on
 * every emission, rebinds four navigation items and three toggle switches. Items are dimmed while
 * the shop is pending, and any action is refused with a toast until the terms are accepted. An
 * accepted switch change writes its flag into the observed model and sends that model through
 * module.updateShopInfo. Each switch sits inside a layout whose click toggles the switch, so both
 * paths go through the same checked-change listener.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopGeneralSettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

class GeneralSettingFragment : EntityFragment<ShopModule, ShopGeneralSettingFragmentBinding>(ActorSDKMessenger.messenger().shopModule as ProcessorModule<*>, true) {
    init {
        setTitle(R.string.shop_settings_general_setting)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = ShopGeneralSettingFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = ViewModelProvider(this).get(ShopViewModel::class.java)
        // This block runs on each emission, so every helper resets its listeners and visual state
        // rather than adding to them. A null model counts as terms not accepted and not pending.
        model.getShopInfoLive(peer).observe(viewLifecycleOwner) { shopInfoModel ->

            val isTermAccepted = shopInfoModel?.isTermAccepted == true
            val isPending = shopInfoModel?.isPending == true

            binding.generalSettingFragAuthenticationLL.bindClickableItem(
                isPending,
                isTermAccepted
            ) { activity?.let { it.startActivity(ShopIntents.openAuthentication(it)) } }

            binding.generalSettingFragSliderTV.bindClickableItem(
                isPending,
                isTermAccepted
            ) { activity?.let { it.startActivity(ShopIntents.openIntroSliderSetting(it)) } }

            binding.generalSettingFragShowcaseTV.bindClickableItem(
                isPending,
                isTermAccepted
            ) { activity?.let { it.startActivity(ShopIntents.openShowcaseSetting(it)) } }

            binding.generalSettingFragCurrencyTV.bindClickableItem(
                isPending,
                isTermAccepted
            ) { activity?.let { it.startActivity(ShopIntents.openCurrencySetting(it)) } }

            // The observed model is changed in place before it is sent. When it is null, terms
            // count as unaccepted, so the listener reverts the switch before this callback can
            // run.
            binding.generalSettingFragCloseChatSC.bindSwitch(shopInfoModel?.isChatDisabled ?: false, isPending, isTermAccepted) {
                if (shopInfoModel != null) {
                    shopInfoModel.isChatDisabled = it
                    execute(module.updateShopInfo(peer, shopInfoModel))
                }
            }
            binding.generalSettingFragCloseChatLL.bindSwitchLayer(binding.generalSettingFragCloseChatSC, isPending, isTermAccepted)

            binding.generalSettingFragDisableOrderSC.bindSwitch(shopInfoModel?.isOrderDisabled ?: false, isPending, isTermAccepted) {
                if (shopInfoModel != null) {
                    shopInfoModel.isOrderDisabled = it
                    execute(module.updateShopInfo(peer, shopInfoModel))
                }
            }
            binding.generalSettingFragDisableOrderLL.bindSwitchLayer(binding.generalSettingFragDisableOrderSC, isPending, isTermAccepted)

            binding.generalSettingFragCloseStoreSC.bindSwitch(shopInfoModel?.isShopDisabled ?: false, isPending, isTermAccepted) {
                if (shopInfoModel != null) {
                    shopInfoModel.isShopDisabled = it
                    execute(module.updateShopInfo(peer, shopInfoModel))
                }
            }
            binding.generalSettingFragCloseStoreLL.bindSwitchLayer(binding.generalSettingFragCloseStoreSC, isPending, isTermAccepted)

        }
    }

    /**
     * The item is disabled while pending. Its click checks terms first and pending second, so a
     * shop whose terms are not accepted always gets the accept-terms toast.
     */
    private fun View.bindClickableItem(isPending: Boolean, isTermAccepted: Boolean, onSuccessClicked: () -> Unit) {
        isEnabled = !isPending
        alpha = if (isPending) 0.5f else 1f
        setOnClickListener {
            if (isTermAccepted) {
                if (!isPending) {
                    onSuccessClicked()
                } else {
                    toast(R.string.shop_error_try_later)
                }
            } else {
                toast(R.string.shop_error_accept_term)
            }
        }
    }

    private fun CompoundButton.bindSwitch(isChecked: Boolean, isPending: Boolean, isTermAccepted: Boolean, onSuccess: (Boolean) -> Unit) {
        // The switch is enabled only when the shop is not pending and the terms are accepted. For
        // example, with pending false and accepted false, the switch is disabled and drawn at
        // alpha 0.5.
        isEnabled = !isPending && isTermAccepted
        alpha = if (!isPending && isTermAccepted) 1f else 0.5f
        // The listener is cleared before isChecked is set, so restoring the model's value does not
        // fire the callback and send the update again.
        setOnCheckedChangeListener(null)
        this.isChecked = isChecked
        // The callback is declared before it is assigned so the lambda can reattach itself after
        // reverting a change.
        var callback: CompoundButton.OnCheckedChangeListener? = null
        callback = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
            } else if (isTermAccepted) {
                if (!isPending) {
                    // Disabling the switch blocks further toggles until the next emission rebinds
                    // it. That rebind re-enables the switch and sets it from the updated model.
                    isEnabled = false
                    onSuccess(isChecked)
                    return@OnCheckedChangeListener
                } else toast(R.string.shop_error_try_later)
            }
            else toast(R.string.shop_error_accept_term)
            // Revert the change without triggering this listener again
            buttonView?.apply {
                // This point is reached after a connection error, a pending shop or unaccepted
                // terms. The switch is flipped back to where it was, for example from on back to
                // off.
                setOnCheckedChangeListener(null)
                toggle()
                setOnCheckedChangeListener(callback)
            }
        }

        setOnCheckedChangeListener(callback)
    }

    /**
     * The layout itself stays clickable. Its click toggles the switch, which fires the switch's
     * listener. It checks switch.isEnabled, so a switch still disabled while waiting for an update
     * shows the try-later toast instead of toggling.
     */
    private fun View.bindSwitchLayer(switch: CompoundButton, isPending: Boolean, isTermAccepted: Boolean) {
        alpha = if (isPending) 0.5f else 1f
        setOnClickListener {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
            } else if (isTermAccepted) {
                if (!isPending && switch.isEnabled)
                    switch.toggle()
                else toast(R.string.shop_error_try_later)
            } else toast(R.string.shop_error_accept_term)
        }
    }

}
