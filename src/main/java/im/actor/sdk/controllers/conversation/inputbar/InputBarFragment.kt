/*
 * Wraps the chat's message field and its buttons, and forwards every edit, focus change and button
 * press to the parent fragment when that parent implements InputBarCallback. Each text change
 * reports typing (only when characters were inserted), the full text and the word ending at the
 * cursor. After that, the send button's visibility is recomputed and afterTyping is called. Owners
 * control it through setters for the text, hint, length limit, attach visibility and whether send
 * hides on empty text. replaceCurrentWord swaps the word at the cursor for a picked completion.
 */
package im.actor.sdk.controllers.conversation.inputbar

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.controller.BaseChatFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentInputbarBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The text input of a chat: typing, the current word (for mentions), send, attach and the extra
 * message button (long post, task...). Everything it hears goes to the parent InputBarCallback.
 */
class InputBarFragment : BaseViewBindingFragment<FragmentInputbarBinding>() {

    private var disableOnEmptyText = true
    private var isAttachEnabled = true

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentInputbarBinding.inflate(inflater, container, false)

    /**
     * Looked up on each use, so events are dropped while there is no parent or the parent does not
     * implement InputBarCallback.
     */
    private val callback: InputBarCallback? get() = parentFragment as? InputBarCallback

    val messageEditText: EditText get() = binding.etMessage

    val text: String get() = binding.etMessage.text?.toString() ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of inserted characters, so a pure deletion reports the text
                // change but not typing.
                if (count > 0) callback?.onTyping()
                callback?.onTextChanged(s?.toString() ?: "")
                callback?.onAutoCompleteWordChanged(currentWord())
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after onTextChanged, so the send button already reflects the edited text
                // when afterTyping is told.
                updateSend()
                callback?.afterTyping(s?.toString() ?: "")
            }
        })
        binding.etMessage.setOnFocusChangeListener { _, hasFocus -> callback?.onTextFocusChanged(hasFocus) }
        binding.ibSend.setOnClickListener { callback?.onTextSent(text) }
        binding.ibAttach.setOnClickListener { callback?.onAttachPressed() }
        binding.plusIV.setOnClickListener { callback?.onExtraMessagePressed() }
        binding.ibEmoji.setOnClickListener { (parentFragment as? BaseChatFragment<*, *>)?.emojiKeyboard?.toggle() }
        updateSend()
    }

    // The word under the cursor, e.g. "@ali" while typing a mention.
    private fun currentWord(): String {
        val t = text
        // selectionEnd can be -1 when there is no cursor, and coercing keeps substring in range.
        // For "hi @ali" with the cursor at 7: end is 7, the space is at 2, start is 3, and the
        // word is "@ali".
        val end = binding.etMessage.selectionEnd.coerceIn(0, t.length)
        // With no space before the cursor, lastIndexOf returns -1, so start becomes 0 and the word
        // runs from the start of the text.
        val start = t.lastIndexOf(' ', end - 1) + 1
        return t.substring(start, end)
    }

    fun replaceCurrentWord(word: String) {
        val t = text
        val end = binding.etMessage.selectionEnd.coerceIn(0, t.length)
        val start = t.lastIndexOf(' ', end - 1) + 1
        // Text after the cursor is kept behind the added space: "hi @al" with the cursor at 6
        // becomes "hi @alice ". The cursor then moves to the end of the whole text, and the
        // watcher fires for the new text.
        setText(t.substring(0, start) + word + " " + t.substring(end))
    }

    fun setText(text: String) = setText(text, false)

    /** selectAll picks the whole text (editing a message); otherwise the cursor goes to the end. */
    fun setText(text: String, selectAll: Boolean) {
        binding.etMessage.setText(text)
        if (selectAll) binding.etMessage.selectAll() else binding.etMessage.setSelection(text.length)
    }

    fun setHint(hint: String) {
        binding.etMessage.hint = hint
    }

    /** 0: no limit. */
    fun setTextMessageLimit(limit: Int) {
        // The filter array is replaced rather than added to, so any other input filters on the
        // field are dropped.
        binding.etMessage.filters = if (limit > 0) arrayOf(InputFilter.LengthFilter(limit)) else arrayOf()
    }

    /** When set, send shows only while there is text (else the voice recorder stands there). */
    fun setDisableOnEmptyText(disable: Boolean) {
        disableOnEmptyText = disable
        updateSend()
    }

    fun setAudioEnabled(isEnabled: Boolean) {
        updateSend()
    }

    fun setAttachEnabled(isEnabled: Boolean) {
        isAttachEnabled = isEnabled
        if (isEnabled) binding.ibAttach.visible() else binding.ibAttach.gone()
    }

    private fun updateSend() {
        // Setters may run before onViewCreated; the flag they set is kept, and onViewCreated
        // applies it.
        if (!isViewBounded) return
        if (text.isNotEmpty() || !disableOnEmptyText) binding.ibSend.visible() else binding.ibSend.gone()
    }

    fun clearFocus() {
        binding.etMessage.clearFocus()
        KeyboardHelper.setImeVisibility(binding.etMessage, false)
    }

    fun requestFocus() {
        binding.etMessage.requestFocus()
    }

    /** The input consumes back only to close the keyboard. */
    fun onBackPressed(): Boolean = false

    companion object {
        fun create(peer: Peer, forcePublic: Boolean?, receiverUserId: Int?, parentId: Long?): InputBarFragment =
            InputBarFragment().apply {
                // Null options are left out of the bundle instead of being stored as false or
                // zero, so a reader can tell them apart.
                arguments = Bundle().apply {
                    putLong("chat_peer", peer.uniqueId)
                    forcePublic?.let { putBoolean("force_public", it) }
                    receiverUserId?.let { putInt("rec_user_id", it) }
                    parentId?.let { putLong("parent_id", it) }
                }
            }
    }
}
