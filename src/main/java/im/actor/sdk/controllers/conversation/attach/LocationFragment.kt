/*
 * Lets the user pick a location by panning a Google map, and sends the camera's centre point to
 * the parent attach fragment. Showing the tab stores a task that the next onResume runs once: it
 * checks Play services, loads the map asynchronously and then runs setUpMap. setUpMap asks for
 * fine-location permission through a disclosure activity when needed and positions the camera. The
 * my-location button and a granted permission result call getMyLocation, which asks the fused
 * provider for a single high-accuracy fix, first checking system location settings when GPS is
 * off. The fix reaches onLocationChanged, which animates the camera to it.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.AttachLocationFragmentBinding
import im.actor.sdk.util.LayoutUtil

class LocationFragment : SelectItemFragment<AttachLocationFragmentBinding>(), LocationListener
{

    // Assigned only in the getMapAsync callback. processSelection checks isInitialized, but
    // setUpMap and onLocationChanged use it directly.
    private lateinit var mMap: GoogleMap
    private lateinit var locationManager: LocationManager
    private var googleApiClient: GoogleApiClient? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var myLocation: Location? = null
    private var locationRequest: LocationRequest? = null
    // Deferred work set by onShow. onResume runs it and then resets it to a no-op, so each stored
    // task executes at most once.
    private var executeTaskAfterActivityResult: (() -> Unit) = {}
    // Created once in getMyLocation and reused; onPause unregisters it from the fused client.
    private var locationCallback: LocationCallback? = null

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.data?.let {
                // The GRANTED_PERMISSIONS string array is read only when resultCode is RESULT_OK.
                // A cancelled result, or a result with no data, gives nothing and leaves the map
                // as it is.
                val deniedPermissions =
                    if (activityResult.resultCode == Activity.RESULT_OK)
                        activityResult.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
                    else null
                // A non-empty array reruns setUpMap, which now sees the permission and turns on
                // the my-location layer, then requests a device fix.
                if (!deniedPermissions.isNullOrEmpty()) {
                    setUpMap()
                    getMyLocation()
                }
            }
        }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AttachLocationFragmentBinding {
        return AttachLocationFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause, onLowMemory
        // and onDestroy in the matching callbacks below.
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // Runs work queued by onShow now that the fragment is resumed, then clears it so a later
        // resume does not repeat it.
        executeTaskAfterActivityResult()
        executeTaskAfterActivityResult = {}
    }

    override fun onShow() {
        // Nothing here runs until the next onResume. The task first turns off swiping on the host
        // BaseActivity, and onHide turns it back on.
        executeTaskAfterActivityResult = {
            (requireActivity() as BaseActivity).setCanSwipe(false)

            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(attachFragment.requireContext()) != 0
            ) {
                // Any availability result other than 0 (ConnectionResult.SUCCESS) shows a toast
                // and reports the location as unpicked, and the map is never loaded.
                Toast.makeText(
                    attachFragment.context,
                    resources.getString(R.string.toast_google_play_services_not_installed),
                    Toast.LENGTH_LONG
                ).show()
                attachFragment.notifyLocationUnpicked()
            } else {
                // setUpMap waits until the map is ready so that mMap is assigned.
                // notifyLocationPicked is sent right away, without waiting for the map.
                binding.mapView.getMapAsync { googleMap ->
                    mMap = googleMap
                    setUpMap()
                }
                attachFragment.notifyLocationPicked()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setUpMap() {

        val hasPermission = hasPermission()

        // Without permission the disclosure activity is launched, but setup below still continues
        // with the my-location layer off. The launcher's callback calls setUpMap again once
        // permission arrives.
        if (!hasPermission) {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            val i = PermissionDisclosureActivity.launch(
                requireContext(),
                permissions,
                permissions,
                permissions
            )
            permissionLauncher.launch(i)
        }

        mMap.uiSettings.isZoomControlsEnabled = false
        mMap.uiSettings.isCompassEnabled = false
        mMap.isMyLocationEnabled = hasPermission
        // Each button tap also requests a fresh fix. Returning false leaves the map's default
        // handling of the button in place.
        mMap.setOnMyLocationButtonClickListener {
            getMyLocation()
            false
        }

        locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Fixed starting camera at zoom 14, shown until a known or fresh location replaces it.
        val location = CameraPosition.Builder().apply {
            zoom(14.0f)
            target(LatLng(35.688345, 51.3891546))
        }.build()

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(location))

        // Get any previous location to instant jump to it
        if (hasPermission && locationManager != null) {
            // Providers are tried in order. The first one with a non-null last fix that is not
            // exactly 0.0, 0.0 sets the camera at zoom 17 and ends the loop. For example, if the
            // first provider has no fix and the second has one, the camera animates to the second.
            val providers = locationManager.allProviders
            for (provider in providers) {
                val last = locationManager.getLastKnownLocation(provider)
                if (last != null) {
                    val lng = LatLng(last.latitude, last.longitude)
                    if (lng.latitude == 0.0 && lng.longitude == 0.0) {
                        continue
                    }
                    val build = CameraPosition.Builder().apply {
                        zoom(17.0f)
                        target(lng)
                    }.build()
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(build))
                    break
                }
            }
        }

        // Setting night mode map style for location picker
        val inNightMode = LayoutUtil.inNightMode(requireContext())
        // The night style resource is applied only in night mode; otherwise the default map style
        // stays.
        if (inNightMode) {
            mMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.mapstyle_night
                )
            )
        }
    }

    override fun onHide() {
        (requireActivity() as BaseActivity).setCanSwipe(true)
        attachFragment.notifyLocationUnpicked()
    }

    override fun processSelection(isSeparated: Boolean) {
        // Does nothing if the map never loaded. Otherwise it sends the current camera centre,
        // longitude first and then latitude, with two null extras.
        if (::mMap.isInitialized) {
            val target = mMap.cameraPosition.target
            attachFragment.onLocationPicked(target.longitude, target.latitude, null, null)
        }
    }

    override fun clearSelection() {
        // Only tells the parent the location is unpicked; the map position is kept.
        attachFragment.notifyLocationUnpicked()
    }

    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Does nothing without fine-location permission. The fused client and callback are created on
    // the first call and reused after that.
    private fun getMyLocation() {
        val manager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (hasPermission()) {
            if (fusedLocationClient == null) {
                fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(activity!!)
            }
            if (locationCallback == null) {
                locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Each result replaces myLocation with its lastLocation and moves the
                        // camera through onLocationChanged.
                        myLocation = locationResult.lastLocation
                        myLocation?.let { onLocationChanged(it) }
                    }
                }
            }
            // Uses a 15000 ms interval at high accuracy. setMaxUpdates(1) ends the request after
            // the first fix.
            locationRequest = LocationRequest.Builder(15000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .setMaxUpdates(1)
                .build()

            // With GPS enabled, updates start directly; otherwise the result of the settings check
            // decides.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startLocationUpdates()
            } else {
                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest!!)
                    .setAlwaysShow(true)

                val client = LocationServices.getSettingsClient(requireActivity())
                val task = client.checkLocationSettings(builder.build())
                // On success the permission is checked again before updates start.
                task.addOnSuccessListener { reset ->
                    if (hasPermission()) {
                        startLocationUpdates()
                    }
                }

                task.addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        try {
                            startIntentSenderForResult(
                                exception.resolution.intentSender,
                                REQUEST_CHECK_SETTINGS_GPS, null, 0, 0, 0, null
                            )
                        } catch (sendEx: IntentSender.SendIntentException) {
                            // ignore here
                        }
                    }
                }
                // Runs alongside the settings check. A cached last location, if there is one, is
                // stored in myLocation without moving the camera.
                fusedLocationClient!!.lastLocation.addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            myLocation = location
                        }
                    }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the settings-resolution request code with RESULT_OK starts updates; every other
        // result is ignored here.
        if (requestCode == REQUEST_CHECK_SETTINGS_GPS) {
            if (resultCode == Activity.RESULT_OK) {
                startLocationUpdates()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Does nothing until getMyLocation has built a request. It also relies on the client and
        // callback that getMyLocation created before setting the request.
        if (locationRequest != null) {
            fusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                locationCallback!!,
                Looper.getMainLooper()
            )
        }
    }

    // Reached from the location callback. Stores the fix and zooms the camera to 17 on it; mMap
    // must already be assigned.
    override fun onLocationChanged(location: Location) {
        myLocation = location
        val lng = LatLng(location.latitude, location.longitude)
        val build = CameraPosition.Builder().apply {
            zoom(17.0f)
            target(lng)
        }.build()
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(build))
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops auto-management and disconnects only when a client exists and is connected.
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected) {
                googleApiClient!!.stopAutoManage(requireActivity())
                googleApiClient!!.disconnect()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // Removing the callback stops pending updates while paused. Only a later getMyLocation
        // call or an accepted settings result registers them again.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    companion object {
        /**
         * Request code passed to startIntentSenderForResult and matched in onActivityResult.
         */
        const val REQUEST_CHECK_SETTINGS_GPS = 1000
    }
}
