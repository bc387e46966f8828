/*
 * Runs the outgoing-call screen for a Jitsi meeting. It reads the meeting data (as JSON) and a
 * peer unique id from the hosting activity's intent, shows the callee's avatar and name over an
 * animated ring of layers, and starts an outgoing beep. The end button, a 60-second timeout posted
 * on a main-thread handler, or a camera or microphone refusal all lead to doEndCall. doEndCall
 * stops the beep, sends an end-call intent with the same data to JitsiService and calls
 * finishActivity. A proximity wake lock is acquired in onResume and released in onPause.
 */
package im.actor.core.modules.jitsi

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentJitsiOutgoingCallBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

class JitsiOutgoingCallFragment: BaseViewBindingFragment<FragmentJitsiOutgoingCallBinding>() {

    /**
     * Assigned in onCreate only when both intent extras are present.
     */
    private lateinit var jitsiMeetDataModel: JitsiMeetData
    private lateinit var peer: Peer

    private val ACTIVITY_BINDER = ActorBinder()

    private var powerManager: PowerManager? = null
    private var wakeLock: WakeLock? = null
    /**
     * With this level, the screen turns off while something covers the proximity sensor, for
     * example the user's ear.
     */
    private var wakeLockLevel = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK

    private var handler: Handler? = null
    /**
     * Posted by startOutgoingBeep with a 60-second delay and removed in onDestroy.
     */
    private val callTimeoutRunnable = Runnable {
        doEndCall()
    }


    /**
     * Receives the result from PermissionDisclosureActivity. The granted names are read from its
     * "GRANTED_PERMISSIONS" string-array extra.
     */
    private val requestCallPermissions = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val grantedPermissions = if (result.resultCode == RESULT_OK && result.data != null) {
            result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }

        // A cancelled result or missing data gives null, and "!= true" counts null as refused. The
        // call therefore ends unless both CAMERA and RECORD_AUDIO are listed. If only RECORD_AUDIO
        // is granted, doEndCall runs.
        if (grantedPermissions?.contains(Manifest.permission.CAMERA) != true
            || !grantedPermissions.contains(Manifest.permission.RECORD_AUDIO)
        ) {
            // camera or microphone not granted
            doEndCall()
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        val jitsiMeetData =
            requireActivity().intent.getStringExtra("im.actor.core.modules.jitsi.EXTRA_MEET_DATA")
        val tempPeerUniqueId =
            requireActivity().intent.getLongExtra("im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID", 0)

        // The peer id falls back to 0 when the extra is absent, so 0 is treated as missing.
        if (tempPeerUniqueId == 0L || jitsiMeetData.isNullOrEmpty()) {
            finishActivity()
        } else {
            jitsiMeetDataModel =
                Gson().fromJson(
                    jitsiMeetData,
                    object : TypeToken<JitsiMeetData>() {}.type
                )
            peer = Peer.fromUniqueId(tempPeerUniqueId)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentJitsiOutgoingCallBinding {
        return FragmentJitsiOutgoingCallBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These four layers are the ones passed to the wave animation and tinted in the loop
        // below.
        val views = arrayOf<View>(
            binding.layer,
            binding.layer1,
            binding.layer2,
            binding.layer3
        )

        showView(binding.layer)
        showView(binding.layer1)
        showView(binding.layer2)
        showView(binding.layer3)
        wave(views, 1.135f, 1900, -2f)

        // Each layer's background is cast to GradientDrawable, so the layout must give these views
        // that drawable type. It is tinted white at alpha 50 out of 255.
        for (view in views) {
            (view.background as GradientDrawable).setColor(
                Color.WHITE
            )
            view.background.alpha = 50
        }

        binding.jitsiOutgoingCallEndBT.setOnClickListener {
            doEndCall()
        }

        binding.jitsiOutgoingCallAvatarAV.init(Screen.dp(130f), 50f)

        // Only PRIVATE and GROUP peers fill in the avatar, background and name. If no view model
        // is found for the id, these stay unbound.
        if (peer.peerType == PeerType.PRIVATE) {
            ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())?.let { userVM ->
                binding.jitsiOutgoingCallAvatarAV.bind(userVM)
                binding.jitsiOutgoingCallBackgroundCBAV.bind(userVM)
                bind(binding.jitsiOutgoingCallNameTV, userVM.completeName)
            }
        } else if (peer.peerType == PeerType.GROUP) {
            ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.let { groupVM ->
                binding.jitsiOutgoingCallAvatarAV.bind(groupVM)
                binding.jitsiOutgoingCallBackgroundCBAV.bind(groupVM)
                bind(binding.jitsiOutgoingCallNameTV, groupVM.name)
            }
        }

        // A TextView must be selected before marquee scrolling starts.
        binding.jitsiOutgoingCallNameTV.isSelected = true


        // Both permissions are requested together if either one is missing. The outcome arrives in
        // requestCallPermissions.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("Permissions", "call - no permission :c")
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
            requestCallPermissions.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    null
                )
            )
        }

        // isVideoOff chooses between the voice and video status text.
        binding.jitsiOutgoingCallStatusTV.setText(
            if (jitsiMeetDataModel.isVideoOff) {
                R.string.call_voice_outgoing
            } else {
                R.string.call_video_outgoing
            }
        )

        // The handler must exist before startOutgoingBeep. Otherwise handler?.postDelayed does
        // nothing and the timeout never fires.
        handler = Handler(Looper.getMainLooper())
        startOutgoingBeep()


    }

    private fun doEndCall() {
        stopOutgoingBeep()
        requireActivity().startService(
            Intent(requireActivity(), JitsiService::class.java).apply {
                action = "im.actor.core.modules.jitsi.ACTION_END_CALL"
                // Uses the same extra keys that onCreate reads, with the model serialised back to
                // JSON.
                putExtra("im.actor.core.modules.jitsi.EXTRA_MEET_DATA", Gson().toJson(jitsiMeetDataModel))
                putExtra("im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID", peer.uniqueId)
            }
        )
        finishActivity()
    }


    /**
     * A new wake lock is created on each resume and tagged with the activity's local class name.
     * The isHeld check keeps it from being acquired twice.
     */
    private fun enableWakeLock() {
        powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager?.newWakeLock(
            wakeLockLevel,
            requireActivity().localClassName
        )
        if (wakeLock?.isHeld == false) {
            wakeLock?.acquire()
        }
    }

    private fun disableWakeLock() {
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    private fun startOutgoingBeep() {
        ActorSDKMessenger.messenger().moduleContext.configuration.callsProvider.startOutgoingBeep()
        // 60 * 1000L is 60000 ms, so an unanswered call ends after one minute.
        handler?.postDelayed(callTimeoutRunnable, 60 * 1000L)
    }

    private fun stopOutgoingBeep() {
        ActorSDKMessenger.messenger().moduleContext.configuration.callsProvider.stopOutgoingBeep()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending timeout keeps doEndCall from running after destruction, where
        // requireActivity would throw.
        handler?.removeCallbacks(callTimeoutRunnable)
        stopOutgoingBeep()
    }

    override fun onResume() {
        super.onResume()
        enableWakeLock()
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        disableWakeLock()
        ACTIVITY_BINDER.unbindAll()
    }
}
