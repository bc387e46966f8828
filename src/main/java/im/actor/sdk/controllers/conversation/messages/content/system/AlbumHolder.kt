/*
 * Shows an album message in the chat list: a bubble holding a grid of media tiles, an optional
 * caption, status, time, reactions, a quote or forward header and badges. bindData passes the
 * album items, sorted by key, and the message rid to a nested adapter. That adapter pairs items
 * two by two by thumbnail orientation, and a four-span GridLayoutManager turns each view type into
 * a cell width. The caption comes from the message's preprocessed data. A long click on a
 * selection copies it when it holds an email, link, username, phone or hashtag, and a custom
 * movement method passes non-link touches to the main container. The bubble color decides every
 * text color, and all album grids share one static RecycledViewPool.
 */
package im.actor.sdk.controllers.conversation.messages.content.system

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import im.actor.core.entity.Peer
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.MessagesAdapter
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder
import im.actor.runtime.Log
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.databinding.MediaItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.UrlValidator

import java.util.regex.Pattern

class AlbumHolder(adapter: MessagesAdapter, itemView: View, peer: Peer)
    : MessageHolder(adapter, true, itemView) {

    // Message bubble container
    private val fl_bubble: ViewGroup = itemView.findViewById(R.id.fl_bubble)

    // Message status icon
    private var stateIcon: AppCompatImageView = itemView.findViewById(R.id.stateIcon)

    // Message time and reactions list
    private var time: TextView = itemView.findViewById(R.id.time)
    private val reactionRV : RecyclerView =  itemView.findViewById(R.id.reactionRV)

    // Caption / message text
    private val caption = itemView.findViewById<TextView>(R.id.caption)

    // Edited label (visible when message is edited)
    private var editedLabel: TextView = itemView.findViewById(R.id.editedLabel)

    // Channel view count
    private var viewCountTV: TextView = itemView.findViewById(R.id.viewCountTV)

    // Container for message badges
    private val badgeContainer: FlexboxLayout =
        itemView.findViewById(R.id.badgeContainerFBL)

    // ================= Quote / Forward / Reply =================

        // Quote preview view (reply / quoted message)
        private var quote: QuoteView = itemView.findViewById(R.id.quote)

        // Vertical line used in reply / forward UI
        private var forwardLine: AppCompatImageView = itemView.findViewById(R.id.forwardLine)

        // Forward sender / author text
        private var forwardTv: TextView = itemView.findViewById(R.id.forwardTv)

    // Main container of the message
    private var mainContainer: ViewGroup = itemView.findViewById(R.id.mainContainer)

    // RecyclerView that displays album media items in a grid
    private var albumContentGV: RecyclerView = itemView.findViewById(R.id.albumContentRV)
    /**
     * One adapter per holder, reused across binds; it is created here, before init runs, so
     * onConfigAlbumRV can already attach it.
     */
    private val albumAdapter = AlbumItemRecyclerViewAdapter(context, peer)

    companion object {
        // Lives in the companion, so every AlbumHolder grid takes tiles from the same pool. Pooled
        // views are kept per view type, so a tile whose aspect ratio was fixed for one type in
        // onCreateViewHolder is only reused for that same type.
        private val sharedPool = RecyclerView.RecycledViewPool()

        fun setupRecyclerViewPool(recyclerView: RecyclerView) {
            recyclerView.setRecycledViewPool(sharedPool)
            // Each grid keeps up to 50 detached tiles of its own before handing them back to the
            // shared pool.
            recyclerView.setItemViewCacheSize(50)
            recyclerView.setDrawingCacheEnabled(true)
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        }

        // Empties the pool for every album grid at once, since the pool is shared.
        fun clearPool() {
            sharedPool.clear()
        }
    }

    /**
     * Property initializers above run first, so albumAdapter exists when onConfigAlbumRV uses it.
     */
    init {
        onConfigureViewHolder()
        onConfigAlbumRV()
    }

    private fun onConfigAlbumRV() {
        // Four spans per row, so a pair splits 2+2, 3+1 or 1+3, and an unpaired last item takes
        // all 4.
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Each pair's spans add up to 4, so each pair fills exactly one row. Example: a
                // vertical item followed by a horizontal one gives HALF_VERTICAL_HORIZONTAL_FIRST
                // (1 span) and HALF_VERTICAL_HORIZONTAL_SECOND (3 spans), so the wide picture gets
                // the wide cell.
                val viewType = albumAdapter.getItemViewType(position)
                return when (viewType) {
                    AlbumItemRecyclerViewAdapter.AlbumViewType.FULL_VERTICAL.type,
                    AlbumItemRecyclerViewAdapter.AlbumViewType.FULL_HORIZONTAL.type -> 4
                    AlbumItemRecyclerViewAdapter.AlbumViewType.HALF_BOTH_VERTICAL.type,
                    AlbumItemRecyclerViewAdapter.AlbumViewType.HALF_BOTH_HORIZONTAL.type -> 2
                    AlbumItemRecyclerViewAdapter.AlbumViewType.HALF_HORIZONTAL_VERTICAL_FIRST.type -> 3
                    AlbumItemRecyclerViewAdapter.AlbumViewType.HALF_HORIZONTAL_VERTICAL_SECOND.type -> 1
                    AlbumItemRecyclerViewAdapter.AlbumViewType.HALF_VERTICAL_HORIZONTAL_FIRST.type -> 1
                    AlbumItemRecyclerViewAdapter.AlbumViewType.HALF_VERTICAL_HORIZONTAL_SECOND.type -> 3
                    else -> 4
                }
            }
        }

        // The shared pool and cache settings are applied before the layout manager and adapter are
        // attached.
        setupRecyclerViewPool(albumContentGV)
        albumContentGV.layoutManager = gridLayoutManager
        albumContentGV.adapter = albumAdapter
        // Tells the RecyclerView that adapter changes do not change its own size.
        albumContentGV.setHasFixedSize(true)
    }

    override fun bindData(
        message: ChatItemModel.MessageModel, readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        messageBadge: View?
    ) {
        Log.d("AlbumHolder", "bind data called meg:$message isUpdated:$isUpdated")

        // Precondition: this holder is bound only to album content; any other content type throws
        // ClassCastException here.
        val content = message.content as AlbumContent

        // toSortedMap orders items by ascending key, and that order decides the pairing. Example:
        // keys 30, 10, 20 become 10, 20, 30; 10 and 20 share a row and 30 fills a row alone.
        albumAdapter.setItems(content.albumItems.toSortedMap(), message.rid)

        // The caption is shown only when it exists, has text and preprocessed data is present;
        // otherwise it is hidden.
        if (content.caption != null && content.caption!!.text.isNotEmpty() && message.preprocessedData != null) {

            val data = message.preprocessedData as PreprocessedTextData
            // The spannable form is preferred because it carries the clickable link spans; plain
            // text is the fallback.
            setCaption(if(data?.spannableString != null) data.spannableString!! else data.text!!)
            // Text becomes selectable only while the message is selected in the adapter.
            caption.setTextIsSelectable(adapter.isSelected(message))
            // In the platform TextView, setTextIsSelectable replaces the movement method, so the
            // link-aware method is attached again when selection is off.
            if (!caption.isTextSelectable) caption.movementMethod = CustomLinkMovementMethod()
        } else {
            noCaption()
            // A recycled holder may still be selectable from an earlier caption, so selection is
            // turned off explicitly.
            caption.setTextIsSelectable(false)
        }

        updateState(stateIcon, readDate)

        setTimeAndReactionsAndEditedLabel(time, editedLabel,reactionRV , viewCountTV)
        showReactionList(reactionRV)

        // Runs on every bind because a recycled holder may still carry colors chosen for another
        // message's bubble.
        setBubbleColor()

        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote, message.rid)
        addBadge(badgeContainer, messageBadge, true)


    }

    /**
     * Clearing the text keeps a recycled holder from showing an earlier message's caption.
     */
    private fun noCaption() {
        caption.text = ""
        caption.visibility = View.GONE
    }

        /**
         * The listeners are installed again on every call; isLongClick is local and captured by
         * both lambdas, so each new pair of listeners starts with the flag reset.
         */
        private fun setCaption(rawText: CharSequence) {
            // Set by a handled long click so that the following ACTION_UP is consumed
            var isLongClick = false
            caption.apply {
                text = rawText
                visibility = View.VISIBLE
                movementMethod = (CustomLinkMovementMethod())
                typeface = Fonts.light()

                setOnLongClickListener {

                    // min and max are needed because selectionStart is greater than selectionEnd
                    // when the selection was dragged backwards.
                    val selectedText: String? =
                        if (text.isNotEmpty() && hasSelection() && selectionStart != -1 && selectionEnd != -1) {
                            text.subSequence(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd)).toString()
                        } else null

                    // With no selection the long click is left unhandled by returning false.
                    if (selectedText.isNullOrEmpty()) false else {

                        val urlMatcher = Patterns.WEB_URL.matcher(selectedText)
                        val phoneMatcher = Patterns.PHONE.matcher(selectedText)
                        val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(selectedText)
                        // Matches @ followed by 5 to 256 letters, digits or underscores.
                        val userMatcher = Pattern.compile("@[a-zA-Z0-9_]{5,256}").matcher(selectedText)
                        // Matches # followed by one or more word characters or non-ASCII
                        // characters.
                        val tagMatcher = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)").matcher(selectedText)

                        val dialogText: String
                        val clipboardLabel: String

                        // Order matters: text that holds an email can also match the URL and
                        // username patterns, so email is tested first, and phone is tested only
                        // after username.
                        when {
                            emailMatcher.find() -> {
                                dialogText = this@AlbumHolder.context.getString(R.string.toast_email_copied)
                                clipboardLabel = "Email"
                            }
                            // A URL needs both a pattern match and UrlValidator accepting the
                            // whole selected text.
                            urlMatcher.find() && UrlValidator.isValidWebUrl(selectedText) -> {
                                dialogText = this@AlbumHolder.context.getString(R.string.toast_link_copied)
                                clipboardLabel = "Link"
                            }
                            userMatcher.find() -> {
                                dialogText = this@AlbumHolder.context.getString(R.string.toast_username_copied)
                                clipboardLabel = "Username"
                            }
                            phoneMatcher.find() -> {
                                dialogText = this@AlbumHolder.context.getString(R.string.toast_phone_copied)
                                clipboardLabel = "Phone"
                            }
                            tagMatcher.find() -> {
                                dialogText = this@AlbumHolder.context.getString(R.string.toast_hash_tag_copied)
                                clipboardLabel = "HashTag"
                            }
                            else -> {
                                // A selection that matches nothing still consumes the long click,
                                // without copying, and sets the flag so the following ACTION_UP is
                                // swallowed.
                                isLongClick = true
                                return@setOnLongClickListener true
                            }
                        }

                        // The whole selection is copied, not only the matched part; the label
                        // records which kind of text it is.
                        val clipboard = this@AlbumHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText(clipboardLabel, selectedText)
                        // Without a clipboard service the long click is reported as unhandled and
                        // nothing is shown.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(this@AlbumHolder.context, dialogText, Toast.LENGTH_SHORT).show()
                            isLongClick = true
                            true
                        } else false

                    }
                }

                // Swallowing the ACTION_UP after a handled long click stops the release from also
                // acting as a tap. ACTION_DOWN resets the flag, so a lost ACTION_UP cannot swallow
                // a later gesture.
                setOnTouchListener { view, motionEvent ->
                    when {
                        motionEvent.action == MotionEvent.ACTION_UP && isLongClick -> {
                            isLongClick = false
                            return@setOnTouchListener true
                        }
                        motionEvent.action == MotionEvent.ACTION_DOWN -> {
                            isLongClick = false
                        }
                    }
                    // All other events go to the TextView's own handling, which runs the movement
                    // method.
                    return@setOnTouchListener view.onTouchEvent(motionEvent)
                }
            }
        }

    /**
     * Highlights the bubble while the message is referenced; removeMessageSelectedAsRef undoes it
     * by recomputing the normal colors.
     */
    override fun setMessageSelectedAsRef() {
        setMessageSelectedAsRef(fl_bubble)
    }

    override fun removeMessageSelectedAsRef() {
        setBubbleColor()
    }

    /**
     * Must be called to change fl_bubble color and
     * all it's relates text color changes
     */
    private fun setBubbleColor() {

        // The bubble color is computed first because both branches below depend on how dark it is.
        val bgBubble = getMessageColor()
        setBubble(fl_bubble, bgBubble)

        val primaryColor = ActorStyle.getPrimaryColor(context)
        val d_grey = ActorStyle.getDarkGreyColor(context)
        val l_grey = ContextCompat.getColor(context, R.color.light_grey_dash)

        // Dark bubble: d_grey for the metadata and a grey caption. Light bubble: l_grey for the
        // metadata, a black caption and links in the primary color.
        if (ActorStyle.isColorDark(bgBubble)) {

            time.setTextColor(d_grey)
            editedLabel.setTextColor(d_grey)
            viewCountTV.setTextColor(d_grey)
            // The view-count icon is tinted the same color as its text.
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(d_grey))


            quote.setSenderTextColor(Color.WHITE)
            quote.setBodyTextColor(d_grey)

            caption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash))
            caption.highlightColor = ContextCompat.getColor(context, R.color.transparent_black)
            caption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue))

        } else {

            time.setTextColor(l_grey)
            editedLabel.setTextColor(l_grey)
            viewCountTV.setTextColor(l_grey)
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(l_grey))



            quote.setSenderTextColor(primaryColor)
            quote.setBodyTextColor(l_grey)

            caption.setTextColor(Color.BLACK)
            caption.highlightColor = ContextCompat.getColor(context, R.color.selector_selected)
            caption.setLinkTextColor(primaryColor)
        }
    }

    /**
     * A tap on the message is handed to the messages fragment with false as the second argument.
     */
    override fun onClick(currentMessage: ChatItemModel.MessageModel) {
        adapter.messagesFragment.onClick(currentMessage, false)
    }

    /**
     * Holds the album's items, keyed by the id each tile shows, together with the message rid that
     * every tile needs.
     */
    class AlbumItemRecyclerViewAdapter(val context: Context, val peer: Peer) : RecyclerView.Adapter<AlbumItemRecyclerViewAdapter.AlbumItemViewHolder>() {

        /**
         * Starts empty, so getItemCount returns 0 until setItems is called.
         */
        private var items: Map<Long, DocumentContent> = mutableMapOf()
        private var rid: Long = 0
        fun setItems(items: Map<Long, DocumentContent>, rid: Long) {
            // Only update if items actually changed
            if (this.rid != rid || areMapsDifferent(this.items, items)) {
                this.rid = rid
                this.items = items
                // Redraws every tile, since the types of all pairs may change.
                notifyDataSetChanged()
            }
        }

        /**
         * Maps with the same size count as equal only when each key of map1 maps to an equal value
         * in map2; a key missing from map2 yields null and counts as a difference.
         */
        private fun <K, V> areMapsDifferent(map1: Map<K, V>, map2: Map<K, V>): Boolean {
            if (map1.size != map2.size) return true
            return map1.any { (key, value) -> map2[key] != value }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AlbumItemViewHolder {

            val binding = MediaItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            // Inflating with the parent gives the root layout params from that parent, which are
            // GridLayoutManager params when it is this grid.
            val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams

            val mediaContainerLayoutParams  = binding.mediaContainerCL.layoutParams as ConstraintLayout.LayoutParams

            if (layoutParams is GridLayoutManager.LayoutParams) {
                // "H, w:h" sets height from width as width × h ÷ w. Example: 16:9 on a 320px-wide
                // cell gives 180px; 9:10 on a 360px cell gives 400px.
                when (viewType) {
                    AlbumViewType.FULL_VERTICAL.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 9:10"
                    }
                    AlbumViewType.FULL_HORIZONTAL.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 16:9"
                    }
                    AlbumViewType.HALF_BOTH_VERTICAL.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 9:16"
                    }
                    AlbumViewType.HALF_BOTH_HORIZONTAL.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 16:9"
                    }
                    AlbumViewType.HALF_HORIZONTAL_VERTICAL_FIRST.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 16:9"
                    }
                    AlbumViewType.HALF_HORIZONTAL_VERTICAL_SECOND.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 9:16"
                    }
                    AlbumViewType.HALF_VERTICAL_HORIZONTAL_FIRST.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 9:16"
                    }
                    AlbumViewType.HALF_VERTICAL_HORIZONTAL_SECOND.type -> {
                        mediaContainerLayoutParams.dimensionRatio = "H, 16:9"
                    }
                }

            }

            return AlbumItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {

            // values and keys iterate in the same order, so index i here is the same item that
            // onBindViewHolder binds at position i.
            val itemsList = items.values.toList()

            val currentItem = itemsList[position]

            // An item counts as vertical only when it is taller than it is wide; a square counts
            // as horizontal. With width 0, float division gives Infinity (vertical) or NaN when
            // height is also 0 (horizontal).
            val currentItemIsVertical = isVertical(currentItem.fastThumb.h, currentItem.fastThumb.w)

            // Even positions start a pair and look ahead; odd positions look back. Example with 3
            // items: 0 and 1 form a pair, and 2 has no next item, so it becomes FULL_*.
            if (position % 2 == 0) {

                val nextItem = if (position + 1 < itemCount) {
                    itemsList[position + 1]
                } else {
                    null
                }

                if (nextItem == null) {
                    return if (currentItemIsVertical) AlbumViewType.FULL_VERTICAL.type else AlbumViewType.FULL_HORIZONTAL.type
                } else {
                    val nextItemIsVertical = isVertical(nextItem.fastThumb.h, nextItem.fastThumb.w)
                    return when {
                        currentItemIsVertical && nextItemIsVertical -> AlbumViewType.HALF_BOTH_VERTICAL.type
                        !currentItemIsVertical && !nextItemIsVertical -> AlbumViewType.HALF_BOTH_HORIZONTAL.type
                        currentItemIsVertical && !nextItemIsVertical -> AlbumViewType.HALF_VERTICAL_HORIZONTAL_FIRST.type
                        else -> AlbumViewType.HALF_HORIZONTAL_VERTICAL_FIRST.type
                    }
                }

            } else {

                val previousItem = itemsList[position - 1]
                val previousItemIsVertical = isVertical(previousItem.fastThumb.h, previousItem.fastThumb.w)
                return when {
                    previousItemIsVertical && currentItemIsVertical -> AlbumViewType.HALF_BOTH_VERTICAL.type
                    !previousItemIsVertical && !currentItemIsVertical -> AlbumViewType.HALF_BOTH_HORIZONTAL.type
                    previousItemIsVertical && !currentItemIsVertical -> AlbumViewType.HALF_VERTICAL_HORIZONTAL_SECOND.type
                    else -> AlbumViewType.HALF_HORIZONTAL_VERTICAL_SECOND.type
                }
            }
        }


        override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
            // The map key is passed as the file id of the tile.
            holder.bind(peer, rid, items.keys.toLongArray()[position])
        }

        private fun isVertical(height: Int, width: Int): Boolean {
            return (height.toFloat() / width) > 1f
        }

        /**
         * Inner, so the click callback can use the adapter's context.
         */
        inner class AlbumItemViewHolder(private val itemBinding: MediaItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(peer: Peer, rid: Long, fileId: Long) {
                // Tapping a tile opens the media by the file id of its remote source. A source
                // that is not a FileRemoteSource throws ClassCastException, which is caught and
                // printed.
                itemBinding.mediaFragmentPicFV.setPhoto(peer, rid, fileId) { fileSource ->
                    try {
                        Intents.openMedia(context, peer, rid, (fileSource.source as FileRemoteSource).fileReference.fileId, false, false, true, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }


        /**
         * type is the RecyclerView view type; it picks both the span size and the aspect ratio.
         */
        enum class AlbumViewType(val type: Int) {
            FULL_VERTICAL(0),
            FULL_HORIZONTAL(1),
            HALF_BOTH_VERTICAL(2),
            HALF_BOTH_HORIZONTAL(3),
            HALF_HORIZONTAL_VERTICAL_FIRST(4),
            HALF_HORIZONTAL_VERTICAL_SECOND(5),
            HALF_VERTICAL_HORIZONTAL_FIRST(6),
            HALF_VERTICAL_HORIZONTAL_SECOND(7),
        }
    }

    /**
     * Inner, so touches that miss a link can be forwarded to this holder's mainContainer.
     */
    inner class CustomLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(
            textView: TextView,
            spannable: Spannable,
            event: MotionEvent
        ): Boolean {

            // The base class runs first, so link spans still get their normal click handling.
            super.onTouchEvent(textView, spannable, event)

            // Before layout there is no Layout, so the link check is skipped and the event is
            // forwarded.
            textView.layout?.let { layout ->

                val off = layout.getOffsetForHorizontal(
                    layout.getLineForVertical(event.y.toInt()),
                    event.x
                )

                // Finds the clickable spans at the character under the touch point.
                val link = spannable.getSpans(off, off, ClickableSpan::class.java)

                if (link.isNotEmpty() &&
                    (event.action == MotionEvent.ACTION_DOWN ||
                            event.action == MotionEvent.ACTION_UP)
                ) {
                    return true
                }

            }

            // Taps on plain caption text reach the message container, so they act like taps on the
            // message. The event is then always reported as consumed.
            mainContainer.onTouchEvent(event)

            return true
        }
    }


}
