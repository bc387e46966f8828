/*
 * Lists performance entries per user for the current group peer and lets the user start a present
 * session for that group. onCreate fetches the peer's HomeVM from the network module, and
 * onViewCreated builds a bound display list from it. That list is wrapped in a PerformanceAdapter
 * whose item-count callbacks switch between the list and an empty-state layout. The adapter
 * follows the fragment lifecycle: resumed in onResume, paused in onPause, disposed in onDestroy
 * and before a new view gets a replacement. The floating button checks the module's active present
 * before offering to start one.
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
import im.actor.core.modules.network.entity.ActivePresent
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.network.view.adapter.PerformanceAdapter
import im.actor.core.modules.network.view.entity.HomeVM
import im.actor.core.modules.network.view.entity.PerformanceVM
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkPerformanceFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class NetworkPerformanceFragment : EntityFragment<NetworkModule, NetworkPerformanceFragmentBinding>(ActorSDKMessenger.messenger().networkModule, true) {
    /**
     * Home view model for this peer, fetched once in onCreate; onViewCreated needs it set.
     */
    private lateinit var model: HomeVM
    /**
     * Null until onViewCreated builds it, which is why onResume checks it before reading size.
     */
    private var displayList: BindedDisplayList<PerformanceVM>? = null
    /**
     * lateinit, so onResume, onPause and onDestroy rely on onViewCreated having assigned it.
     */
    private lateinit var adapter: PerformanceAdapter

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.net_performance)
        model = module.getHome(peer)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): NetworkPerformanceFragmentBinding {
        return NetworkPerformanceFragmentBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the view is recreated while the fragment lives on, the previous adapter is disposed
        // before a new one is bound, so only one adapter stays live.
        if (::adapter.isInitialized) adapter.dispose()
        // Admin mode is taken from isCanEditAdmins as read right now; a later change is only
        // picked up when the view is rebuilt.
        displayList = model.getPerformance(groupVM.isCanEditAdmins.get())
        binding.collection.layoutManager = LinearLayoutManager(context)

        changeElevationDuringScroll(binding.collection)
        adapter=PerformanceAdapter(requireContext(),peer,displayList,object : PerformanceAdapter.EventListener{
            override fun onClick(vm: PerformanceVM) {
                // Tapping an entry opens the presents screen for that entry's user id.
                startActivity(NetworkIntents.openPerformancePresents(activity,vm.user.id))
            }

            override fun OnLongClick(vm: PerformanceVM): Boolean {
                return false
            }

            // Keeps the empty state in step with the list: 0 items shows the empty layout, 1 or
            // more shows the list.
            override fun onItemCountChanged(itemCount: Int) {
                if (itemCount>0){
                    hideEmptyScreen()
                }else{
                    showEmptyScreen()
                }
            }
        })
        binding.collection.setAdapter(adapter)
        binding.fab.setOnClickListener {
            val activePresent: ActivePresent? = module.activePresent
            // Three cases: an active present on this same peer only reports its start date, and
            // one on another group reports that group's name. Only with no active present does the
            // confirmation dialog appear.
            if (activePresent != null && activePresent.peer_id == peer.peerId) {
                toast(getString(R.string.net_performance_present_already_active, messenger().formatter.formatDateFull(activePresent.date)))
            } else if (activePresent != null) {
                toast(getString(R.string.net_performance_present_other_already_active,groups()[activePresent.peer_id].name.get()))
            } else {//proceed to start present confirmation
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.net_performance_present_start_confirm, groupVM.name.get()))
                    .setNegativeButton(R.string.dialog_no, null)
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        val presentVM =PresentVM(RandomUtils.nextRid(),myUid(),0L,null)
                        model.getPerformancePresents(myUid())
                        // Starts the present on this peer with the freshly made PresentVM, then
                        // shows the ongoing-present notification and toasts the current time as
                        // its start.
                        module.startPresent(peer,presentVM)
                        messenger().networkModule.showPresentNotification(activity, groupVM)
                        toast(getString(R.string.net_performance_present_started,messenger().formatter.now(true)))
                    }
                    .show()
            }
        }
    }

    /**
     * The list is made invisible, not gone, so it keeps its layout space while the empty layout
     * shows.
     */
    private fun showEmptyScreen(){
        binding.netPerformanceEmptyListLL.visible()
        binding.collection.invisible()
    }
    private fun hideEmptyScreen(){
        binding.netPerformanceEmptyListLL.gone()
        binding.collection.visible()
    }

    override fun onResume() {
        super.onResume()
        adapter.resume()
        // Sets the empty state from the current size on resume; a null list or size 0 shows the
        // empty screen.
        if (displayList!=null&&displayList!!.size>0){
            hideEmptyScreen()
        }else{
            showEmptyScreen()
        }
    }

    override fun onPause() {
        super.onPause()
        adapter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal happens in onDestroy, not onDestroyView, so an adapter can outlive its view;
        // onViewCreated covers that by disposing the old one first.
        adapter.dispose()
    }

}
