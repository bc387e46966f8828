/*
 * Hosts a chat screen built from child fragments: the message list, the input bar, the voice
 * recorder, the reply/edit strip, an empty placeholder, mentions autocomplete and the stickers
 * sheet. An attach sheet sits in a full-screen overlay owned by the parent manager. onCreate reads
 * the peer, the thread and the sending options from the arguments or the activity intent, and
 * onViewCreated builds or restores the children. The input callbacks then send text, voice,
 * stickers and commands through the messenger, with currentQuote and editMessage choosing between
 * a reply, an edit and a plain send. Search in the chat goes from the toolbar search view into a
 * paging adapter and a coroutine job that each new query cancels.
 */
package im.actor.core.modules.chats.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.Sticker
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.ChatSearchAdapter
import im.actor.core.modules.chats.view.adapter.MessagesAdapter
import im.actor.core.modules.chats.view.viewmodel.BaseChatViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.longpost.LongpostIntents
import im.actor.sdk.controllers.activity.poll.PollIntents
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.inputbar.AudioFragment
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback
import im.actor.sdk.controllers.conversation.inputbar.InputBarFragment
import im.actor.sdk.controllers.conversation.mentions.AutocompleteCallback
import im.actor.sdk.controllers.conversation.mentions.AutocompleteFragment
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.controllers.conversation.placeholder.EmptyChatPlaceholder
import im.actor.sdk.controllers.conversation.quote.Quote
import im.actor.sdk.controllers.conversation.quote.QuoteCallback
import im.actor.sdk.controllers.conversation.quote.QuoteFragment
import im.actor.sdk.controllers.conversation.stickers.StickersFragment
import im.actor.sdk.databinding.FragmentChatBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A chat screen: the message list (MessagesDefaultFragment) over the input bar, with the reply /
 * edit strip, voice recorder, mentions, stickers and attach sheets, and search in the chat. The
 * chat comes from the activity's "chat_peer" extra; "parent_id" makes it one thread of it.
 * Subclasses give the view model (first type argument) and the filter it starts with.
 */
abstract class BaseChatFragment<T : BaseChatViewModel<F>, F> : BaseViewBindingFragment<FragmentChatBinding>(),
    MessagesFragmentCallback<F>, InputBarCallback, QuoteCallback, AutocompleteCallback, MenuProvider {

    /**
     * Set in onCreate, before any view work reads it.
     */
    lateinit var peer: Peer
    /**
     * Id of the thread's parent message; a 0 extra becomes null, meaning the main chat.
     */
    var parentId: Long? = null
    /**
     * Assigned in onViewCreated. The three getters below throw
     * UninitializedPropertyAccessException if used before that.
     */
    lateinit var messagesDefaultFragment: MessagesDefaultFragment<T, F>

    val messagesAdapter: MessagesAdapter get() = messagesDefaultFragment.messagesAdapter
    val viewModel: T get() = messagesDefaultFragment.viewModel
    val localLoadFilterModel: F get() = viewModel.localLoadFilterModel

    var emojiKeyboard: EmojiKeyboard? = null
    var searchMenuItem: MenuItem? = null

    /**
     * Either true or null, never false: takeIf turns false into null, which is what the send calls
     * then receive.
     */
    private var forcePublic: Boolean? = null
    /**
     * An extra of 0 means no receiver and is kept as null.
     */
    private var receiverUserId: Int? = null
    private var isGuest = false
    /**
     * Null until the first addToExtra. It is sent with every text, voice, sticker and command
     * message from here.
     */
    private var extra: ApiMapValue? = null
    /**
     * currentQuote and editMessage exclude each other: onMessageQuote clears editMessage, and
     * startEdit clears currentQuote.
     */
    private var currentQuote: Quote? = null
    private var editMessage: ChatItemModel.MessageModel? = null
    private var searchAdapter: ChatSearchAdapter? = null
    /**
     * The running search coroutine; it is cancelled before each new query and in hideSearch.
     */
    private var searchJob: Job? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val intent = requireActivity().intent
        // When an arguments bundle exists, it wins. If it lacks "chat_peer", getLong returns 0 and
        // the intent is not consulted.
        peer = Peer.fromUniqueId(arguments?.getLong("chat_peer") ?: intent.getLongExtra("chat_peer", 0))
        // Same precedence as chat_peer; a 0 from either source becomes null.
        parentId = (arguments?.getLong("parent_id") ?: intent.getLongExtra("parent_id", 0)).takeIf { it != 0L }
        receiverUserId = intent.getIntExtra("rec_user_id", 0).takeIf { it != 0 }
        isGuest = intent.getBooleanExtra("force_guest", false)
        forcePublic = intent.getBooleanExtra("force_public", false).takeIf { it }
    }

    /** An ext item every message sent from here carries. */
    fun addToExtra(item: ApiMapValueItem) {
        // Builds a new list each call and keeps the order: calling with a and then b gives [a, b].
        extra = ApiMapValue(ArrayList((extra?.items ?: emptyList()) + item))
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentChatBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation, the manager has already restored the list and it is found by id.
        // Otherwise a new one is made from the intent, where a message_id_to_scroll of 0 means no
        // target.
        messagesDefaultFragment = childFragmentManager.findFragmentById(R.id.messagesFragment) as MessagesDefaultFragment<T, F>?
            ?: MessagesDefaultFragment.create<T, F>(peer, parentId, requireActivity().intent.getBooleanExtra("education_child_mode", false), isGuest,
                requireActivity().intent.getLongExtra("message_id_to_scroll", 0).takeIf { it != 0L })
        // The overlay is added to the activity only once, and holds the attach sheet.
        if (requireActivity().findViewById<View>(R.id.overlay) == null) {
            requireActivity().addContentView(FrameLayout(requireContext()).apply { id = R.id.overlay },
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Children are added only on first creation. On recreation the managers restore them, and
        // adding them again would duplicate them.
        if (savedInstanceState == null) {
            val stickers = StickersFragment.create(peer, parentId, forcePublic, receiverUserId)
            // The list asks the stickers sheet to open through this listener.
            messagesDefaultFragment.showStickersListener = stickers
            // commitNow makes the children exist at once, so findInputBar and the other finders
            // work in onStart and later.
            childFragmentManager.beginTransaction()
                .add(R.id.messagesFragment, messagesDefaultFragment)
                .add(R.id.sendFragment, InputBarFragment.create(peer, forcePublic, receiverUserId, parentId))
                .add(R.id.audioRecordFragment, AudioFragment())
                .add(R.id.quoteFragment, QuoteFragment())
                .add(R.id.emptyPlaceholder, EmptyChatPlaceholder())
                .add(R.id.autocompleteContainer, AutocompleteFragment.create(peer))
                .add(R.id.stickersSheet, stickers)
                .commitNow()
            // The attach sheet shares this fragment's manager, so it can send results back to it;
            // it opens over the whole screen.
            parentFragmentManager.beginTransaction()
                .add(R.id.overlay, AttachFragment.create(peer, parentId, forcePublic, receiverUserId).also {
                    // Lets the attach sheet deliver its result to this fragment under
                    // ATTACH_REQUEST.
                    it.setTargetFragment(this, ATTACH_REQUEST)
                }, ATTACH_TAG)
                .commit()
        } else {
            // The listener field is not restored along with the fragments, so after recreation it
            // is wired up again here.
            findStickersFragment()?.let { messagesDefaultFragment.showStickersListener = it }
        }
        messagesDefaultFragment.hashTagListener = object : im.actor.sdk.controllers.conversation.view.HashTagSpan.HashTagListener {
            override fun onHashTagClicked(hashTag: String) {
                // Opens the search view and submits the tag, which runs search through the query
                // listener set in onCreateMenu.
                searchMenuItem?.expandActionView()
                (searchMenuItem?.actionView as? SearchView)?.setQuery(hashTag, true)
            }
        }
        messagesDefaultFragment.dismissSearchListener = object : MessagesFragment.DismissSearchListener {
            override fun onDismissSearch() {
                searchMenuItem?.collapseActionView()
            }
        }
        // The strip and the search results stay hidden until a reply, an edit or a search shows
        // them.
        binding.quoteFragment.gone()
        binding.chatSearchResultLL.gone()
        // When writing is not allowed, the input bar and the recorder are hidden.
        if (!canWrite()) {
            binding.sendFragment.gone()
            binding.audioRecordFragment.gone()
        }
        // The search menu follows the view's lifecycle and is present only while the fragment is
        // resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * A guest cannot write. In a private chat, writing needs the other user not to be blocked. In
     * a group, it needs the write permission and a member who is not a guest.
     */
    private fun canWrite(): Boolean {
        if (isGuest) return false
        if (peer.peerType != PeerType.GROUP) return !users()[peer.peerId].isBlocked.get()
        val group = groups()[peer.peerId]
        return group.isCanWriteMessage.get() && !group.isGuest.get()
    }

    override fun onStart() {
        super.onStart()
        // the input bar's views exist once the child fragments have started
        if (emojiKeyboard == null) emojiKeyboard = EmojiKeyboard(requireActivity(), findInputBar().messageEditText, true)
            .apply { setInputBarCallback(this@BaseChatFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onConversationClosed in onPause.
        messenger().onConversationOpen(peer)
    }

    override fun onPause() {
        super.onPause()
        messenger().onConversationClosed(peer)
    }

    //
    // Headers over the list, delegated to the list
    //

    fun addHeader(view: View, tag: String?) = messagesDefaultFragment.addHeader(view, tag)

    fun getHeaderWithTag(tag: String): View? = messagesDefaultFragment.getHeaderWithTag(tag)

    fun removeHeaderWithTag(tag: String): Boolean = messagesDefaultFragment.removeHeaderWithTag(tag)

    fun gone(view: View) = view.gone()

    fun visible(view: View) = view.visible()

    /** Shows the chat through another filter (e.g. with service messages). */
    fun changeLocalLoadFilterModel(filter: F) {
        // The view model reloads with the new filter, then the list rebinds its last message for
        // the scroll-to-bottom control.
        viewModel.changeLocalLoadFilterModel(filter)
        messagesDefaultFragment.bindLastMessageForScrollToBottom(true)
    }

    //
    // Menu: search in the chat
    //

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.chat_search_menu, menu)
        val item = menu.findItem(R.id.search)
        searchMenuItem = item
        item.setOnActionExpandListener(SearchMenuExpandListener(menu, this))
        (item.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                return true
            }

            // Every change in the text restarts the search, since search cancels the previous job.
            override fun onQueryTextChange(newText: String): Boolean {
                search(newText)
                return true
            }
        })
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    fun showSearch() {
        binding.chatSearchResultLL.visible()
        binding.chatSearchCollectionRV.layoutManager = LinearLayoutManager(requireContext())
        // Up asks the adapter for its next item and down for its previous one; each scrolls the
        // list to that message by rid, and does nothing when there is none.
        binding.chatSearchUpIV.setOnClickListener { searchAdapter?.getNextItem()?.let { messagesDefaultFragment.scrollWithRid(it.rid, true) } }
        binding.chatSearchDownIV.setOnClickListener { searchAdapter?.getPreviousItem()?.let { messagesDefaultFragment.scrollWithRid(it.rid, true) } }
        binding.chatSearchCalendarIV.setOnClickListener { messagesDefaultFragment.openDatePicker(null) }
    }

    fun hideSearch() {
        searchJob?.cancel()
        searchAdapter = null
        binding.chatSearchCollectionRV.adapter = null
        binding.chatSearchResultLL.gone()
    }

    private fun search(query: String) {
        searchJob?.cancel()
        // A blank query clears the results and the count without starting a job; the previous job
        // is already cancelled.
        if (query.isBlank()) {
            binding.chatSearchCollectionRV.adapter = null
            binding.chatSearchCountTV.text = ""
            return
        }
        val adapter = ChatSearchAdapter(peer, query) { item -> messagesDefaultFragment.scrollWithRid(item.rid, true) }
        searchAdapter = adapter
        binding.chatSearchCollectionRV.adapter = adapter
        binding.chatSearchProgressPB.visible()
        // Bound to the view's lifecycle, so the search also stops when the view is destroyed.
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // A child coroutine follows the load states while the parent collects the pages;
            // cancelling searchJob stops both.
            launch {
                adapter.loadStateFlow.collectLatest {
                    // The server's total is preferred; when it is null, the count of loaded items
                    // stands in for it.
                    adapter.totalCount = viewModel.getChatSearchTotalCount(query) ?: adapter.itemCount
                    binding.chatSearchCountTV.text = adapter.totalCount.toString()
                    binding.chatSearchProgressPB.gone()
                }
            }
            // collectLatest hands each new PagingData to the adapter, dropping any previous
            // submission that is still in progress.
            viewModel.searchInPeer(query).collectLatest { adapter.submitData(it) }
        }
    }

    //
    // Input bar
    //

    private fun findInputBar(): InputBarFragment = childFragmentManager.findFragmentById(R.id.sendFragment) as InputBarFragment

    private fun findAudioFragment(): AudioFragment = childFragmentManager.findFragmentById(R.id.audioRecordFragment) as AudioFragment

    private fun findQuoteFragment(): QuoteFragment = childFragmentManager.findFragmentById(R.id.quoteFragment) as QuoteFragment

    private fun findAutocomplete(): AutocompleteFragment = childFragmentManager.findFragmentById(R.id.autocompleteContainer) as AutocompleteFragment

    private fun findAttachFragment(): AttachFragment? = parentFragmentManager.findFragmentByTag(ATTACH_TAG) as AttachFragment?

    private fun findStickersFragment(): StickersFragment? = childFragmentManager.findFragmentById(R.id.stickersSheet) as StickersFragment?

    override fun onTextSent(text: String) {
        // Blank text is ignored, and any quote or edit stays active.
        if (text.isBlank()) return
        val edited = editMessage
        // Edit path: a document message gets its caption changed through updateDocumentMessage,
        // and any other message through updateMessage. A failure is shown on the UI thread, or not
        // at all once the activity is gone.
        if (edited != null) {
            val content = edited.content
            val promise = if (content is DocumentContent) {
                messenger().updateDocumentMessage(peer, text, edited.rid, edited.toShareModel(), null)
            } else {
                messenger().updateMessage(peer, text, edited.rid)
            }
            promise.failure { e -> activity?.runOnUiThread { showEditError(e) } }
        } else {
            // A plain send carries the reply reference, the thread, the extras and the receiver,
            // then scrolls the list down.
            messenger().sendMessage(peer, text, null, null, true, currentQuote?.ref, parentId, extra, forcePublic, receiverUserId)
            messagesDefaultFragment.scrollToBottom()
        }
        // Both paths end by clearing the reply or edit and emptying the field.
        clearQuote()
        findInputBar().setText("")
    }

    private fun showEditError(e: Exception) {
        // Two server error tags get their own strings; any other error shows the exception's
        // message.
        val message = when ((e as? RpcException)?.tag) {
            "NOT_LAST_MESSAGE" -> getString(R.string.edit_message_error_not_last)
            "NOT_IN_TIME_WINDOW" -> getString(R.string.edit_message_error_slowpoke)
            else -> e.message
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onAudioSent(duration: Int, descriptor: String, waveForm: ByteArray?) {
        messenger().sendVoice(peer, duration, waveForm, descriptor, parentId, forcePublic, extra, receiverUserId, currentQuote?.ref)
        // Voice and sticker sends share the same cleanup as other documents, in onDocSent.
        onDocSent()
    }

    override fun onStickerSent(sticker: Sticker) {
        messenger().sendSticker(peer, sticker, parentId, extra, forcePublic, receiverUserId, currentQuote?.ref)
        onDocSent()
    }

    override fun onDocSent() {
        // Posted to the view so the cleanup runs after the current callback. With no view, nothing
        // runs.
        view?.post {
            clearQuote()
            messagesDefaultFragment.scrollToBottom()
        }
    }

    override fun onAttachPressed() {
        findInputBar().clearFocus()
        // The reply reference goes along, so a file sent from the sheet answers the quoted
        // message.
        findAttachFragment()?.show(currentQuote?.ref)
    }

    /** The plus button: a long post or a poll. */
    override fun onExtraMessagePressed() {
        findInputBar().clearFocus()
        val menu = ContextMenu(context, R.color.material_primary_special_field)
        menu.addItem(R.string.longpost, R.drawable.ic_longpost)
        menu.addItem(R.string.poll, R.drawable.ic_poll_check)
        // The items were added long post first, then poll, so id 0 opens the long post editor and
        // any other id opens poll creation.
        menu.showBottomSheet { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            val quote = currentQuote?.ref
            startActivity(
                if (id == 0L) LongpostIntents.editLongpost(requireActivity(), peer, null, forcePublic, receiverUserId, parentId, quote)
                else PollIntents.createPoll(requireContext(), peer, forcePublic, receiverUserId, parentId, quote)
            )
            // The quote has already been handed to the new screen, so it is cleared here.
            onDocSent()
        }
    }

    override fun onTyping() {
        messenger().onTyping(peer)
    }

    override fun afterTyping(text: String) {
        // The voice recorder stands where send is while there is no text.
        if (text.isEmpty()) findAudioFragment().show(false) else findAudioFragment().gone(true)
    }

    override fun onTextChanged(text: String) {}

    override fun onTextFocusChanged(isFocused: Boolean) {}

    override fun onAutoCompleteWordChanged(text: String) {
        findAutocomplete().onCurrentWordChanged(text)
    }

    override fun onMentionPicked(name: String) {
        findInputBar().replaceCurrentWord(name)
    }

    override fun onCommandPicked(command: String) {
        messenger().sendMessage(peer, "/$command", null, null, true, null, parentId, extra, forcePublic, receiverUserId)
        findInputBar().setText("")
    }

    //
    // Reply and edit (from the message list)
    //

    override fun onMessageQuote(quote: Quote?, senderName: String?, fastThumb: FastThumb?, showKeyboard: Boolean) {
        // A null quote leaves everything as it was. A new quote replaces any edit in progress.
        currentQuote = quote ?: return
        editMessage = null
        showQuote(quote.text, senderName, fastThumb, true)
        if (showKeyboard) KeyboardHelper.setImeVisibility(findInputBar().messageEditText, true)
    }

    override fun onMessageEdit(message: ChatItemModel.MessageModel, text: String) {
        startEdit(message, text)
    }

    override fun onCaptionEdit(message: ChatItemModel.MessageModel, caption: String) {
        startEdit(message, caption)
    }

    private fun startEdit(message: ChatItemModel.MessageModel, text: String) {
        // Entering an edit drops any reply, puts the old text in the field, and shows the strip
        // with attach disabled (isQuote false).
        editMessage = message
        currentQuote = null
        findInputBar().setText(text, true)
        showQuote(text, null, null, false)
        KeyboardHelper.setImeVisibility(findInputBar().messageEditText, true)
    }

    override fun onLongpostEdit(rid: Long) {
        startActivity(LongpostIntents.editLongpost(requireActivity(), peer, rid))
    }

    override fun onQuoteCancelled() {
        // Cancelling an edit also empties the field, while cancelling a reply keeps what was
        // typed.
        if (editMessage != null) findInputBar().setText("")
        clearQuote()
    }

    private fun showQuote(text: String, senderName: String?, thumb: FastThumb?, isQuote: Boolean) {
        binding.quoteFragment.visible()
        findQuoteFragment().setContent(text, senderName, thumb, isQuote)
        // Attach is enabled for a reply and disabled during an edit.
        findInputBar().setAttachEnabled(isQuote)
    }

    private fun clearQuote() {
        currentQuote = null
        editMessage = null
        // Can also run from onDocSent's posted task after the view is gone; the state is still
        // cleared, but the views are left alone.
        if (!isViewBounded) return
        binding.quoteFragment.gone()
        findInputBar().setAttachEnabled(true)
    }

    //
    // The rest of the list's callbacks
    //

    /** No badge of its own: an empty view (the task row takes a view). */
    override fun getMessageBadge(message: ChatItemModel, index: Int): View? = View(requireContext())

    override fun onAvatarClick(uid: Int) {
        im.actor.sdk.ActorSDKLauncher.startProfileActivity(activity, uid)
    }

    override fun onAvatarLongClick(uid: Int) {
        val user = users()[uid]
        val nick = user.nick.get()
        // A long press appends a mention to the field: "@nick" when there is a nick, else the full
        // name, then a space.
        findInputBar().setText(findInputBar().text + (if (nick != null) "@$nick" else user.completeName.get()) + " ")
    }

    override fun shouldShowContextMenuItem(message: ChatItemModel.MessageModel, itemAction: MessageMenuItemAction): Boolean = false

    override fun onContextMenuItemClicked(message: ChatItemModel.MessageModel, itemAction: MessageMenuItemAction): Boolean = false

    /** Open sheets, then a reply or edit, take back before the screen closes. */
    override fun canGoBack(): Boolean {
        // Checked in order: attach sheet, stickers sheet, emoji keyboard, then reply or edit. The
        // first one that takes the back press keeps the screen open.
        return when {
            findAttachFragment()?.onBackPressed() == true -> false
            findStickersFragment()?.onBackPressed() == true -> false
            emojiKeyboard?.isShowing == true -> {
                emojiKeyboard?.dismiss(false)
                false
            }
            currentQuote != null || editMessage != null -> {
                onQuoteCancelled()
                false
            }
            else -> super.canGoBack()
        }
    }

    companion object {
        private const val ATTACH_TAG = "attach"
        /**
         * Request code the attach sheet returns its result under.
         */
        private const val ATTACH_REQUEST = 10
    }
}
