/*
 * Lets the user pick a theme color for the network's peer, starting from the app's current primary
 * color. The selected color is kept by name in `color` until "next" is pressed. Then the name is
 * saved through the network module, the stored network color is read back, and its value is cached
 * in the "theme" shared preferences before the activity closes. `peer` comes from EntityFragment.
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
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkSetColorFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class NetworkSetColorFragment : EntityFragment<NetworkModule?, NetworkSetColorFragmentBinding>(
    ActorSDKMessenger.messenger().getNetworkModule(),
    false
) {
    /**
     * This name is replaced by the preselected color once the view is created.
     */
    private var color: String = "GREEN"

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.messages_action_color)
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkSetColorFragmentBinding {
        return NetworkSetColorFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, saveInstance: Bundle?) {
        super.onViewCreated(view, saveInstance)

        //Color
        binding.color.setColors(resources.getIntArray(R.array.theme_colors))
        // Preselecting the current primary color also stores its name in `color`. The listener below
        // updates it afterwards.
        val primaryColor = ActorStyle.getPrimaryColor(requireContext())
        binding.color.setSelectedColor(primaryColor)
        // The selection listener is attached only on the next line, so preselecting cannot reach
        // it. This assignment is what sets the initial name.
        this.color = ActorStyle.getColorName(requireContext(), primaryColor)
        // Each pick overwrites `color` with the color's name, not its int value. The module
        // receives that string when "next" is pressed.
        binding.color.setOnColorSelectedListener { color: Int ->
            this.color = ActorStyle.getColorName(
                requireContext(),
                color
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The shared entity form menu is reused, and delete is hidden because this screen has
        // nothing to delete.
        menu.findItem(R.id.delete).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The super result is ignored. Only "next" is handled here, and every other item returns
        // false.
        super.onOptionsItemSelected(item)
        if (item.getItemId() == R.id.next) {
            execute(
                ActorSDKMessenger.messenger().getNetworkModule()
                    .setNetworkColor(peer, color)
            )
                .then {
                    // The value is read back from the module after the save instead of reusing the
                    // local name, so the cached int matches what the module holds.
                    val networkColor =
                        ActorSDKMessenger.messenger().getNetworkModule()
                            .getNetworkColor(peer)

                    // Mode 0 is Context.MODE_PRIVATE.
                    val sharedPreferences = requireContext().getSharedPreferences(
                        "theme",
                        0
                    )
                    // apply writes to disk asynchronously, so finishing the activity right after
                    // does not wait for the write.
                    sharedPreferences.edit()
                        .putInt("style_network_int", networkColor.getValue())
                        .apply()

                    requireActivity().finish()
                }
            return true
        }
        return false
    }
}
