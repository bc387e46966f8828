/*
 * Shows one lesson of an education group as a chat thread and sends the user's text, voice,
 * sticker, attachment and command messages into that lesson. onCreate reads the lesson id, an
 * optional receiver user and an optional public flag from the activity intent, and builds the
 * extra map attached to outgoing messages. It then loads the lesson's child messages into a
 * history list, filtered by who may see them. onCreateView puts the input bar, audio recorder,
 * quote panel, autocomplete, forward and sticker sheets and message list in place as child
 * fragments, and the find* helpers look them up later by container id. Shared state (currentQuote,
 * editRid, editMessage, allowLinkPreview, hasText) ties the input callbacks to the quote panel, so
 * quote, edit, caption and link-preview modes switch the input bar's limits and buttons.
 */
package im.actor.core.modules.education.controller.lesson

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.crashlytics.android.Crashlytics

import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.PeerType
import im.actor.core.entity.Sticker
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.core.network.RpcException
import im.actor.core.util.StringUtil
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.mvvm.ValueDoubleChangedListener
import im.actor.runtime.storage.ListEngine
import im.actor.runtime.storage.ListEngineDisplayLoadCallback
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.longpost.LongpostIntents
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.conversation.inputbar.AudioFragment
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback
import im.actor.sdk.controllers.conversation.inputbar.InputBarFragment
import im.actor.sdk.controllers.conversation.mentions.AutocompleteCallback
import im.actor.sdk.controllers.conversation.mentions.AutocompleteFragment
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment
import im.actor.sdk.controllers.conversation.messages.MessagesFragmentCallback
import im.actor.sdk.controllers.conversation.placeholder.EmptyChatPlaceholder
import im.actor.sdk.controllers.conversation.quote.Quote
import im.actor.sdk.controllers.conversation.quote.QuoteCallback
import im.actor.sdk.controllers.conversation.quote.QuoteFragment
import im.actor.sdk.controllers.conversation.stickers.StickersFragment
import im.actor.sdk.controllers.media.view.adapter.AudioView
import im.actor.sdk.controllers.media.view.adapter.VoiceView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.view.link.LinkPreviewMetadata
import im.actor.sdk.view.link.ResponseListener
import im.actor.sdk.view.link.RichPreview

/**
 * Hosts the lesson chat. It receives input-bar, message-list, quote, autocomplete and list-change
 * callbacks from its child fragments, and event-bus events while resumed.
 */
class LessonFragment : EntityFragment<EducationModule>(
    ActorSDKMessenger.messenger().educationModule,
    true
),
    InputBarCallback,
    MessagesFragmentCallback,
    QuoteCallback,
    AutocompleteCallback,
    DisplayList.AndroidChangeListener<Message>,
    BusSubscriber {

    /**
     * Request code for the longpost, task and transaction editors started from
     * onExtraMessagePressed. onActivityResult clears the quote only for this code with RESULT_OK
     * and passes every other result to the attach overlay.
     */
    val SEND_EXTRA_REQ_CODE = 1988

    /**
     * Largest text slice sent as one message, and the input limit set for edits and captions in
     * showQuote.
     */
    private val maxTextMessageLength = 4096
    /**
     * Width of the window at the end of each full-length slice where sliceText looks for a newline
     * or space to break on.
     */
    private val limitToFindSeparator = 512

    private var audioContainer: View? = null
    private var inputContainer: View? = null
    private var quoteContainer: View? = null

    private var richPreview: RichPreview? = null
    private var allowLinkPreview = true

    internal var currentQuote: Quote? = null

    /**
     * Id of the lesson whose child messages are shown and sent. It is read from the intent, and 0
     * when the extra is missing.
     */
    private var lessonId: Long = 0
    /**
     * Rid of the message being edited. 0 means no edit is in progress, and onTextSent then sends
     * new messages instead of updating one.
     */
    private var editRid: Long = 0
    /**
     * Tracks whether the input bar holds text, so the audio fragment's enabled state in hideQuote
     * and showQuote matches the input.
     */
    private var hasText: Boolean = false
    /**
     * Set only by onCaptionEdit. When it holds DocumentContent, onTextSent updates the document
     * caption instead of plain text.
     */
    private var editMessage: Message? = null
    /**
     * Backing map for extra. Entries are only ever appended through addToExtra.
     */
    private var _extra: ApiMapValue? = null
    /**
     * Reads as null when no items were added, so messages without a receiver or public flag are
     * sent with no extra at all.
     */
    private val extra: ApiMapValue?
        get() = if (_extra?.items.isNullOrEmpty()) null
        else _extra

    /**
     * Appends to the existing item list, or creates the map around the first item. Adding both the
     * receiver id and the public flag in onCreate yields one map holding both entries.
     */
    private fun addToExtra(item: ApiMapValueItem) {
        if (_extra != null && _extra?.items != null)
            _extra?.items?.add(item)
        else _extra = ApiMapValue(arrayListOf(item))
    }

    private var displayList: BindedDisplayList<Message>? = null

    private var chatHistoryList: ListEngine<Message>? = null
    private var conversation: ListEngine<Message>? = null

    private var messagesDefaultFragment: MessagesDefaultFragment? = null
    /**
     * Receiver user from the intent. onCreate turns 0 into null, so a non-null value always means
     * a real user to filter and address messages to.
     */
    private var userId: Int? = null
    /**
     * After onCreate this is either true or null, never false, so downstream calls receive null
     * when the lesson is not forced public.
     */
    private var forcePublic: Boolean? = null

    init {
        // Placeholder title. The lesson LiveData observed in onCreateView replaces it with the
        // lesson's own title.
        setTitle(R.string.education_lesson)
    }

    /**
     * Applies the same visibility rule as loadHistory to messages added to the display list later.
     * Messages from each ADD change that fail the rule are removed from chatHistoryList by rid.
     * Example: with userId 7, a message from sender 3 that has no is-public flag and receiver-id 9
     * is removed.
     */
    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {
        modification.changes
            .filter { it.operationType == ChangeDescription.OperationType.ADD }
            .map { it.items }
            .forEach {
                // Three cases are checked in order. A receiver user keeps that user's messages,
                // public ones and ones addressed to them. Otherwise a viewer who can edit admins
                // sees only public messages. Anyone else sees everything.
                val filtered = when {
                    (userId ?: 0) != 0 -> {
                        // keep messages sent by userId, public messages and messages addressed to userId
                        it.filter { message ->
                            message.senderId == userId || isPublicExt(message.ext) || isForReceiverUserId(
                                message.ext
                            )
                        }
                    }
                    groupVM.isCanEditAdmins.get() -> {
                        // keep only public messages
                        it.filter { message -> isPublicExt(message.ext) }
                    }
                    else -> it
                }
                // subtract returns the rejected messages as a set. Only their rids are needed to
                // remove them from the history engine.
                it.subtract(filtered)
                    .map { it.rid }
                    .toLongArray()
                    .run {
                        chatHistoryList?.removeItems(this)
                    }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addAndroidListener in onCreate, so the list stops calling onCollectionChanged
        // once the fragment is gone.
        displayList?.removeAndroidListener(this)
    }
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        lessonId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        // 0 means the extra is absent. A real id is recorded as receiver-id in the extra and later
        // passed to every send call.
        userId = requireActivity().intent.getIntExtra("PARAM_2", 0)
        if ((userId ?: 0) != 0) {
            addToExtra(
                ApiMapValueItem(
                    "receiver-id",
                    ApiLongValue(userId!!.toLong())
                )
            )
        } else {
            userId = null
        }
        // Only true adds the is-public item. False is turned into null so it is not sent as an
        // explicit value.
        forcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)
        if (forcePublic == true) {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        } else {
            forcePublic = null
        }

        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, lessonId)

        conversation = ActorSDKMessenger
            .messenger()
            .moduleContext
            .messagesModule
            .getConversationEngine(peer)

        chatHistoryList = ActorSDKMessenger
            .messenger()
            .moduleContext
            .messagesModule
            .getConversationChildEngine(peer, lessonId)

        // Empties the child history before the listener is attached and history is loaded, so no
        // rows from an earlier filter survive.
        chatHistoryList?.clear()

        displayList?.addAndroidListener(this)

        // Runs after the listener is registered, so additions that arrive from then on also pass
        // through onCollectionChanged.
        loadHistory()
    }

    /**
     * Asks the conversation engine for the lesson's children. The callback filters them by the
     * same three-way rule as onCollectionChanged, marks the kept messages as seen through the
     * module, then adds or updates them in chatHistoryList. Messages filtered out are neither
     * marked seen nor shown.
     */
    private fun loadHistory() {
        conversation?.getChildren(lessonId, object : ListEngineDisplayLoadCallback<Message> {
            override fun onLoaded(items: List<Message>, firstLoad: Long, endLoad: Long) {
                val listForAdding = when {
                    (userId ?: 0) != 0 -> {
                        // keep messages sent by userId, public messages and messages addressed to userId
                        items.filter { message ->
                            message.senderId == userId || isPublicExt(message.ext) || isForReceiverUserId(
                                message.ext
                            )
                        }
                    }
                    groupVM.isCanEditAdmins.get() -> {
                        // keep only public messages
                        items.filter { message -> isPublicExt(message.ext) }
                    }
                    else -> items
                }
                module.seenMessages(peer, listForAdding)
                chatHistoryList?.addOrUpdateItems(listForAdding)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The views for the child fragments come from the chat layout. The containers kept here
        // are later shown or hidden by onResume and the quote helpers.
        val res = inflater.inflate(R.layout.fragment_chat, container, false)

        quoteContainer = res.findViewById(R.id.quoteFragment)
        inputContainer = res.findViewById(R.id.sendFragment)
        audioContainer = res.findViewById(R.id.audioRecordFragment)

        // The input bar, attach overlay and sticker sheet all receive forcePublic and userId, so
        // messages sent from those places follow the same public/receiver rules as text sent here.
        val sendFragment = InputBarFragment.create(peer, forcePublic, userId, lessonId)
        val audioFragment = AudioFragment()
        val autocompleteFragment = AutocompleteFragment.create(peer)
        autocompleteFragment.setUnderlyingView(res.findViewById(R.id.messagesFragment))

        val quoteFragment = QuoteFragment()
        val forwardFragment = ForwardFragment()
        val stickersFragment = StickersFragment()
        val args = Bundle()
        args.putInt("peer", peer.peerId)
        // The forcePublic and receiver arguments are put in the bundle only when present, so the
        // sticker sheet sees them missing rather than false or 0.
        if (forcePublic == true) args.putBoolean(StickersFragment.FORCE_PUBLIC, forcePublic!!)
        if (userId != null) args.putInt(StickersFragment.RECEIVER_USER_ID, userId!!)
        stickersFragment.arguments = args

        // The boolean argument passed is true unless the lesson is forced public.
        messagesDefaultFragment =
            MessagesDefaultFragment.create(peer, lessonId, !(forcePublic ?: false), false)
        messagesDefaultFragment?.setNewMessageListener(sendFragment)
        messagesDefaultFragment?.setForwardMessageListener(forwardFragment)
        messagesDefaultFragment?.setShowStickersListener(stickersFragment)

        // commitNow runs the transaction at once, so findInputBar, findAudioFragment and the other
        // lookups work right after this method returns.
        childFragmentManager.beginTransaction()
            .add(R.id.messagesFragment, messagesDefaultFragment!!)
            .add(R.id.sendFragment, sendFragment)
            .add(R.id.audioRecordFragment, audioFragment)
            .add(R.id.quoteFragment, quoteFragment)
            .add(R.id.emptyPlaceholder, EmptyChatPlaceholder())
            .add(R.id.autocompleteContainer, autocompleteFragment)
            .add(R.id.forwardSheet, forwardFragment)
            .add(R.id.stickersSheet, stickersFragment)
            .commitNowAllowingStateLoss()

        // The attach overlay lives in the parent's fragment manager, so it is added only when none
        // is already there. This keeps a recreated view from stacking a second one.
        if (findShareFragment() == null) {
            parentFragmentManager.beginTransaction()
                .add(R.id.overlay, AttachFragment.create(peer, lessonId, forcePublic, userId))
                .commitAllowingStateLoss()
        }

        // Preview callbacks switch to the UI thread before touching views. A successful preview
        // goes through showQuote(metaData), which checks the URL is still in the input. An error
        // hides the panel.
        richPreview = RichPreview(object : ResponseListener {
            override fun onData(metaData: LinkPreviewMetadata) {
                activity?.runOnUiThread {
                    showQuote(metaData)
                }
            }

            override fun onError(e: Exception) {
                activity?.runOnUiThread {
                    hideQuote()
                }
            }

        })

        val educationModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        // A null lesson means it no longer exists, so the hosting activity is closed. Any other
        // value updates the title whenever the lesson changes.
        educationModel.getLessonLive(peer, lessonId).observe(viewLifecycleOwner, object : Observer<ItemModel?> {
            override fun onChanged(model: ItemModel?) {
                if(model == null) {
                    finishActivity()
                } else {
                    setTitle(model.title)
                }
            }
        })

        // Requests in one dialog (request code 1) whichever of storage write and phone state
        // permissions are not yet granted. It asks for both when both are missing, or for just the
        // missing one.
        context?.let { ctx ->
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                when {
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED -> {
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                            1
                        )
                    }
                    else -> requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                }
            } else if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                when {
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED -> {
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                            1
                        )
                    }
                    else -> requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
                }
            }
        }

        return res
    }


    override fun onResume() {
        super.onResume()

        // The input bar and audio recorder show only when the group allows writing and the user is
        // not a guest. Otherwise both are gone, so nothing can be sent from this screen.
        bind(
            groupVM.isMember,
            groupVM.isCanWriteMessage,
            ValueDoubleChangedListener<Boolean, Boolean> { _, _, canWriteMessage, _ ->
                if (canWriteMessage == true && !isGuest()) {
                    showView(inputContainer, false)
                    showView(audioContainer, false)
                } else {
                    goneView(inputContainer, false)
                    goneView(audioContainer, false)
                }
            })

        // Subscribed here and unsubscribed in onPause, so onBusEvent only reacts while the
        // fragment is resumed.
        ActorSDKMessenger.messenger().events.subscribe(this)

        // Shows the music and voice playback prompts again on resume, for this screen's identifier
        // and, for voice, this peer and lesson.
        showPlayDialog("im.actor.sdk.controllers.media.controller.AUDIO_NOTIFICATION_IN_LESSON_FRAGMENT")
        showPlayVoiceDialog(
            "im.actor.sdk.controllers.media.controller.AUDIO_NOTIFICATION_IN_LESSON_FRAGMENT",
            peer,
            lessonId
        )

    }

    override fun onPause() {
        super.onPause()

        ActorSDKMessenger.messenger().events.unsubscribe(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.education_lesson_fragment_menu, menu)
        val actionBtn = menu.findItem(R.id.education_lesson_edit)
        // The edit action is visible only to users who can edit admins, judged when the menu is
        // created.
        actionBtn.isVisible = groupVM.isCanEditAdmins.get()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.education_lesson_edit -> {
                // Opens the lesson editor using the LESSON item type's ordinal as the type code.
                startActivity(
                    EducationIntents.openEditItem(
                        activity!!,
                        EducationConstants.EducationItemType.LESSON.ordinal,
                        lessonId
                    )
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Lets each layer consume Back in priority order: attach overlay, forward sheet, input bar,
     * sticker sheet. Then it cancels an edit in progress (clearing the input), then drops a
     * pending quote. It returns false only when none of these applied, so the host can handle Back
     * itself.
     */
    fun onBackPressed(): Boolean {
        val shareFragment = findShareFragment()
        val forwardSheet = findForwardSheet()
        val stickersFragment = findStickersFragment()

        return when {
            shareFragment?.onBackPressed() == true -> true
            forwardSheet?.onBackPressed() == true -> true
            findInputBar().onBackPressed() -> true
            stickersFragment?.onBackPressed() == true -> true
            editRid != 0L -> {
                editRid = 0
                editMessage = null
                findInputBar().setText("")
                hideQuote()
                true
            }
            currentQuote != null -> {
                currentQuote = null
                hideQuote()
                true
            }
            else -> false
        }
    }

    override fun onTyping() {
        ActorSDKMessenger.messenger().onTyping(peer)
    }

    /**
     * When link previews are allowed, the first web URL in the text is normalised with guessUrl
     * and requested. Text without a URL hides the panel. The audio button is shown for empty input
     * and hidden once there is text.
     */
    override fun afterTyping(text: String) {
        if (allowLinkPreview) {
            val matcher = Patterns.WEB_URL.matcher(text.trim())
            if (matcher.find()) {
                try {
                    val request = URLUtil.guessUrl(matcher.group()).trim()
                    richPreview!!.getPreview(request)
                } catch (e: Exception) {
                    // Preview failures are only logged, so a malformed URL never stops typing.
                    Crashlytics.logException(e)
                }
            } else
                hideQuote()
        }

        if (text.isEmpty()) {
            hasText = false
            findAudioFragment().show(hasText)
        } else {
            hasText = true
            findAudioFragment().gone(hasText)
        }
    }

    override fun onAutoCompleteWordChanged(text: String) {
        findAutocomplete().onCurrentWordChanged(text)
    }

    /**
     * Reads the is-public entry from a message's extra map. A missing map, list or key counts as
     * not public.
     */
    private fun isPublicExt(ext: ApiMapValue?) =
        (ext?.items?.find { it.key == "is-public" }?.value as ApiBoolValue?)?.value() ?: false

    /**
     * Compares the message's receiver-id entry, narrowed to Int, with userId. A missing entry
     * reads as 0 and never matches, even when userId is null.
     */
    private fun isForReceiverUserId(ext: ApiMapValue?) =
        ((ext?.items?.find { it.key == "receiver-id" }?.value as ApiLongValue?)?.value ?: 0L).toInt()
            .run {
                if (this == 0) false else userId == this
            }

    /**
     * The analytics event is logged before the blank check, so it fires even for whitespace-only
     * text. Blank text sends nothing and leaves the input as it is.
     */
    override fun onTextSent(text: String) {
        AnalyticsEvents.Chat.messageSent(peer, "text")
        if (text.trim().isNotEmpty()) {
            if (editRid == 0L) {
                // Long text is split by sliceText, and each slice is posted with a growing delay
                // (i * 20) to keep the slices in order. Example: three slices are posted at 0, 20
                // and 40, and the quote is cleared at 3 * 30 = 90, after all of them.
                val slices = sliceText(text)
                for (i in slices.indices) {
                    Runtime.postDelayedToMainThread({
                        // currentQuote stays set until the delayed clear below, so every slice
                        // carries the same quote ref. hideQuote only hides the panel.
                        if (currentQuote != null) {
                            ActorSDKMessenger.messenger().sendMessage(
                                peer,
                                slices[i],
                                null,
                                null,
                                true,
                                currentQuote!!.ref,
                                lessonId,
                                extra,
                                forcePublic,
                                userId
                            )
                            hideQuote()
                        } else {
                            ActorSDKMessenger.messenger().sendMessage(
                                peer,
                                slices[i],
                                null,
                                null,
                                true,
                                null,
                                lessonId,
                                extra,
                                forcePublic,
                                userId
                            )
                        }
                    }, i * 20)
                }

                Runtime.postDelayedToMainThread({
                    if (currentQuote != null)
                        currentQuote = null
                }, slices.size * 30)
                // Scrolls right away, not after the delayed sends have run.
                messagesDefaultFragment?.scrollToBottom()
            } else {
                // A caption edit on a document message goes through updateDocumentMessage with the
                // stored message. Every other edit updates plain text by rid. Both report failures
                // as a toast.
                if (editMessage != null && editMessage?.content is DocumentContent) {
                    ActorSDKMessenger.messenger().updateDocumentMessage(
                        peer,
                        text,
                        editRid,
                        editMessage,
                        null
                    )
                        .failure { e ->
                            activity?.let {
                                // The failure is cast to RpcException. The NOT_LAST_MESSAGE and
                                // NOT_IN_TIME_WINDOW tags map to localized texts, and any other
                                // tag shows the exception message.
                                val re = e as RpcException
                                Toast.makeText(
                                    it,
                                    when (re.tag) {
                                        "NOT_LAST_MESSAGE" -> {
                                            this@LessonFragment.getString(R.string.edit_message_error_not_last)
                                        }
                                        "NOT_IN_TIME_WINDOW" -> {
                                            this@LessonFragment.getString(R.string.edit_message_error_slowpoke)
                                        }
                                        else -> re.message
                                    },
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                } else {
                    ActorSDKMessenger.messenger().updateMessage(peer, text, editRid)
                        .failure { e ->
                            activity?.let {
                                val re = e as RpcException
                                Toast.makeText(
                                    it,
                                    when (re.tag) {
                                        "NOT_LAST_MESSAGE" -> {
                                            this@LessonFragment.getString(R.string.edit_message_error_not_last)
                                        }
                                        "NOT_IN_TIME_WINDOW" -> {
                                            this@LessonFragment.getString(R.string.edit_message_error_slowpoke)
                                        }
                                        else -> re.message
                                    },
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                }
                // Edit state is cleared as soon as the request is made, without waiting for it to
                // succeed, so the next send is a new message.
                editRid = 0
                editMessage = null
                hideQuote()
            }

            // The input is cleared whether a new message was sent or an old one edited.
            findInputBar().setText("")
        }
    }

    /**
     * Cuts text into pieces of at most maxTextMessageLength. Each full piece ends at the last
     * newline, else the last space, within its final limitToFindSeparator characters. The
     * separator itself starts the next piece. Example: 5000 characters with a newline at window
     * index 100 gives a cut at 3584 + 100 = 3684, then a 1316-character remainder sent whole.
     */
    private fun sliceText(msg: String): ArrayList<String> {
        val list = ArrayList<String>()
        var text: String = msg

        while (!text.isEmpty()) {
            if (text.length > maxTextMessageLength) {
                val preSeparationString = text.substring(
                    maxTextMessageLength - limitToFindSeparator,
                    maxTextMessageLength
                )

                var separationIndex = preSeparationString.lastIndexOf("\n")

                // A separator found at the window's first position is treated the same as none,
                // and the piece is cut at the full length.
                if (separationIndex == -1) {
                    separationIndex = preSeparationString.lastIndexOf(" ")
                    if (separationIndex == -1) {
                        separationIndex = 0
                    }
                }

                val endOfString: Int = if (separationIndex == 0) {
                    maxTextMessageLength
                } else {
                    maxTextMessageLength - limitToFindSeparator + separationIndex
                }

                val slice = text.substring(0, endOfString)
                list.add(slice)
                text = text.substring(endOfString)
            } else {
                list.add(text)
                break
            }
        }
        return list
    }

    /**
     * Voice is sent with the same lesson, public flag, extra and receiver as text, plus the
     * current quote ref. The quote is cleared afterwards on the quote container's queue.
     */
    override fun onAudioSent(duration: Int, descriptor: String, waveForm: ByteArray?) {
        ActorSDKMessenger.messenger()
            .sendVoice(peer, duration, waveForm, descriptor, lessonId, forcePublic, extra, userId, currentQuote?.ref)
        // Posting through quoteContainer means this step is skipped once onDestroyView has set the
        // container to null.
        quoteContainer?.post {
            hideQuote()
            currentQuote = null
            messagesDefaultFragment?.scrollToBottom()
        }
    }

    override fun onStickerSent(sticker: Sticker) {
        AnalyticsEvents.Chat.messageSent(peer, "sticker")
        ActorSDKMessenger.messenger()
            .sendSticker(peer, sticker, lessonId, extra, forcePublic, userId, currentQuote?.ref)
        quoteContainer?.post {
            hideQuote()
            currentQuote = null
            messagesDefaultFragment?.scrollToBottom()
        }
    }

    /**
     * The document itself is sent elsewhere. This only resets the quote state and scrolls to the
     * newest message.
     */
    override fun onDocSent() {
        quoteContainer?.post {
            hideQuote()
            currentQuote = null
            messagesDefaultFragment?.scrollToBottom()
        }
    }

    /**
     * Removes focus from the input, then after 200 opens the attach overlay with the current quote
     * ref. Results reach it through onActivityResult.
     */
    override fun onAttachPressed() {
        findInputBar().clearFocus()

        val attachFragment = findShareFragment()
        attachFragment?.setTargetFragment(this, 10)
        quoteContainer?.postDelayed({
            attachFragment?.show(currentQuote?.ref)
        }, 200L)
    }

    /**
     * Builds a bottom-sheet menu with longpost, plus task and transaction only in workgroup
     * groups. The chosen id starts the matching editor for a result under SEND_EXTRA_REQ_CODE,
     * passing the current quote ref.
     */
    override fun onExtraMessagePressed() {
        findInputBar().clearFocus()

        quoteContainer?.postDelayed({
            val menu = ContextMenu(context, R.color.material_primary_special_field)
            menu.addItem(R.string.longpost, R.drawable.ic_longpost)
            if (peer.peerType === PeerType.GROUP) {
                val vm = ActorSDKMessenger.groups().get(peer.peerId)
                if (vm.groupType === GroupType.WORKGROUP) {
                    menu.addItem(R.string.wg_task, R.drawable.ic_task)
                    menu.addItem(R.string.wg_trans, R.drawable.ic_transaction_blue)
                }
            }
            menu.showBottomSheet { _, _, _, id ->
                menu.btmSheetDlg.dismiss()
                when (id.toInt()) {
                    // Only the longpost editor gets the lesson, public flag and receiver. Task and
                    // transaction get just the quote ref.
                    0 -> startActivityForResult(
                        LongpostIntents.editLongpost(
                            requireActivity(),
                            peer,
                            null,
                            forcePublic,
                            userId,
                            lessonId,
                            currentQuote?.ref
                        ),
                        SEND_EXTRA_REQ_CODE
                    )
                    1 -> startActivityForResult(
                        WorkgroupIntents.newTask(
                            requireActivity(),
                            currentQuote?.ref
                        ), SEND_EXTRA_REQ_CODE
                    )
                    2 -> startActivityForResult(
                        WorkgroupIntents.newTransaction(requireActivity(), currentQuote?.ref),
                        SEND_EXTRA_REQ_CODE
                    )
                }
            }
        }, 200L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SEND_EXTRA_REQ_CODE && resultCode == Activity.RESULT_OK) {
            quoteContainer?.post {
                hideQuote()
                currentQuote = null
                messagesDefaultFragment?.scrollToBottom()
            }
        } else {
            val attachFragment = findShareFragment()
            attachFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Cancelling the quote panel also ends any edit in progress and clears its text, then hides
     * the keyboard.
     */
    override fun onQuoteCancelled() {
        if (editRid != 0L) {
            editRid = 0
            editMessage = null
            findInputBar().setText("")
        }
        currentQuote = null
        hideQuote()
        KeyboardHelper.setImeVisibility(findInputBar().messageEditText, false)
    }

    override fun onMentionPicked(name: String) {
        findInputBar().replaceCurrentWord(name)
    }

    /**
     * Sends the command as a "/"-prefixed text message with no quote. The lesson argument is null,
     * and the extra, public flag and receiver are those used for text messages. The autocomplete
     * word is then reset.
     */
    override fun onCommandPicked(command: String) {
        ActorSDKMessenger.messenger().sendMessage(
            peer,
            "/$command",
            null,
            null,
            true,
            null,
            null,
            extra,
            forcePublic,
            userId
        )
        findInputBar().setText("")
        findAutocomplete().onCurrentWordChanged("")
    }

    //
    // Avatar
    //

    override fun onAvatarClick(uid: Int) {
        ActorSDKLauncher.startProfileActivity(activity, uid)
    }

    override fun onAvatarLongClick(uid: Int) {
        insertMention(uid)
    }

    override fun onTextChanged(text: String) {}

    override fun onTextFocusChanged(isFocused: Boolean) {
    }

    override fun onScrollToMessage(message: Message?) {
        // The message is required to be non-null here. It scrolls the list to its rid.
        messagesDefaultFragment?.findMessageToScroll(message!!.rid, 0)
    }

    /**
     * Sets editRid and clears any editMessage left by an earlier caption edit.
     */
    override fun onMessageEdit(rid: Long, text: String) {
        editRid = rid
        editMessage = null
        // Loads the old text into the input and shows it in the quote panel in edit mode. In that
        // mode showQuote disables audio and attach and sets the text limit.
        findInputBar().setText(text, true)
        showQuote(text, null, false, false, null)
        KeyboardHelper.setImeVisibility(findInputBar().messageEditText, true)
    }

    /**
     * Keeps the message so onTextSent can send the new caption through the document update path.
     */
    override fun onCaptionEdit(rid: Long, caption: String, message: Message) {
        editRid = rid
        editMessage = message
        findInputBar().setText(caption)
        showQuote(caption, null, false, true, null)
        KeyboardHelper.setImeVisibility(findInputBar().messageEditText, true)
    }

    override fun onMessageQuote(
        quote: Quote?,
        senderName: String?,
        fastThumb: FastThumb?,
        showKeyboard: Boolean
    ) {
        // A null quote clears currentQuote but leaves the panel as it is. Only a real quote is
        // shown, with optional keyboard.
        currentQuote = quote
        if (quote != null) {

            showQuote(quote.text, senderName, true, false, fastThumb)
            if (showKeyboard) {
                KeyboardHelper.setImeVisibility(findInputBar().messageEditText, true)
            }
        }
    }

    /**
     * Opens the longpost editor for an existing message by rid, without waiting for a result.
     */
    override fun onLongpostEdit(rid: Long) {
        startActivity(
            LongpostIntents.editLongpost(
                requireActivity(),
                peer,
                rid
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the container makes any later posts on it (such as those in onAudioSent or
        // onDocSent) no-ops. The preview helper is detached along with the view.
        quoteContainer = null
        richPreview?.detach()
    }

    //
    // Insert mention
    //

    private fun insertMention(uid: Int) {
        // Builds the mention from the user's nickname as "@nick" when one exists, else from the
        // full name. It follows with ": " when the input was empty and " " otherwise. Example:
        // empty input and nick ann gives "@ann: ", and input "hi" gives "hi @ann ".
        val vm = ActorSDKMessenger.users().get(uid)
        var b = vm.completeName.get()
        val nick = vm.nick.get()
        var t = findInputBar().text
        if (t.length > 0 && !t.endsWith(" ")) {
            t += " "
        }
        if (nick != null) {
            b = "@$nick"
        }
        b += if (t.isEmpty()) ": " else " "
        findInputBar().setText(t + b)
        findInputBar().requestFocus()
    }


    //
    // Access to fragments
    //

    private fun findInputBar(): InputBarFragment {
        // These lookups rely on onCreateView having committed the child fragments. Called before
        // that or after the view is gone, they throw on the non-null cast.
        return childFragmentManager.findFragmentById(R.id.sendFragment) as InputBarFragment
    }

    private fun findAudioFragment(): AudioFragment {
        return childFragmentManager.findFragmentById(R.id.audioRecordFragment) as AudioFragment
    }

    private fun findQuoteFragment(): QuoteFragment {
        return childFragmentManager.findFragmentById(R.id.quoteFragment) as QuoteFragment
    }

    private fun findShareFragment(): AttachFragment? {
        // Unlike the other lookups this searches the parent fragment manager, where onCreateView
        // placed the attach overlay.
        return fragmentManager?.findFragmentById(R.id.overlay) as AttachFragment?
    }

    private fun findAutocomplete(): AutocompleteFragment {
        return childFragmentManager.findFragmentById(R.id.autocompleteContainer) as AutocompleteFragment
    }

    private fun findForwardSheet(): ForwardFragment? {
        return childFragmentManager.findFragmentById(R.id.forwardSheet) as ForwardFragment?
    }

    private fun findStickersFragment(): StickersFragment? {
        return childFragmentManager.findFragmentById(R.id.stickersSheet) as StickersFragment?
    }

    //
    // Quote
    //

    internal fun hideQuote() {
        allowLinkPreview = true
        goneView(quoteContainer)
        findInputBar().setDisableOnEmptyText(true)
        findAudioFragment().setAudioEnabled(true)
        findAudioFragment().setDisableOnEmptyText(true, hasText)
        findInputBar().setAudioEnabled(true)
        findInputBar().setAttachEnabled(true)
        findInputBar().setHint(resources.getString(R.string.chat_message_hint))
    }

    /**
     * Shows a link preview only if the input still contains its URL, previews are allowed and the
     * metadata has a title or description. This way a late reply for text that has since been
     * edited or replaced by a quote is ignored.
     */
    internal fun showQuote(metaData: LinkPreviewMetadata) {
        val inputString = findInputBar().text
        if (inputString.contains(metaData.url)) {
            if (allowLinkPreview && (!StringUtil.isNullOrEmpty(metaData.description) || !StringUtil.isNullOrEmpty(
                    metaData.title
                ))
            ) {
                showView(quoteContainer)
                findQuoteFragment().setContent(metaData)
                findInputBar().setHint(resources.getString(R.string.chat_message_hint))
            }
        }

    }

    /**
     * Switches the input into quote, edit or caption mode. A quote keeps audio and attach enabled
     * with a text limit of 0. An edit or caption disables them and limits text to
     * maxTextMessageLength. All modes stop link previews from replacing the panel.
     */
    private fun showQuote(
        text: String?,
        senderName: String?,
        isQuote: Boolean,
        isCaption: Boolean,
        fastThumb: FastThumb?
    ) {
        val withText = !isQuote && !isCaption
        val withoutText = isQuote
        allowLinkPreview = false
        showView(quoteContainer)
        findQuoteFragment().setContent(text, senderName, fastThumb, isQuote)
        findInputBar().setDisableOnEmptyText(withoutText)
        findAudioFragment().setAudioEnabled(withoutText)
        findAudioFragment().setDisableOnEmptyText(withoutText, hasText)
        findInputBar().setAudioEnabled(withoutText)
        findInputBar().setAttachEnabled(withoutText)
        if (isCaption) {
            findInputBar().setHint(resources.getString(R.string.chat_caption_hint))
        } else {
            findInputBar().setHint(resources.getString(R.string.chat_message_hint))
        }
        when {
            withText -> {
                findInputBar().setTextMessageLimit(maxTextMessageLength)
            }
            isCaption -> {
                findInputBar().setTextMessageLimit(maxTextMessageLength)
            }
            else -> {
                findInputBar().setTextMessageLimit(0)
            }
        }
    }

    /**
     * Event handlers re-show the music or voice playback prompt on the main thread. Events are
     * received only between onResume and onPause.
     */
    override fun onBusEvent(event: Event) {
        if (event is AudioView.MusicPlay) {
            Runtime.postToMainThread {
                showPlayDialog("im.actor.sdk.controllers.media.controller.AUDIO_NOTIFICATION_IN_LESSON_FRAGMENT")
            }
        } else if (event is VoiceView.VoicePlay) {
            Runtime.postToMainThread {
                showPlayVoiceDialog(
                    "im.actor.sdk.controllers.media.controller.AUDIO_NOTIFICATION_IN_LESSON_FRAGMENT",
                    peer,
                    lessonId
                )
            }
        }
    }
}
