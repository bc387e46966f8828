/*
 * Renders a chat message that carries a forwarded form: a header with the form name, an optional
 * sender block, and a text summary of selected field values. bindData merges the form's schema
 * with its data, builds the form elements, and turns each summary field into a "title: value" line
 * in the summary list, which updateDesc then writes to the description view. User-list fields
 * whose users are not cached start a peer load; when it completes, the line is appended and the
 * description is refreshed. itemView.tag holds the bound message's rid so that callbacks started
 * by an earlier binding are dropped. Clicking the bubble opens RouterActivity with the serialized
 * content.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.util.Formatter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView
import im.actor.sdk.view.emoji.smiles.Smiles

/**
 * Looks up its child views once at construction; every later bind reuses these references.
 */
class ForwardedFormHolder(adapter: MessagesAdapter?, itemView: View, peer: Peer?) :
    MessageHolder(adapter, itemView, false) {
    private val desc: TextView =
        itemView.findViewById<View>(R.id.description) as TextView
    private val stateIcon: AppCompatImageView =
        itemView.findViewById(R.id.stateIcon) as AppCompatImageView

    private val owner: TextView =
        itemView.findViewById(R.id.owner) as TextView
    private val quote: QuoteView =
        itemView.findViewById(R.id.quote) as QuoteView
    private val forwardLine: AppCompatImageView =
        itemView.findViewById(R.id.forwardLine) as AppCompatImageView
    private val forwardTv: TextView =
        itemView.findViewById(R.id.forwardTv) as TextView
    private val avatar: AvatarView =
        itemView.findViewById(R.id.avatar) as AvatarView
    private val name: TextView =
        itemView.findViewById(R.id.formEntryFormName) as TextView
    private val date: TextView =
        itemView.findViewById(R.id.date) as TextView
    private val descContainer: View =
        itemView.findViewById<View>(R.id.descContainer) as View
    private val senderInfoLL: View =
        itemView.findViewById<View>(R.id.formEntrySenderInfoLL) as View
    private val badgeContainer: FlexboxLayout =
        itemView.findViewById(R.id.badgeContainerFBL) as FlexboxLayout

    // Bubbles
    private val messageBubble =
        itemView.findViewById(R.id.fl_bubble) as ViewGroup
    private val time: TextView = itemView.findViewById(R.id.time) as TextView

    /**
     * Replaced on every bind with the elements built from the merged schema and data.
     */
    private var fields: List<BaseFormElement<*>> = ArrayList()
    /**
     * Rebuilt on every bind, but peer-load callbacks may append to it later, so lines can end up
     * in a different order from the fields.
     */
    private var summary = ArrayList<String>()
    /**
     * Counts the user-list loads still pending for the current binding; the tag is cleared when it
     * drops back to zero.
     */
    private var pendingPeerLoads = 0

    /**
     * Click and long-click on the bubble are wired once per holder and go through the base class's
     * common handlers.
     */
    init {
        time.setTextColor(ActorStyle.getGreyColor(time.context))
        messageBubble.setOnClickListener { commonClick(messageBubble) }
        messageBubble.setOnLongClickListener { commonLongClick(messageBubble) }

        avatar.init(Screen.dp(40f), 18f)
        owner.setTextColor(ActorStyle.getAccentColor(context))
        date.typeface = Fonts.light()
        desc.setTextColor(ActorStyle.getTextSecondaryColor(context))

        onConfigureViewHolder()
    }

    override fun bindData(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        // The cast throws ClassCastException if this holder is ever bound to any other content
        // type.
        val content = message.content as ForwardedFormContent
        updateState(stateIcon, readDate)
        setTimeAndReactionsAndEditedLabel(time, null)
        setBubbleThemeColor()

        // extract fields from schema merged with the form data
        fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(content.schema, content.formData))

        // set forwarded from + form name in the header
        name.text = Smiles.replaceSmile(context.getString(R.string.form_forwarded_form_from, content.formName), name.paint.fontMetricsInt)

        // set the sender info good or bad way
        if (content.senderId != null) {
            // bind user if it is available locally
            val user: UserVM? = try {
                // The lookup is wrapped so that a sender who cannot be resolved locally yields
                // null instead of an exception.
                ActorSDKMessenger.users()[content.senderId!!.toLong()]
            } catch (e: Exception) {
                null
            }
            if (user != null) {
                // good way (there is user)
                senderInfoLL.visibility = View.VISIBLE
                owner.text = user.completeName.get()
                avatar.bind(user)
                avatar.setOnClickListener { ActorSDKLauncher.startProfileActivity(context, content.senderId!!) }
                if (content.date != null) {
                    date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(content.date!!)
                } else {
                    date.text = ""
                }
            } else {
                // bad way
                // load peers from server
                senderInfoLL.visibility = View.GONE
                // When the sender is not local, the peer is loaded and the adapter rebinds this
                // position, so the next bind can take the user branch above.
                ActorSDKMessenger.messenger().moduleContext.updatesModule
                    .loadRequiredPeers(listOf(content.senderId!!.toLong()).toTypedArray())
                    .then { adapter.notifyItemChanged(adapterPosition) }
            }
        } else {
            // no sender info
            senderInfoLL.visibility = View.GONE
        }

        // set summary to desc
        summary = ArrayList<String>()
        // Reset here because a recycled holder may still carry a count from its previous message.
        pendingPeerLoads = 0
        fields.forEach {
            // Only fields flagged for the summary and not restricted to admins produce a line.
            if (it.inSummary() && !it.forAdmin()) {
                val title = it.title
                val value = it.value
                // Blank values still produce a line, for example "Amount: -", so the field stays
                // visible.
                if (value.isBlank()) {
                    summary.add(title + ": -")
                } else {
                    when (it.type) {
                        // number field
                        3 -> {
                            // Prices get digit separators from Formatter before the general number
                            // formatting runs; other numbers are formatted directly.
                            if ((it as FormElementTextNumber).isPrice) {
                                // price: format with separators
                                summary.add(title + ": " + LayoutUtil.formatNumber(Formatter.getSeparatedString(value, false)))
                            } else {
                                summary.add(title + ": " + LayoutUtil.formatNumber(value))
                            }
                        }
                        // date picker
                        7 -> { summary.add(title + ": " + (it as FormElementPickerDate).representation) }
                        // time picker
                        8 -> { summary.add(title + ": " + (it as FormElementPickerTime).representation) }
                        // user list, stored as "[id, id, ...]"
                        18 -> {
                            // For example, "[12, 34]" becomes "12, 34", then ["12", " 34"], then
                            // [12, 34]. "[]" splits into a single empty string that the filter
                            // drops, giving an empty list. An entry that is not numeric makes
                            // toLong throw.
                            val uIds = value.removeSurrounding("[", "]").split(",").filter { s -> s.isNotBlank() }.map { it.trim().toLong() }
                            val uNotFound = uIds.filter { u -> ActorSDKMessenger.users().getOrNull(u) == null }
                            // An empty user list also takes this branch, which produces "title: "
                            // with no names.
                            if (uNotFound.isEmpty()) {
                                // all users' data is locally available
                                summary.add(title + ": " + uIds.joinToString(", ") { i -> ActorSDKMessenger.users().get(i).completeName.get() })
                            } else {
                                // not all found, sync locally
                                itemView.tag = message.rid // marks the bound message so stale callbacks are dropped
                                // Every unresolved user-list field in the same bind shares the one
                                // rid tag, so the counter decides when that tag can be cleared.
                                pendingPeerLoads++
                                ActorSDKMessenger.messenger().moduleContext.updatesModule
                                    .loadRequiredPeers(uNotFound.toTypedArray())
                                    .then {
                                        // then load all users' data
                                        if (itemView.tag == message.rid) {
                                            // The names are read only after the load completes, so
                                            // this line comes after all the lines added
                                            // synchronously.
                                            summary.add(title + ": " + uIds.joinToString(", ") { i -> ActorSDKMessenger.users().get(i).completeName.get() })
                                            // Refreshes the view directly instead of rebinding, so
                                            // the lines already built are kept.
                                            updateDesc()
                                            // reset tag
                                            if (--pendingPeerLoads == 0) itemView.tag = null
                                        }
                                    }
                            }
                        }
                        else -> { summary.add(title + ": " + value) }
                    }
                }
            }
        }
        // Shows the synchronously built lines now; lines from pending peer loads appear when their
        // callbacks run.
        updateDesc()
        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote)
        addBadge(badgeContainer, messageBadge, true)
    }

    /**
     * Hides the whole description container when no field qualified, instead of showing an empty
     * box.
     */
    private fun updateDesc() {
        if (summary.size > 0) {
            desc.text = summary.joinToString("\n")
            descContainer.visibility = View.VISIBLE
        } else {
            descContainer.visibility = View.GONE
        }
    }

    /**
     * Passes the whole message content, serialized, to RouterActivity along with the fixed
     * fragment id, rather than passing individual fields.
     */
    override fun onClick(currentMessage: Message) {
        val intent = Intent(context, RouterActivity::class.java)
        intent.putExtra("FRAGMENT_ID", 117)
        intent.putExtra("PARAM_1", AbsContent.serialize(currentMessage.content))
        context.startActivity(intent)
    }

    /**
     * Clearing the tag makes any pending user-list callbacks from this binding fail their rid
     * check, so they never write into a recycled view.
     */
    override fun unbind() {
        super.unbind()
        itemView.tag = null
    }

    /**
     * Highlights the bubble as a reply reference; removeMessageSelectedAsRef undoes this by
     * reapplying the normal theme.
     */
    fun setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble)
    }

    fun removeMessageSelectedAsRef() {
        setBubbleThemeColor()
    }

    /**
     * Picks text colors from the bubble's brightness: a dark bubble gets white and translucent
     * white, and a light one gets the primary color and dark grey. This overrides the grey time
     * color set in init on every bind.
     */
    private fun setBubbleThemeColor() {
        val backColor = getMessageColor()
        setBubbleInNoCaption(messageBubble, backColor)
        val primary = ContextCompat.getColor(context, R.color.material_primary)
        val lightWhite = ContextCompat.getColor(context, R.color.white_70_alpha)
        val darkGrey = ContextCompat.getColor(context, R.color.dark_grey_dash)
        if (ActorStyle.isColorDark(backColor)) {
            // Dark Theme colors
            time.setTextColor(lightWhite)
            quote.setSenderTextColor(Color.WHITE)
            quote.setBodyTextColor(lightWhite)
        } else {
            // Light Theme colors
            time.setTextColor(darkGrey)
            quote.setSenderTextColor(primary)
            quote.setBodyTextColor(darkGrey)
        }
    }
}
