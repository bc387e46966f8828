/*
 * Fragment base that wraps each subclass's view binding inside a shared outer layout, placing the
 * subclass content in baseFragmentRoot. onCreateView inflates the outer binding first and passes
 * its root as container to onCreateViewBinding, while onDestroyView releases both bindings and
 * detaches every file model registered through bindFile. When needMediaHeader is set, the fragment
 * subscribes to playback bus events in onResume, unsubscribes in onPause, and shows the matching
 * player bar on the main thread. It also reads the current user's ext map to derive admin
 * subsystems and roles.
 */
package im.actor.sdk.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.databinding.FragmentBaseBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users

abstract class BaseViewBindingFragment<T : ViewBinding> : BaseFragment(), BusSubscriber {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding and parentBinding throw while
     * null, which isViewBounded and isParentViewBounded let callers test first.
     */
    private var _binding: T? = null
    private var _parentBinding: FragmentBaseBinding? = null
    val parentBinding: FragmentBaseBinding get() = _parentBinding!!
    val isParentViewBounded: Boolean get() = _parentBinding != null
    val binding: T get() = _binding!!
    val isViewBounded: Boolean get() = _binding != null
    /** The same as the property, for the callers that write isViewBounded(). */
    @JvmName("isViewBoundedNow")
    fun isViewBounded(): Boolean = _binding != null

    /**
     * Subclasses set this before onResume to get playback events; the two ids are passed to
     * showPlayAudioDialog and showPlayVoiceDialog.
     */
    protected var needMediaHeader: Boolean = false
    protected var audioToolbarContainerId: Int = R.id.audioPlayerNotificationContainer
    protected var voiceToolbarContainerId: Int = R.id.voicePlayerNotificationContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val baseBinding = FragmentBaseBinding.inflate(inflater, container, false)
        _parentBinding = baseBinding
        // A subclass returning null falls back to the base onCreateView, though the outer binding
        // stays set.
        _binding = onCreateViewBinding(inflater, baseBinding.root, savedInstanceState)
        return if (_binding != null) {
            // The subclass content goes into baseFragmentRoot, and the outer root, not
            // binding.root, becomes the fragment's view.
            baseBinding.baseFragmentRoot.addView(binding.root)
            parentBinding.root
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()

        if (needMediaHeader) {
            messenger().events.subscribe(this, "music_play")
            messenger().events.subscribe(this, "voice_play")
        }
    }

    override fun onPause() {
        super.onPause()

        if (needMediaHeader) {
            messenger().events.unsubscribe(this)
        }
    }

    /**
     * Keeps the file models returned by bindFile so onDestroyView can detach them.
     */
    private val boundFiles = ArrayList<im.actor.core.viewmodel.FileVM>()

    /** Follows a file's download state until the view is destroyed. */
    fun bindFile(reference: im.actor.core.entity.FileReference, autoStart: Boolean, callback: im.actor.core.viewmodel.FileVMCallback) =
        messenger().bindFile(reference, autoStart, callback).also { boundFiles.add(it) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each bound file is detached, then the list is emptied so a recreated view starts with
        // none.
        boundFiles.forEach { it.detach() }
        boundFiles.clear()

        _parentBinding = null
        _binding = null
    }

    override fun onBusEvent(event: Event?) {
        if (needMediaHeader) {
            when (event) {
                is AudioView.MusicPlay -> {
                    // The bar is shown through postToMainThread rather than on the calling thread;
                    // other event types fall through the when.
                    Runtime.postToMainThread {
                        showPlayAudioDialog(audioToolbarContainerId)
                    }
                }
                is VoiceView.VoicePlay -> {
                    Runtime.postToMainThread {
                        showPlayVoiceDialog(voiceToolbarContainerId)
                    }
                }
            }
        }
    }

    // permissions for admin
    fun getAdminPermittedSubsystems(): Set<Int> {
            // A missing or non-string admin_subsystems value becomes an empty string and ends as
            // an empty set; text "[1,4,4]" yields {1, 4}.
            val permissionsString = (getValueFromExt((users()[myUid()] as UserVM).ext.get() as ApiMapValue, "admin_subsystems") as? ApiStringValue)?.text ?: ""
            return try {
                val listType = object: TypeToken<ArrayList<Int>>(){}.type
                val permissions : ArrayList<Int>? = Gson().fromJson(permissionsString, listType)
                permissions?.toSet() ?: emptySet()
            } catch (e: Exception) {
                // Malformed JSON such as "abc" lands here and also gives an empty set.
                e.printStackTrace()
                emptySet()
            }
        }

    fun isSuperAdmin() : Boolean {
        // True only for a non-empty string containing "admin", so "admin,editor" counts; a null
        // value gives false.
        return (getValueFromExt((users()[myUid()] as UserVM).ext.get() as ApiMapValue, "admin_roles") as ApiStringValue?)
            ?.takeUnless { it.text.isNullOrEmpty() }
            ?.text?.contains("admin") ?: false
    }

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T?
}
