package im.actor.core.modules.meeting.controller

import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel

import kotlinx.coroutines.flow.collectLatest

internal class AttachmentCountBinder(private val attachmentViewModel: NonLazyDefaultDocumentViewModel,
                            private val fragment: MeetingEditDecisionFragment) {
    open suspend fun bind() {
        attachmentViewModel.count.collectLatest { fragment.updateAttachmentCounter(it) }
    }
}
