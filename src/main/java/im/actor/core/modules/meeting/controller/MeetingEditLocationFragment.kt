/*
 * Shows a meeting's map location and address in a bottom sheet, either editable or read-only.
 * create() stores the mode and an optional model in the arguments, and onCreate builds a new
 * LocationModel from them. onViewCreated wires the views, and bindLocation redraws the map area
 * again after each pick or removal. next() stores the trimmed address, hands the model to a parent
 * fragment implementing OnLocationPicked and closes the sheet.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.meeting.entity.Location
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.MeetingEditLocationFragmentBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingEditLocationFragment : FullBottomSheetFragment<MeetingEditLocationFragmentBinding>() {

    /**
     * Overwritten in onCreate; Bundle.getBoolean yields false when the key is absent.
     */
    private var isEditMode: Boolean = true
    private lateinit var model: LocationModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isEditMode = requireArguments().getBoolean(IS_EDIT_MODE_KEY)
        // With no model in the arguments, the sheet starts with neither an address nor a location.
        if (requireArguments().containsKey(MODEL_KEY)) {
            val location: LocationModel = requireArguments().getSerializable(MODEL_KEY) as LocationModel
            model = LocationModel(location.address, location.location)
        } else {
            model = LocationModel(null, null)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingEditLocationFragmentBinding {
        return MeetingEditLocationFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read-only mode has no done button, so the header is centred instead.
        if (!isEditMode) {
            binding.editLocationDoneIV.gone()
            binding.editLocationHeaderTV.setGravity(Gravity.CENTER_HORIZONTAL)
        }
        binding.editLocationDoneIV.setOnClickListener { next() }
        makeBold()
        bindLocation()
        bindAddress()
    }

    private fun makeBold() {
        binding.editLocationHeaderTV.setTypeface(Fonts.bold())
        binding.editLocationAddressTIET.setTypeface(Fonts.bold())
    }

    private fun bindLocation() {
        binding.editLocationContainerSDV.setOnClickListener {
            // The picker is seeded with the current coordinates, which may be null; read-only mode
            // opens a viewer and falls back to 0.0, 0.0 when no location is set.
            if (isEditMode) {
                locationPickerLauncher.launch(
                    Intents.pickLocation(requireContext(),
                        false, model.location?.latitude, model.location?.longitude
                    ))
            } else {
                    startActivity(
                    Intents.openLocation(requireContext(),
                        model.location?.latitude?:0.0, model.location?.longitude?: 0.0
                    ))
            }
        }
        if (model.location != null) {
            binding.editLocationEmptyLL.gone()
            binding.editLocationLocationDividerDV.visible()
            binding.editLocationNotEmptyLocationCL.visible()
            // Clears any earlier map image before the new one is downloaded.
            binding.editLocationContainerSDV.setImageURI(null as String?)
            // The image arrives asynchronously; if the view is destroyed first,
            // viewLifecycleOwnerLiveData holds null and the binding is skipped.
            DownloadLocationImageHelper.downloadMapImage(
                requireContext(),
                model.location!!.latitude,
                model.location!!.longitude,
                "500x250"
            ).then { file ->
                viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                    try {
                        binding.editLocationContainerSDV.setBackground(null)
                        DownloadLocationImageHelper.bindImage(
                            binding.editLocationContainerSDV,
                            file,
                            Screen.dp(300f),
                            Screen.dp(150f),
                            Screen.dp(16f),
                            Screen.dp(16f),
                            Screen.dp(16f),
                            Screen.dp(16f)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Removal sets location to null and redraws, which switches the map area to its empty
            // state.
            binding.editLocationRemoveIV.setOnClickListener {
                model.location = null
                bindLocation()
            }
            if (isEditMode) {
                binding.editLocationRemoveIV.visible()
            } else {
                binding.editLocationRemoveIV.gone()
            }
        } else {
            // Empty state: a dashed placeholder with no image or remove button.
            binding.editLocationContainerSDV.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.background_dash_round))
            binding.editLocationContainerSDV.setImageURI(null as String?)
            binding.editLocationRemoveIV.gone()
            binding.editLocationEmptyLL.visible()
            // In edit mode the container stays visible so it can be tapped to pick a location.
            if (isEditMode) {
                binding.editLocationLocationDividerDV.visible()
                binding.editLocationNotEmptyLocationCL.visible()
            } else {
                binding.editLocationLocationDividerDV.gone()
                binding.editLocationNotEmptyLocationCL.gone()
            }
        }
    }

    private fun bindAddress() {
        binding.editLocationAddressTIET.setText(model.address)
        binding.editLocationAddressTIET.setEnabled(isEditMode)
        binding.editLocationAddressTIET.setTextColor(
            ActorStyle.getTextPrimaryColor(
                binding.editLocationAddressTIET.context
            )
        )
        // The address field is hidden only in read-only mode with a null or empty address.
        if (model.address?.isNotEmpty() == true || isEditMode) {
            binding.editLocationAddressTIL.visible()
        } else {
            binding.editLocationAddressTIL.gone()
        }
    }

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * as the Activity Result API requires.
     */
    private val locationPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    // Missing extras default to 0.0.
                    val latitude = data.getDoubleExtra("latitude", 0.0)
                    val longitude = data.getDoubleExtra("longitude", 0.0)
                    model.location = Location(latitude, longitude)
                    bindLocation()
                }
            }
        }

    private fun next() {
        // Blank or whitespace-only text becomes null; for example "  Room 4 " is stored as "Room
        // 4".
        model.address = if (binding.editLocationAddressTIET.text?.trim()?.isNotEmpty() == true) binding.editLocationAddressTIET.text.toString().trim() else null
        (parentFragment as? OnLocationPicked)?.onLocationPicked(model)
        dismiss()
    }

    companion object {
        private const val IS_EDIT_MODE_KEY = "isEditMode"
        private const val MODEL_KEY = "model"

        /**
         * Passing a null model opens the sheet empty.
         */
        fun create(model: LocationModel?, isEditMode: Boolean): MeetingEditLocationFragment {
            val fragment = MeetingEditLocationFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_EDIT_MODE_KEY, isEditMode)
            if (model != null) {
                // Read back and cast in onCreate, so the model must be Serializable.
                bundle.putSerializable(MODEL_KEY, model)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
