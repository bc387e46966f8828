/*
 * Shows the incoming-call screen for a Jitsi meeting: it reads the serialized meeting data and the
 * peer unique id from the hosting activity's intent, shows the caller's avatar and name, and
 * offers answer or decline. onCreate has to parse the intent before onViewCreated runs, because
 * the view setup reads both the peer and the meeting model. Answering starts the meeting activity
 * with the same model. Declining, or not getting both camera and microphone permission, sends an
 * end-call action to JitsiService carrying the meeting JSON and peer id, then closes the activity.
 * A proximity wake lock is held only between onResume and onPause.
 */
package im.actor.core.modules.jitsi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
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
import im.actor.sdk.databinding.FragmentJitsiIncomingCallBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.visible

@Suppress("UNCHECKED_CAST")
class JitsiIncomingCallFragment : BaseViewBindingFragment<FragmentJitsiIncomingCallBinding>() {
    /**
     * Released in onPause through unbindAll.
     */
    private val ACTIVITY_BINDER: ActorBinder = ActorBinder()

    /**
     * Both lateinit fields are assigned only in onCreate's else branch, when the intent extras are
     * present and usable.
     */
    private lateinit var peer: Peer
    private lateinit var jitsiMeetDataModel: JitsiMeetData

    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Wake lock level given to newWakeLock; the proximity level turns the screen off while the
     * sensor is covered, for example when the phone is held to the ear.
     */
    private var field: Int = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // These extra keys are the same ones doEndCall writes for JitsiService, so the service
        // gets the data in the same form this screen received it.
        val jitsiMeetData = requireActivity().intent.getStringExtra("im.actor.core.modules.jitsi.EXTRA_MEET_DATA")
        val peerUniqueId = requireActivity().intent.getLongExtra("im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID", 0)

        // Zero is the default getLongExtra returns when the extra is absent, so a missing id
        // counts as no peer.
        if (peerUniqueId == 0L || jitsiMeetData == null || jitsiMeetData.isEmpty())
            finishActivity()
        else {
            // The TypeToken supplies the target type for Gson to deserialize the JSON into
            // JitsiMeetData.
            jitsiMeetDataModel = Gson().fromJson(
                jitsiMeetData,
                object : TypeToken<JitsiMeetData>() {}.type
            )
            peer = Peer.fromUniqueId(peerUniqueId)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentJitsiIncomingCallBinding {
        return FragmentJitsiIncomingCallBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The four ring layers are made visible and handed to wave together with its scale,
        // duration and offset arguments.
        val layerList = arrayOf(
            binding!!.layer,
            binding!!.layer1,
            binding!!.layer2,
            binding!!.layer3
        )
        showView(binding!!.layer)
        showView(binding!!.layer1)
        showView(binding!!.layer2)
        showView(binding!!.layer3)
        wave(layerList, 1.135f, 1900, -2f)
        for (i in layerList.indices) {
            // Each layer's background must be a GradientDrawable, or this cast throws; an alpha of
            // 50 out of 255 makes the white fill about 20% opaque.
            val gradientDrawable = layerList[i].background as GradientDrawable
            gradientDrawable.setColor(Color.WHITE)
            layerList[i].background!!.alpha = 50
        }
        binding!!.jitsiIncomingCallAnswerBT.setOnClickListener { view: View? ->
            doAnswerCall()
        }
        binding!!.jitsiIncomingCallNotAnswerBT.setOnClickListener { view: View? ->
            doEndCall()
        }
        binding!!.jitsiIncomingCallAvatarAV.init(Screen.dp(130f), 50f)
        // Only private and group peers get an avatar and a name. If the user or group is not found
        // (getOrNull returns null), these views keep their defaults.
        if (peer.peerType == PeerType.PRIVATE) {
            val userVM = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
            if (userVM != null) {
                binding!!.jitsiIncomingCallAvatarAV.bind(userVM)
                binding!!.jitsiIncomingCallBackgroundCBAV.bind(userVM)
                bind(binding!!.jitsiIncomingCallNameTV, userVM.completeName)
            }
        } else if (peer.peerType == PeerType.GROUP) {
            val groupVM = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
            if (groupVM != null) {
                binding!!.jitsiIncomingCallAvatarAV.bind(groupVM)
                binding!!.jitsiIncomingCallBackgroundCBAV.bind(groupVM)
                bind(binding!!.jitsiIncomingCallNameTV, groupVM.name)
            }
        }
        // A TextView has to be selected for marquee ellipsizing to scroll long names.
        binding!!.jitsiIncomingCallNameTV.isSelected = true

        // If either permission is missing, both are requested through the disclosure activity.
        // Setup continues while the result is pending, and requestCallPermissions ends the call if
        // both are not granted.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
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
        initIncoming()
        // isVideoOff true picks the voice label, and false picks the video label.
        binding!!.jitsiIncomingCallStatusTV.setText(if (jitsiMeetDataModel.isVideoOff) R.string.call_voice_incoming else R.string.call_video_incoming)
    }

    private fun initIncoming() {
        binding!!.jitsiIncomingCallAnswerContainerTR.visible()
    }

    private fun doAnswerCall() {
        // The join intent reuses the peer and the model parsed in onCreate, so no new lookup is
        // made.
        startActivity(
            CustomJitsiMeetActivity.getJoinIntent(
                requireActivity(),
                peer,
                jitsiMeetDataModel
            )
        )
        finishActivity()
    }

    private fun doEndCall() {
        // JitsiService receives the end-call action with the same two extras this screen was
        // started with.
        val intent = Intent(requireActivity(), JitsiService::class.java)
        intent.setAction("im.actor.core.modules.jitsi.ACTION_END_CALL")
        val gson = Gson()
        intent.putExtra(
            "im.actor.core.modules.jitsi.EXTRA_MEET_DATA",
            gson.toJson(jitsiMeetDataModel)
        )
        intent.putExtra(
            "im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID",
            peer.uniqueId
        )
        requireActivity().startService(intent)
        finishActivity()
    }

    private fun enableWakeLock() {
        powerManager =
            requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        // A new lock is created on each onResume, tagged with the activity's class name.
        wakeLock = powerManager?.newWakeLock(field, requireActivity().localClassName)
        // The isHeld check keeps the lock from being acquired twice.
        if (wakeLock != null && !wakeLock!!.isHeld) {
            wakeLock?.acquire()
        }
    }

    private fun disableWakeLock() {
        // Releasing only when held avoids an exception from releasing a lock that is not held.
        if (wakeLock != null && wakeLock!!.isHeld) wakeLock?.release()
    }

    override fun onResume() {
        super.onResume()

        enableWakeLock()

        // Making the root view focusable in touch mode and focusing it lets it receive key events.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()

        // For non-private peers, the video label and icon are tinted white.
        if (peer.peerType != PeerType.PRIVATE) {
            binding!!.jitsiIncomingCallVideoTV.setTextColor(Color.WHITE)
            binding!!.jitsiIncomingCallVideoIV.setColorFilter(Color.WHITE)
        }
    }

    override fun onPause() {
        super.onPause()
        disableWakeLock()
        ACTIVITY_BINDER.unbindAll()
    }

    /**
     * Registered as a property initializer so it exists at construction, because the Activity
     * Result API requires registration before the fragment is created.
     */
    private val requestCallPermissions: ActivityResultLauncher<Intent?> =
        registerForActivityResult(StartActivityForResult()) { result ->
            val permissions =
                if (result.resultCode == Activity.RESULT_OK && result.data != null)
                    result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                else
                    null
            // The call ends unless both permissions come back granted. For example, a result
            // granting only RECORD_AUDIO, or a cancelled result with no data, leads to doEndCall.
            if (permissions == null || (!permissions.contains(Manifest.permission.CAMERA) || !permissions.contains(
                    Manifest.permission.RECORD_AUDIO
                ))
            ) {
                doEndCall()
            }
        }
}
