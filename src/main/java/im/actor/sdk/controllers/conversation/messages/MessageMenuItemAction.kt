/*
 * Lists the kinds of action that can be taken on a message, with separate set and unset values for
 * question, answer and pin state.
 */
package im.actor.sdk.controllers.conversation.messages

enum class MessageMenuItemAction {
    REACTIONS,
    FORWARD,
    REPLY,
    EDIT,
    QUESTION_SET,
    QUESTION_UNSET,
    ANSWER_SET,
    ANSWER_UNSET,
    COLOR,
    COPY,
    DELETE,
    REPORT,
    SAVE,
    SHARE,
    PIN,
    UNPIN,
    BLOCK,
    COPY_CLIPBOARD,
    RETRACT_VOTE,
    STOP_POLL;
}
