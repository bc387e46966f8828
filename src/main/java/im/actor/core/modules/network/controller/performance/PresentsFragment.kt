/*
 * Shows the presents recorded for one user in the current group peer and lets the viewer delete
 * one after confirming. onCreate resolves the user from the int extra PARAM_1 of the host
 * activity's intent and uses their full name as the title, then fetches the peer's HomeVM.
 * onViewCreated binds that user's present list into a PresentListAdapter. The adapter is resumed,
 * paused and disposed along with the fragment.
 */
package im.actor.core.modules.network.controller.performance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.view.adapter.PresentListAdapter
import im.actor.core.modules.network.view.entity.HomeVM
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkPerformancePresentsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class PresentsFragment : EntityFragment<NetworkModule, NetworkPerformancePresentsFragmentBinding>(ActorSDKMessenger.messenger().networkModule, true) {

    private lateinit var model: HomeVM
    /**
     * Set in onCreate, where the title reads it null-safely; onViewCreated requires it to be
     * non-null.
     */
    private var user: UserVM? = null
    private lateinit var adapter: PresentListAdapter

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val activity = requireActivity()
        // A missing extra falls back to user id 0.
        user = ActorSDKMessenger.users()[activity.intent.getIntExtra("PARAM_1", 0)]
        title = user?.completeName?.get()
        model = module.getHome(peer)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): NetworkPerformancePresentsFragmentBinding {
        return NetworkPerformancePresentsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collection.layoutManager =
            LinearLayoutManager(context)
        // The list is fetched by this user's id, so it holds only that user's presents.
        adapter = PresentListAdapter(context, model.getPerformancePresents(user!!.id),object : PresentListAdapter.EventListener{
            override fun onClick(vm: PresentVM) {
                // ask before deleting the present
                MaterialAlertDialogBuilder(context!!)
                    .setMessage(getString(R.string.net_performance_present_delete))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete) {dialog,which->
                        module.deleteMessages(peer, longArrayOf(vm.random_id))
                    }
                    .show()
            }

            override fun OnLongClick(vm: PresentVM): Boolean {
                return false
            }
        })
        binding.collection.adapter = adapter
        changeElevationDuringScroll(binding.collection)
    }

    override fun onResume() {
        super.onResume()
        adapter.resume()
    }

    override fun onPause() {
        super.onPause()
        adapter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released once, when the fragment itself is destroyed.
        adapter.dispose()
    }
}
