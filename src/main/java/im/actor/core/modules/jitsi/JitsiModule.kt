/*
 * Turns server meet updates and local call actions into transitions of one shared call state, and
 * sends the matching start, end, reject and join requests. Incoming meet-started updates are
 * checked under a mutex against the most recent call stored for that peer, recorded in the Jitsi
 * database, compared with the current state, and then handed to JitsiService as an intent. Ended,
 * rejected and joined updates are matched against the meet data JSON held in the current state,
 * which is parsed again with Gson on each check. Outgoing calls set the CALLING state and open the
 * outgoing-call activity.
 */
package im.actor.core.modules.jitsi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiPeer
import im.actor.core.api.ApiPeerType
import im.actor.core.api.rpc.RequestEndMeet
import im.actor.core.api.rpc.RequestJoinedMeet
import im.actor.core.api.rpc.RequestRejectMeet
import im.actor.core.api.rpc.RequestStartMeet
import im.actor.core.api.rpc.ResponseEndMeet
import im.actor.core.api.rpc.ResponseJoinedMeet
import im.actor.core.api.rpc.ResponseStartMeet
import im.actor.core.api.rpc.ResponseVoid
import im.actor.core.api.updates.UpdateMeetEnded
import im.actor.core.api.updates.UpdateMeetJoined
import im.actor.core.api.updates.UpdateMeetRejected
import im.actor.core.api.updates.UpdateMeetStarted
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.ProcessorModule.ChangeType
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.jitsi.model.CallState
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.core.modules.jitsi.model.JitsiMeetState
import im.actor.core.modules.jitsi.model.getCallDate
import im.actor.core.modules.jitsi.storage.JitsiMeetModel
import im.actor.core.modules.jitsi.storage.JitsiStorage
import im.actor.core.network.parser.Update
import im.actor.runtime.Log
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.util.ActorSDKMessenger

import java.util.Calendar

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import okhttp3.internal.toLongOrDefault

class JitsiModule(context: ModuleContext) :
    ProcessorModule<EntityStorage?>(context, EntityStorage::class.java) {

    private fun db() = JitsiStorage.database

    /**
     * Serializes incoming-call handling so that reading the latest stored call and inserting the
     * new one cannot interleave between two updates; without it, both could compare against the
     * same earlier date and both ring.
     */
    private val incomingCallMutex = Mutex()

    override fun isSupportedUpdate(update: Update?): Boolean {
        return update is UpdateMeetStarted || update is UpdateMeetEnded || update is UpdateMeetJoined || update is UpdateMeetRejected
    }

    override fun handleUpdate(update: Update?) {
        super.handleUpdate(update)
        when (update) {
            is UpdateMeetStarted -> {
                startJitsiServiceOnIncomingCall(update)
            }

            is UpdateMeetEnded -> {
                notifyEndMeetActivity(update.peer, update.meetId, false)
            }

            is UpdateMeetRejected -> {
                notifyEndMeetActivity(update.peer, update.meetId, true)
            }

            is UpdateMeetJoined -> {
                notifyJoinedMeet(update)
            }

            else -> {}
        }
    }

    /**
     * Only private peers move from CALLING to ANSWERED, and only when the joined meetId equals the
     * meetId of the call placed from this device. A late joined update for an older meet leaves
     * the state unchanged.
     */
    private fun notifyJoinedMeet(updateMeetJoined: UpdateMeetJoined) {
        if (updateMeetJoined.peer.type == ApiPeerType.PRIVATE) {
            Log.d("MeetData", "Start Jitsi state after Calling with UpdateMeetJoined data: $updateMeetJoined")
            if (currentJitsiMeetLiveData.value != null && currentJitsiMeetLiveData.value!!.updateMeetStarted != null) {
                val stateLiveData = currentJitsiMeetLiveData.value!!
                if (stateLiveData.callState == CallState.CALLING
                    && stateLiveData.updateMeetStarted != null
                ) {
                    val data = Gson().fromJson<JitsiMeetData>(
                        stateLiveData.updateMeetStarted!!.meetData,
                        object : TypeToken<JitsiMeetData?>() {}.type
                    )

                    if (data.meetId == updateMeetJoined.meetId) {
                        currentJitsiMeetLiveData.postValue(
                            currentJitsiMeetLiveData.value!!.copy(
                                callState = CallState.ANSWERED
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only sends the request and does not touch the call state; by default the call is not a
     * background call and video starts off.
     */
    fun startMeet(
        peer: Peer,
        isBackgroundCall: Boolean = false,
        isVideoOff: Boolean = true
    ): Promise<ResponseStartMeet> =
        api(RequestStartMeet(getApiOutPeer(peer), isBackgroundCall, isVideoOff))

    /**
     * Posts END with no started update attached, so a later end or reject update skips the peer
     * and meetId filter in notifyEndMeetActivity.
     */
    fun endMeet(peer: Peer): Promise<ResponseEndMeet> {
        currentJitsiMeetLiveData.postValue(JitsiMeetState(CallState.END))
        return api(RequestEndMeet(getApiOutPeer(peer)))
    }

    fun rejectMeet(peer: Peer): Promise<ResponseVoid> {
        currentJitsiMeetLiveData.postValue(JitsiMeetState(CallState.REJECT))
        return api(RequestRejectMeet(getApiOutPeer(peer)))
    }

    /**
     * Changes no state; ANSWERED is set by startJitsiActivity or by a matching UpdateMeetJoined.
     */
    fun joinMeet(peer: Peer): Promise<ResponseJoinedMeet> = api(RequestJoinedMeet(getApiOutPeer(peer)))


    /**
     * Stores ANSWERED together with a built UpdateMeetStarted for this peer, so later end, reject
     * and incoming updates can be matched against this meet.
     */
    fun startJitsiActivity(context: Context, meetData: String, peer: Peer) {
        Log.d("MeetData", "Start Jitsi state with data: $meetData")
        val data = Gson().fromJson<JitsiMeetData>(
            meetData,
            object : TypeToken<JitsiMeetData?>() {}.type
        )
        currentJitsiMeetLiveData.postValue(
            JitsiMeetState(
                CallState.ANSWERED,
                UpdateMeetStarted(buildApiPeer(peer), meetData)
            )
        )
        CustomJitsiMeetActivity.launch(context, peer, data)
        AnalyticsEvents.Call.callStarted(peer, !data.isVideoOff)
    }

    /**
     * Records the outgoing call in the database and sets CALLING, so an UpdateMeetJoined with the
     * same meetId can later move it to ANSWERED.
     */
    fun startCallingActivity(context: Context, meetData: String, peer: Peer) {
        Log.d("MeetData", "Pre Jitsi Calling state with data: $meetData")
        val data = Gson().fromJson<JitsiMeetData>(
            meetData, object : TypeToken<JitsiMeetData>() {}.type
        )
        // A call whose date comes out as 0 is not stored, so it never becomes the reference date
        // that later incoming calls for this peer are compared with.
        if (getCallDate(data) != 0L) {
            GlobalScope.launch {
                // Runs on a background coroutine and is not awaited, so the state and the activity
                // start before the insert finishes.
                db().jitsiDao().insertOrUpdate(
                    JitsiMeetModel(
                        peer.peerId,
                        data.meetId,
                        getCallDate(data),
                        data.token,
                        data.avatarUrl,
                        data.isAudioMuted,
                        data.isVideoOff,
                        false
                    )
                )
            }
        }
        currentJitsiMeetLiveData.postValue(
            JitsiMeetState(
                CallState.CALLING,
                UpdateMeetStarted(buildApiPeer(peer), meetData)
            )
        )

        // The outgoing-call activity gets the raw meet JSON and the peer unique id under the same
        // extra keys that the incoming-call path gives JitsiService.
        val intent = Intent(context, JitsiOutgoingCallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("im.actor.core.modules.jitsi.EXTRA_MEET_DATA", meetData)
        intent.putExtra("im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID", peer.uniqueId)
        context.startActivity(intent)
    }

    /**
     * Drops end or reject updates that do not belong to the current call. With no current state,
     * or no started update in it, the service is always stopped.
     */
    private fun notifyEndMeetActivity(peer: ApiPeer, meetId: String, isRejected: Boolean) {
        if (currentJitsiMeetLiveData.value != null && currentJitsiMeetLiveData.value!!.updateMeetStarted != null) {
            val currentTargetPeerId = currentJitsiMeetLiveData.value!!.updateMeetStarted!!.peer.id
            val currentData: JitsiMeetData = Gson().fromJson(
                currentJitsiMeetLiveData.value!!.updateMeetStarted!!.meetData,
                object : TypeToken<JitsiMeetData?>() {}.type
            )
            // An update for a different peer than the current call is ignored.
            if (currentTargetPeerId != peer.id) {
                return
            } else {
                // For a different meetId, the text after the last underscore is read as a number,
                // and 0 if it is not one. It is ignored when that number is older than the current
                // call date. For example, "x_1000" against a current date of 2000 is ignored,
                // while "x_3000" ends the call.
                if (currentData.meetId != meetId) {
                    val currentMeetId = meetId.split("_").last().toLongOrDefault(0)
                    if (currentMeetId < getCallDate(currentData)) {
                        return
                    }
                }
            }
        }

        // Tells JitsiService to end the call, then posts REJECT or END with no started update.
        val context = ActorSDK.sharedActor().messenger.context
        val stopIntent = Intent(context, JitsiService::class.java)
        stopIntent.action = "im.actor.core.modules.jitsi.ACTION_END_CALL"
        context.startService(stopIntent)
        currentJitsiMeetLiveData.postValue(
            if (isRejected) {
                JitsiMeetState(callState = CallState.REJECT)
            } else {
                JitsiMeetState(callState = CallState.END)
            }
        )
    }

    /**
     * Entry point for callers that hold a peer unique id and parsed meet data; it turns the data
     * back into JSON so the same path as a server update runs.
     */
    fun startJitsiServiceOnIncomingCall(peerUId: Long, meetData: JitsiMeetData) {
        startJitsiServiceOnIncomingCall(
            UpdateMeetStarted(
                buildApiPeer(Peer.fromUniqueId(peerUId)), Gson().toJson(meetData)
            )
        )
    }

    private fun startJitsiServiceOnIncomingCall(updateMeetStarted: UpdateMeetStarted) {
        val peer = buildPeer(updateMeetStarted.peer)
        // Incoming calls from groups never ring.
        if (peer.peerType == PeerType.GROUP) {
            return
        }

        val meetData = Gson().fromJson<JitsiMeetData>(
            updateMeetStarted.meetData,
            object : TypeToken<JitsiMeetData?>() {}.type
        )

        val callDate = getCallDate(meetData)
        // The LiveData value is set only inside withContext(Dispatchers.Main), because setValue
        // must run on the main thread and this coroutine does not.
        GlobalScope.launch { incomingCallMutex.withLock {
            // Read before the insert below, so the check compares against the previous call and
            // not this one.
            val latestCall = db().jitsiDao().getRecentCall(peer.peerId)
            val latestCallDate = latestCall?.date ?: 0L

            if (callDate != 0L) {
                db().jitsiDao().insertOrUpdate(
                    JitsiMeetModel(
                        updateMeetStarted.peer.id,
                        meetData.meetId,
                        callDate,
                        meetData.token,
                        meetData.avatarUrl,
                        meetData.isAudioMuted,
                        meetData.isVideoOff,
                        true
                    )
                )
            }

            // The checks run only when an earlier call exists. The call is dropped if it is not
            // newer than that call, or if it is more than 60 s from the device clock. For example,
            // latest 1000, call 70000 and now 200000 give |70000 − 200000| = 130000 > 60000, so it
            // is dropped.
            if (latestCallDate != 0L) {
                val currentDate = Calendar.getInstance().timeInMillis
                if (callDate <= latestCallDate || abs(callDate - currentDate) > DEFAULT_CALL_VALIDATION_TIMEOUT) {
                    return@launch
                }
            }
            // When a call is already active, the same meetId is a duplicate, another peer's call
            // is rejected at once, and a new meet from the same peer replaces the old one.
            if (currentJitsiMeetLiveData.value != null && currentJitsiMeetLiveData.value!!.updateMeetStarted != null) {
                val currentData = Gson().fromJson<JitsiMeetData>(
                    currentJitsiMeetLiveData.value!!.updateMeetStarted!!.meetData,
                    object : TypeToken<JitsiMeetData?>() {}.type
                )
                if (currentData.meetId == meetData.meetId) {
                    Log.d("JitsiModule", "ignore duplicate incoming meet")
                    return@launch
                } else if (peer.peerId != currentJitsiMeetLiveData.value!!.updateMeetStarted!!.peer.id) {
                    Log.d("JitsiModule", "ignore new incoming meet")
                    withContext(Dispatchers.Main) {
                        // The reject request is sent from the main thread, and the returned
                        // promise is not used.
                        api(
                            RequestRejectMeet(
                                getApiOutPeer(peer)
                            )
                        )
                    }
                    return@launch
                } else {
                    Log.d(
                        "JitsiModule",
                        "replace new incoming meet from same person (you are in wrong old room)"
                    )
                    withContext(Dispatchers.Main) {
                        currentJitsiMeetLiveData.value = null
                    }
                }
            }
            // The value is set rather than posted, so the next coroutine that takes the mutex sees
            // RINGING straight away and treats a repeat of this meet as a duplicate.
            withContext(Dispatchers.Main) {
                currentJitsiMeetLiveData.value = JitsiMeetState(
                    CallState.RINGING,
                    updateMeetStarted
                )
            }
            val context = ActorSDK.sharedActor().messenger.context
            // The intent carries the raw meet JSON and the peer unique id under the
            // STATE_INCOME_CALL action.
            val stopIntent = Intent(context, JitsiService::class.java)
            stopIntent.putExtra("im.actor.core.modules.jitsi.EXTRA_MEET_DATA", updateMeetStarted.meetData)
            stopIntent.putExtra("im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID", peer.uniqueId)
            stopIntent.action = "im.actor.core.modules.jitsi.STATE_INCOME_CALL"
            // If the peer is not yet known locally, the service starts only after loading it
            // succeeds.
            if (needLoadRequiredPeer(peer)) {
                ActorSDKMessenger.messenger().moduleContext.updatesModule
                    .loadRequiredPeers(arrayOf(peer.uniqueId))
                    .then {
                        // From Android O on, the service is started with startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(stopIntent)
                        } else {
                            context.startService(stopIntent)
                        }
                    }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(stopIntent)
                } else {
                    context.startService(stopIntent)
                }
            }
        } }
    }

    /**
     * Checks the users store for private peers and the groups store for group peers; any other
     * peer type never needs loading.
     */
    private fun needLoadRequiredPeer(peer: Peer): Boolean {
        if (peer.peerType == PeerType.PRIVATE) {
            return ActorSDKMessenger.users().getOrNull(peer.peerId.toLong()) == null
        } else if (peer.peerType == PeerType.GROUP) {
            return ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) == null
        }
        return false
    }

    /**
     * Shared call state. Background callers use postValue, which applies later on the main thread,
     * while the incoming-call path sets it directly on the main thread.
     */
    val currentJitsiMeetLiveData = MutableLiveData<JitsiMeetState>()

    /**
     * The message-processing hooks below do nothing: the module handles no messages, offers no
     * group shortcuts and declines conductor handling.
     */
    override fun changes(peer: Peer?, changeType: ChangeType?, messages: List<Message?>?) {
    }

    override fun act(peer: Peer?, messages: List<Message?>?, isLoading: Boolean) {}
    override fun getGroupShortcuts(activity: Activity?, peer: Peer?): Array<Shortcut?>? {
        return arrayOf()
    }

    override fun updateMessages(peer: Peer?, messages: List<Message?>?, type: ChangeType?) {}
    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {}
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return false
    }

    companion object {
        /**
         * Allowed gap, in milliseconds (60 s), between an incoming call's date and the device
         * clock.
         */
        const val DEFAULT_CALL_VALIDATION_TIMEOUT = 60000L
    }
}
