package im.actor.core.modules.meeting.controller

import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The attachments of a meeting record (a meeting, agenda item or decision) as the meeting
 * screens read them: the pages of files, and their count.
 */
internal val NonLazyDefaultDocumentViewModel.documents: Flow<PagingData<ChatItemModel.MessageModel>>
    get() = load()

internal val NonLazyDefaultDocumentViewModel.documentsCount: Flow<Int>
    get() = getCount()

internal val NonLazyDefaultDocumentViewModel.count: Flow<Int>
    get() = getCount()

internal suspend fun NonLazyDefaultDocumentViewModel.observeAttachmentItems(adapter: AttachmentAdapter, fragment: Fragment) =
    load().collectLatest { adapter.submitData(fragment.lifecycle, it) }

internal suspend fun NonLazyDefaultDocumentViewModel.observeAttachmentFilter(fragment: MeetingEditFragment) =
    getCount().collectLatest { fragment.updateAttachmentCounter(it) }
