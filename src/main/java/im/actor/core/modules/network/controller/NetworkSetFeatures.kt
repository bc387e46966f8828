/*
 * Settings screen that turns the calendar, performance and notification features on or off for the
 * network's peer. When the view is created, it reads the stored feature list from the network
 * module and sets the three checkboxes from it. On "next" it builds a new list from the
 * checkboxes, saves it through the module, and finishes the activity once the save completes.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.util.NetworkConstants.Features
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkSettingsFeaturesBinding
import im.actor.sdk.util.ActorSDKMessenger

class NetworkSetFeatures() : EntityFragment<NetworkModule?, NetworkSettingsFeaturesBinding>(
    ActorSDKMessenger.messenger().getNetworkModule(),
    false
) {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.net_settings_features)
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkSettingsFeaturesBinding {
        return NetworkSettingsFeaturesBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, saveInstance: Bundle?) {
        super.onViewCreated(view, saveInstance)
        // The module's generic type is nullable, so it is cast to NetworkModule; the cast throws
        // if the module is null.
        val networkFeatures: ArrayList<Features>? =
            (module as NetworkModule).getNetworkFeatures(peer)

        // With no stored features, every feature is shown as enabled
        val noFeatures: Boolean = networkFeatures == null
        // For example, a stored [CALENDAR] checks only calendar, and null checks all three. An
        // empty list is not null, so it leaves all three unchecked.
        binding.settingsFeatureCalendarCB.setChecked(
            (networkFeatures != null && networkFeatures.contains(Features.CALENDAR)) || noFeatures
        )
        binding.settingsFeaturePerformanceCB.setChecked(
            (networkFeatures != null && networkFeatures.contains(Features.PERFORMANCE)) || noFeatures
        )
        binding.settingsFeatureNotificationCB.setChecked(
            (networkFeatures != null && networkFeatures.contains(Features.NOTIFICATIONS)) || noFeatures
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The super result is ignored, and only "next" is handled.
        super.onOptionsItemSelected(item)
        if (item.getItemId() == R.id.next) {
            // Features are added in a fixed order: calendar, performance, notifications.
            // Unchecking all of them saves an empty list, which shows as all unchecked next time
            // rather than all checked.
            val features = ArrayList<Features?>()
            if (binding.settingsFeatureCalendarCB.isChecked()) {
                features.add(Features.CALENDAR)
            }
            if (binding.settingsFeaturePerformanceCB.isChecked()) {
                features.add(Features.PERFORMANCE)
            }
            if (binding.settingsFeatureNotificationCB.isChecked()) {
                features.add(Features.NOTIFICATIONS)
            }
            // Completion of the save is what closes the screen, through finishActivity.
            execute((module as NetworkModule).setNetworkFeatures(peer, features))
                .then { finishActivity() }
            return true
        }
        return false
    }
}
