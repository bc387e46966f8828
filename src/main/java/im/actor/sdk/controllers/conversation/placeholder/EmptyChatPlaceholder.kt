/*
 * Sets the empty-chat hint text. Inside a BaseChatFragment parent, it ties the hint's visibility
 * to the chat's last-message flow: visible while the flow holds null, gone once a message exists.
 * Outside such a parent, the hint keeps the visibility the layout gives it.
 */
package im.actor.sdk.controllers.conversation.placeholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.chats.controller.BaseChatFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentChatEmptyBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.launch

/**
 * Shown in a chat that has no messages yet.
 */
class EmptyChatPlaceholder : BaseViewBindingFragment<FragmentChatEmptyBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentChatEmptyBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyHint.setText(im.actor.sdk.R.string.chat_empty)
        val chat = parentFragment as? BaseChatFragment<*, *> ?: return
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            chat.viewModel.lastMessageFlow.collect { if (it == null) binding.emptyHint.visible() else binding.emptyHint.gone() }
        }
    }
}
