/*
 * Shows the message thread of one forum subject and keeps that subject's chosen question and best
 * answer marked. A live subject from ForumViewModel drives the screen. Each emission stores the
 * subject, rebinds the rows of the previous question and answer, and then rebuilds two pinned
 * headers, each of which follows its message through its own live query. Editors get context-menu
 * actions that change those ids on the stored subject and save it through the forum module, and
 * the next subject emission runs the same path again. Badges and menu checks read the stored
 * subject, so they return nothing until the first emission.
 */
package im.actor.core.modules.forum.controller.subject

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.chats.controller.EntityDefaultChatFragment
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessageBadgeView
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction.ANSWER_SET
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction.ANSWER_UNSET
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction.QUESTION_SET
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction.QUESTION_UNSET
import im.actor.sdk.controllers.conversation.view.ChatHeaderView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class SubjectFragment : EntityDefaultChatFragment<ForumModule>(ActorSDKMessenger.messenger().forumModule, true) {

    companion object {
        /**
         * Tags used by getHeaderWithTag to find each header again, so each header is added once
         * and then reused on later subject emissions.
         */
        const val QUESTION_HEADER_TAG = "QUESTION_HEADER_TAG"
        const val ANSWER_HEADER_TAG = "ANSWER_HEADER_TAG"
    }

    /**
     * Latest subject from the live query, null until the first emission. The context-menu handlers
     * change this same instance in place before passing it to updateItem.
     */
    private var subject: ItemModel? = null

    /**
     * Id last given to the question header. Keeping it lets the next subject emission rebind the
     * previously badged row before the header moves to a new id.
     */
    private var questionId: Long? = null
    /**
     * Live query the question header currently observes. Keeping it lets its observers be removed
     * before a new id is observed.
     */
    private var questionMessageLive: LiveData<MessageModel>? = null

    private var answerId: Long? = null
    private var answerMessageLive: LiveData<MessageModel>? = null

    init {
        setTitle(R.string.forum_subject)
        setUnbindOnPause(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onActiveStateAware(true)

        // A null subject finishes the activity. Otherwise the subject is stored before any rows
        // are rebound, so the badges are drawn from the new ids.
        ViewModelProvider(this)[ForumViewModel::class.java].getSubjectLive(peer, parentId!!).observe(viewLifecycleOwner) { subject ->
            if (subject == null) {
                finishActivity()
                return@observe
            }

            setTitle(subject.title)
            this.subject = subject

            // These fields still hold the previous ids at this point. For example, if the question
            // moves from 5 to 9, row 5 is rebound here and loses its badge, and
            // updateQuestionHeader(9) then rebinds row 9 so it gains one.
            updateMessagesHolder(questionId)
            updateMessagesHolder(answerId)

            updateQuestionHeader(subject.questionId)
            updateAnswerHeader(subject.answerId)
        }

        // Follows changes in edit permission on headers that already exist. The safe cast skips a
        // header that hasn't been created yet.
        bind(groupVM.isCanEditAdmins) { canEdit: Boolean ->
            (getHeaderWithTag(QUESTION_HEADER_TAG) as? ChatHeaderView)?.setCloseVisibility(canEdit!!)
            (getHeaderWithTag(ANSWER_HEADER_TAG) as? ChatHeaderView)?.setCloseVisibility(canEdit!!)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.forum_subject_fragment_menu, menu)
        // The permission is read once, when the menu is built.
        menu.findItem(R.id.forum_subject_edit).isVisible = groupVM.isCanEditAdmins.get()!!
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.forum_subject_edit) {
            // Opens the item editor for this subject, which is identified by parentId and by the
            // ordinal of the SUBJECT item type.
            startActivity(ForumIntents.openEditItem(requireActivity(), ForumConstants.ForumItemType.SUBJECT.ordinal, parentId!!))
            return true
        }
        return super.onMenuItemSelected(menuItem)
    }

    // Only editors may mark a message as question or answer; a message can't hold both roles.
    override fun shouldShowContextMenuItem(message: MessageModel, itemAction: MessageMenuItemAction): Boolean {
        if (subject == null) {
            return false
        }
        // Guests and non-editors get false for every action. For example, with question 5 and
        // answer 7, message 7 gets neither QUESTION_SET nor ANSWER_SET, message 5 gets
        // QUESTION_UNSET, and message 3 gets both SET actions.
        if (!groupVM.isGuest.get()!! && groupVM.isCanEditAdmins.get()!!) {
            when (itemAction) {
                QUESTION_SET -> return !(subject!!.questionId != null && message.rid == subject!!.questionId) &&
                        !(subject!!.answerId != null && message.rid == subject!!.answerId)
                QUESTION_UNSET -> return subject!!.questionId != null && subject!!.questionId == message.rid
                ANSWER_SET -> return !(subject!!.answerId != null && message.rid == subject!!.answerId) &&
                        !(subject!!.questionId != null && message.rid == subject!!.questionId)
                ANSWER_UNSET -> return subject!!.answerId != null && subject!!.answerId == message.rid
                else -> return false
            }
        }
        return false
    }

    override fun onContextMenuItemClicked(message: MessageModel, itemAction: MessageMenuItemAction): Boolean {
        if (subject == null) {
            return false
        }
        when (itemAction) {
            // Only the stored subject and the saved item change here. The headers and badges
            // update when the live subject emits again.
            QUESTION_SET -> execute(module.updateItem(peer, subject!!.also { it.questionId = message.rid }))
            QUESTION_UNSET -> removeQuestion()
            ANSWER_SET -> execute(module.updateItem(peer, subject!!.also { it.answerId = message.rid }))
            ANSWER_UNSET -> removeAnswer()
            else -> return false
        }
        return true
    }

    override fun getMessageBadge(message: ChatItemModel, index: Int): View? {
        // A badge view needs a context, so a detached fragment gets no badge.
        context ?: return null
        if (message !is MessageModel) {
            return null
        }
        val rid = message.rid

        // The question is checked first, so if one rid matched both ids, only the question badge
        // would show. Messages that match neither get the base class badge.
        if (subject?.questionId?.let { rid == it } == true) {
            return MessageBadgeView(requireContext()).apply {
                bind(getString(R.string.forum_question), R.color.material_blue_primary)
                setTextSize(ActorStyle.getTextSizeNano(context))
                setTextColor(Color.WHITE)
            }
        }

        if (subject?.answerId?.let { rid == it } == true) {
            return MessageBadgeView(requireContext()).apply {
                bind(getString(R.string.forum_best_answer), R.color.material_green_primary)
                setTextSize(ActorStyle.getTextSizeNano(context))
                setTextColor(Color.WHITE)
            }
        }
        return super.getMessageBadge(message, index)
    }

    // Rebinds the row of the given message so its badge gets refreshed.
    private fun updateMessagesHolder(rid: Long?) {
        rid ?: return
        // Searches only the items in the adapter's current snapshot. A message that isn't loaded
        // is skipped, and -1 leaves nothing to rebind.
        val pos = messagesAdapter.snapshot().items.indexOfFirst { it is MessageModel && it.rid == rid }
        if (pos != -1) {
            messagesAdapter.notifyItemChanged(pos)
        }
    }

    private fun updateQuestionHeader(questionId: Long?) {
        this.questionId = questionId

        updateMessagesHolder(questionId)

        // The header is created on the first call and found by its tag afterwards.
        var questionHeader = getHeaderWithTag(QUESTION_HEADER_TAG)

        if (questionHeader == null) {
            val header = ChatHeaderView(requireContext())
            questionHeader = header
            addHeader(header, QUESTION_HEADER_TAG)
        }

        // Stops the old query before observing another. Without this, the previous question's
        // emissions could keep redrawing the header.
        questionMessageLive?.removeObservers(viewLifecycleOwner)

        if (questionId == null) {
            gone(questionHeader)
        } else {
            // distinctUntilChanged skips repeated equal emissions, so an unchanged message doesn't
            // reset the header. The header is hidden when the id is null or the query emits null.
            Transformations.distinctUntilChanged(viewModel.getMessageByRidLive(questionId)).also {
                questionMessageLive = it
            }.observe(viewLifecycleOwner) { messageModel ->
                if (messageModel == null) {
                    gone(questionHeader)
                } else {
                    with(questionHeader as ChatHeaderView) {
                        visible(this)
                        // Close visibility is read again on each emission, because the permission
                        // binding above only updates headers that already exist.
                        setCloseVisibility(groupVM.isCanEditAdmins.get()!!)
                        setMessage(
                            message = messageModel,
                            peer = peer,
                            icon = R.drawable.ic_question,
                            iconColor = R.color.material_blue_primary,
                            prefix = null,
                            callBacks = QuestionHeaderCallBacks(this@SubjectFragment))
                    }
                }
            }
        }
    }

    /**
     * Works like updateQuestionHeader but uses its own tag, its own stored query, a check icon,
     * green color and the best-answer prefix.
     */
    private fun updateAnswerHeader(answerID: Long?) {
        this.answerId = answerID

        updateMessagesHolder(answerID)

        var answerHeader = getHeaderWithTag(ANSWER_HEADER_TAG)
        if (answerHeader == null) {
            val header = ChatHeaderView(requireContext())
            answerHeader = header
            addHeader(header, ANSWER_HEADER_TAG)
        }

        // Detaches the previous answer query so that only the current answer id drives this
        // header.
        answerMessageLive?.removeObservers(viewLifecycleOwner)

        if (answerID == null) {
            gone(answerHeader)
        } else {
            Transformations.distinctUntilChanged(viewModel.getMessageByRidLive(answerID)).also {
                answerMessageLive = it
            }.observe(viewLifecycleOwner) { messageModel ->
                if (messageModel == null) {
                    gone(answerHeader)
                } else {
                    with(answerHeader as ChatHeaderView) {
                        visible(this)
                        setCloseVisibility(groupVM.isCanEditAdmins.get()!!)
                        setMessage(
                            message = messageModel,
                            peer = peer,
                            icon = R.drawable.ic_check,
                            iconColor = R.color.material_green_primary,
                            prefix = getString(R.string.forum_best_answer),
                            callBacks = AnswerHeaderCallBacks(this@SubjectFragment)
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears the question id on the stored subject and saves it. It does nothing before the
     * subject loads. Being internal, it can be called from elsewhere in the module.
     */
    internal fun removeQuestion() {
        if (subject == null) {
            return
        }
        execute(module.updateItem(peer, subject!!.also { it.questionId = null }))
    }

    internal fun removeAnswer() {
        if (subject == null) {
            return
        }
        // Clears the answer id the same way. The badge and header disappear only after the live
        // subject emits again.
        execute(module.updateItem(peer, subject!!.also { it.answerId = null }))
    }
}
