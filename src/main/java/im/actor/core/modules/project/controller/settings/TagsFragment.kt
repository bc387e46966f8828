/*
 * Lists the project's tags and opens the add-tag screen from the menu. init gets a
 * ProjectViewModel scoped to this fragment and observes the peer's tags LiveData on the view
 * lifecycle. Each emitted list replaces the RecyclerView adapter with a new ProjectTagAdapter, so
 * the list shown always follows the latest emission.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ProjectTagAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsRecyclerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class TagsFragment : EntityFragment<ProjectModule, EntitySettingsRecyclerFragmentBinding>(
    messenger().projectModule as ProcessorModule<*>,
    true
) {

    init {
        setTitle(R.string.project_settings_tags)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EntitySettingsRecyclerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // ViewModelProvider(this) keeps the view model tied to this fragment rather than its
        // activity.
        val viewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)

        changeElevationDuringScroll(binding.collection)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // stale binding is never touched.
        viewModel.getTagsLive(peer).observe(viewLifecycleOwner) {
            binding.collection.adapter = ProjectTagAdapter(requireActivity(), it)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            add()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun add(){
        // Passes null as the second argument; no result is handled here, and new tags appear
        // through the LiveData observer.
        startActivity(ProjectIntents.openSettingsAddTag(requireActivity(), null))
    }
}
