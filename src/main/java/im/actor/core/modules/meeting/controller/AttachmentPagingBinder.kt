package im.actor.core.modules.meeting.controller

import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter

import kotlinx.coroutines.flow.collectLatest

internal class AttachmentPagingBinder(private val attachmentViewModel: NonLazyDefaultDocumentViewModel,
                                      private val attachAdapter: AttachmentAdapter,
                                      private val fragment: MeetingEditDecisionFragment)  {
    open suspend fun bind() {
        attachmentViewModel.load().collectLatest { attachAdapter.submitData(fragment.lifecycle, it) }
    }
}
