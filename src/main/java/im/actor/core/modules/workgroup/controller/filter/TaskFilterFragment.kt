/*
 * Shows the current peer's workgroup tasks as a vertical list under the task-filter title. When
 * the view is created, buildAdapter copies module.getTasks(peer) into a new display list of
 * WgTaskVM items and wraps that list in a WgTaskAdapter, which is then attached to the binding's
 * collection view. The fragment listens to the display list and resumes the adapter only between
 * onResume and onPause. It disposes the adapter in onDestroy. buildAdapter is the only place that
 * fills the list, so its contents are taken once per view creation.
 */
package im.actor.core.modules.workgroup.controller.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.storage.ListFilter
import im.actor.core.modules.storage.ListFilterModule
import im.actor.core.modules.workgroup.WorkgroupModule
import im.actor.core.modules.workgroup.view.adapter.WgTaskAdapter
import im.actor.core.modules.workgroup.view.entity.WgTaskVM
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.generic.mvvm.alg.Modifications
import im.actor.runtime.storage.ListFilter.FilterType
import im.actor.sdk.R
import im.actor.sdk.databinding.WgStreamBinding
import im.actor.sdk.util.ActorSDKMessenger

class TaskFilterFragment : EntityFragment<WorkgroupModule, WgStreamBinding>(
    ActorSDKMessenger.messenger().workgroupModule,
    true
), DisplayList.Listener {

    private var adapter: WgTaskAdapter? = null
    private var displayList: BindedDisplayList<WgTaskVM>? = null

    init {
        setTitle(R.string.wg_filter_task)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): WgStreamBinding {
        return WgStreamBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // buildAdapter has to run before the next lines, because it creates the adapter they hand
        // to the RecyclerView; without it the list would get null and show nothing.
        buildAdapter()
        binding.collection.setLayoutManager(LinearLayoutManager(context))
        binding.collection.adapter = adapter
        changeElevationDuringScroll(binding.collection)
    }

    private fun buildAdapter() {
        val engine = Storage.createListEngine(
            null, WgTaskVM.CREATOR, ListFilterModule(
                ActorSDKMessenger.messenger()
            )
        )
        displayList = Storage.createDisplayList(
            engine,
            false,
            ListFilter(FilterType.NONE),
            "WgTaskVM"
        ) as BindedDisplayList<WgTaskVM>
        // Seeds the list once with the module's current tasks for this peer, as a single
        // add-or-update modification.
        displayList!!.editList(Modifications.addOrUpdate(module.getTasks(peer)))
        adapter = WgTaskAdapter(displayList, peer) { vm -> }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated has built displayList and adapter, so these non-null assertions
        // hold here. The listener is added here and removed in onPause, so the fragment is
        // subscribed only while it is resumed.
        displayList!!.addListener(this)
        adapter!!.resume()
    }

    override fun onPause() {
        super.onPause()
        displayList!!.removeListener(this)
        adapter!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pause and resume only toggle the adapter between visits; dispose is called once, when
        // the fragment itself is destroyed.
        adapter!!.dispose()
    }

    override fun onCollectionChanged() {

    }
}
