package im.actor.core.modules.project.controller

import android.view.View

import im.actor.core.entity.Message
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import im.actor.sdk.util.LayoutUtil

import kotlinx.coroutines.flow.collectLatest

/**
 * Binds what needs the stored tags and the related tasks once the screen is resumed: tags,
 * status (with acceptance) and the relationship with its derived dates.
 */
internal suspend fun TaskReadOnlyFragment.onViewCreatedResumed() {
    bindTag(model.getTags())
    bindStatus(model.status, model.accepted)
    bindRelationship()
}

/**
 * Feeds the task's attachments (its child documents) into the adapter while the view lives.
 */
internal suspend fun collectAttachments(viewModel: NonLazyDefaultDocumentViewModel, adapter: AttachmentAdapter, @Suppress("UNUSED_PARAMETER") fragment: TaskReadOnlyFragment) {
    viewModel.load().collectLatest { adapter.submitData(it) }
}

internal suspend fun collectAttachmentCount(viewModel: NonLazyDefaultDocumentViewModel, fragment: TaskReadOnlyFragment) {
    viewModel.getCount().collectLatest { fragment.bindAttachmentCounter(it) }
}

/**
 * Opens the forward sheet for the task's message, which carries the project title, tag titles and
 * colours and the custom field schema in its ext.
 */
internal suspend fun TaskReadOnlyFragment.forwardTaskAsync(message: Message) {
    ForwardFragment.create(arrayOf(message), peer).show(childFragmentManager, "ForwardFragment")
}

/**
 * The badge on the chat row: the number of unseen messages of the task's discussion, hidden at 0.
 */
internal fun TaskReadOnlyFragment.showUnreadCount(count: Int) {
    if (!isViewBounded()) return
    binding.unreadBadge.text = LayoutUtil.formatNumber(count)
    binding.unreadBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
}
