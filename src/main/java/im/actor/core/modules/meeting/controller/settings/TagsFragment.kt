/*
 * Lists the current peer's tags and opens the add-tag form from the menu. A TagAdapter in the
 * RecyclerView is fed by observing the view model's live tag list. The observation is bound to the
 * view lifecycle, so each non-null list reaches the adapter only while the view exists. New or
 * edited tags show up through that live data, not through a result passed back from the form.
 */
package im.actor.core.modules.meeting.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.TagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class TagsFragment : EntityFragment<MeetingModule, MeetingTagFragmentBinding?>(ActorSDKMessenger.messenger().meetingModule, true) {
    init {
        // Set in init, so the title is in place before onCreate runs.
        setTitle(R.string.meeting_settings_tags)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MeetingTagFragmentBinding? {
        return MeetingTagFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.tagItems.layoutManager = LinearLayoutManager(context)
        val activity = requireActivity()
        val adapter = TagAdapter(activity)
        binding!!.tagItems.adapter = adapter

        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity.
        ViewModelProvider(this)
            .get(MeetingViewModel::class.java)
            .getAllTagsLive(peer)
            .observe(viewLifecycleOwner) { tags: List<TagModel>? ->
                if (tags != null) {
                    // Null emissions are skipped, so the adapter keeps its last list.
                    adapter.setTags(tags)
                }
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

    private fun add() {
        // Starts the form as a separate activity; nothing waits for its result here.
        startActivity(MeetingIntents.openSettingsAddTag(requireActivity()))
    }
}
