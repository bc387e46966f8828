package im.actor.core.modules.chats.controller

import im.actor.sdk.R

class ScrollWithRidOnCompleteSecond(
    private val fragment: MessagesFragment<*, *>,
    private val rid: Long,
    private val needHighlight: Boolean
) {
    suspend operator fun invoke() {
        // Scrolls to the loaded model's rid. If no message has that rid, a toast is shown instead.
        fragment.viewModel.getMessageByRid(rid)?.let { model ->
            fragment.scrollWithRid(model.rid, needHighlight)
        } ?: run {
            fragment.toast(R.string.message_not_found)
        }
    }
}
