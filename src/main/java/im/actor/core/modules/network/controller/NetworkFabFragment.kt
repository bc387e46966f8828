/*
 * Shows a floating action button that opens a bottom sheet with three lists of items to create,
 * each list built from the user's admin rights. Picking any item logs an analytics event, opens a
 * compose screen for the group id taken from the host activity's intent, and closes the sheet. The
 * button hides while the sheet is open and reappears when it closes. The showFab flag lets goneFab
 * and showFab be called whether or not a view exists, and onViewCreated applies it.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.modules.network.util.NetworkIntents
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.compose.ComposeFabFragment
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.databinding.FragmentComposeFabBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.brand.Brand

class NetworkFabFragment : BaseViewBindingFragment<FragmentComposeFabBinding>() {

    /**
     * Visibility request kept apart from the view, so it survives calls made while no view is
     * bound.
     */
    private var showFab = true

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the dialog lives no longer than the
     * view.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): FragmentComposeFabBinding {
        return FragmentComposeFabBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners and the callback below capture this local dialog, not the field.
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        this.bottomSheetDialog = bottomSheetDialog
        val bottomSheetBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)

        binding.fabButton.setOnClickListener {
            bottomSheetDialog.show()
            binding.fabButton.hide()
            AnalyticsEvents.AppOtherButtons.fabClicked("network")
        }

        bottomSheetDialog.setOnDismissListener {
            binding.fabButton.show()
        }

        val isSuperAdmin = isSuperAdmin()
        val adminPermittedSubsystems = getAdminPermittedSubsystems()

        // All three lists are built from the same two permission values read just above.
        val generalAdapter = CreateDialogAdapter(ComposeFabFragment.createGeneralItems(requireContext(), true, isSuperAdmin, adminPermittedSubsystems))
        val teamAdapter = CreateDialogAdapter(ComposeFabFragment.createTeamItems(requireContext(), isSuperAdmin, adminPermittedSubsystems))
        val channelAdapter = CreateDialogAdapter(ComposeFabFragment.createChannelItems(requireContext(), isSuperAdmin, adminPermittedSubsystems))

        bottomSheetBinding.newDialogsGeneral.adapter = generalAdapter
        bottomSheetBinding.newDialogsTeam.adapter = teamAdapter
        bottomSheetBinding.newDialogsChannel.adapter = channelAdapter

        generalAdapter.callback = ({
            AnalyticsEvents.Subsystems.networkFabClickOnCreateSubsystem(it.groupType)
            // The group id is 0 when the activity's intent carries no group_id extra.
            val groupId = requireActivity().intent.getIntExtra("group_id", 0)
            startActivity(NetworkIntents.compose(requireActivity(), groupId, it.groupType))
            // Dismissing runs the dismiss listener, which shows the button again.
            bottomSheetDialog.dismiss()
        })

        // The three lists share one callback, so every item behaves the same way.
        teamAdapter.callback = generalAdapter.callback
        channelAdapter.callback = generalAdapter.callback

        // Applies a goneFab or showFab call that was made before this view existed.
        if (showFab) {
            binding.fabButton.show()
        } else {
            binding.fabButton.hide()
        }
    }


    override fun onDestroyView() {
        // The listener is cleared first, so this dismiss does not call show on a button whose view
        // is being torn down.
        bottomSheetDialog?.setOnDismissListener(null)
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroyView()
    }

    fun goneFab() {
        if (isViewBounded) {
            binding.fabButton.hide()
        }
        showFab = false
    }

    /**
     * When only admins may create, a user who is not a super admin and has an empty
     * permitted-subsystem list goes through goneFab. That call sets the flag back to false, so the
     * button stays hidden.
     */
    fun showFab() {
        showFab = true
        if (Brand.isJustAdminPermittedToCreate()) {
            if (!isSuperAdmin() && getAdminPermittedSubsystems().isEmpty()) {
                goneFab()
            } else {
                if (isViewBounded) {
                    binding.fabButton.show()
                }
            }
        } else {
            if (isViewBounded) {
                binding.fabButton.show()
            }
        }
    }
}
