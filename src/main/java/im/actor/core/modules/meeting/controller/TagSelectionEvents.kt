package im.actor.core.modules.meeting.controller

import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter

class TagSelectionEvents(private val fragment: MeetingEditFragment) : MeetingTagAdapter.TagsEvents {
    override fun onTagClick(model: TagModel) {

    }

    override fun addTag(selectedTag: MutableList<TagModel>) {
        fragment.pickTag()
    }
}
