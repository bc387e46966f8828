package im.actor.sdk.controllers.conversation.inputbar

import im.actor.core.entity.Sticker

/**
 * What the input bar (and the voice recorder, sticker and attach sheets beside it) tell the chat
 * screen.
 */
interface InputBarCallback {
    fun onTextSent(text: String)
    fun onAudioSent(duration: Int, descriptor: String, waveForm: ByteArray?)
    fun onStickerSent(sticker: Sticker)
    fun onDocSent()
    fun onAttachPressed()
    fun onExtraMessagePressed()
    fun onTyping()
    fun afterTyping(text: String)
    fun onTextChanged(text: String)
    fun onTextFocusChanged(isFocused: Boolean)
    fun onAutoCompleteWordChanged(text: String)
}
