package im.actor.core.modules.forum.controller.subject

import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.sdk.controllers.conversation.view.ChatHeaderView

/** The subject's question header: a tap scrolls to the question, close clears it. */
class QuestionHeaderCallBacks(private val fragment: SubjectFragment) : ChatHeaderView.CallBacks {
    override fun onContentClick(peer: Peer, pinnedMessage: MessageModel) = fragment.messagesDefaultFragment.scrollWithRid(pinnedMessage.rid, true)
    override fun onCloseClicked(peer: Peer, pinnedMessage: MessageModel) = fragment.removeQuestion()
}

/** The subject's best-answer header: a tap scrolls to the answer, close clears it. */
class AnswerHeaderCallBacks(private val fragment: SubjectFragment) : ChatHeaderView.CallBacks {
    override fun onContentClick(peer: Peer, pinnedMessage: MessageModel) = fragment.messagesDefaultFragment.scrollWithRid(pinnedMessage.rid, true)
    override fun onCloseClicked(peer: Peer, pinnedMessage: MessageModel) = fragment.removeAnswer()
}
