/*
 * Renders a chat message that carries a forwarded form. It shows the form name, the original
 * sender and a text summary of chosen field values. bindData merges the form schema with its data
 * into elements and builds `summary` line by line, and updateDesc displays it. User-selection
 * fields whose users are not cached locally add their line later, from a load callback.
 * `itemView.tag` holds the bound message's rid, so a late callback writes only while the holder
 * still shows that message, and unbind clears it. Bubble and text colours follow whether the
 * bubble colour is dark.
 */
package im.actor.core.modules.chats.view.adapter.holder

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.MessagesAdapter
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
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView
import im.actor.sdk.view.emoji.smiles.Smiles

class ForwardedFormHolder(adapter: MessagesAdapter?, itemView: View, peer: Peer?) : MessageHolder(adapter, itemView, false) {

    private val stateIcon: AppCompatImageView = itemView.findViewById(R.id.stateIcon)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val viewCountTV: TextView = itemView.findViewById(R.id.viewCountTV)
    private val reactionRV: RecyclerView = itemView.findViewById(R.id.reactionRV)
    private val messageBubble: ViewGroup = itemView.findViewById(R.id.fl_bubble)
    private val quote: QuoteView = itemView.findViewById(R.id.quote)
    private val forwardLine: AppCompatImageView = itemView.findViewById(R.id.forwardLine)
    private val forwardTv: TextView = itemView.findViewById(R.id.forwardTv)

    private val avatar: AvatarView
    private val name: TextView
    private val owner: TextView
    private val date: TextView
    private val desc: TextView
    private val descContainer: View
    private val senderInfoLL: View
    private val badgeContainer: FlexboxLayout

    /**
     * Both are replaced on each bind. `summary` keeps the display lines in the order they are
     * added.
     */
    private var fields: List<BaseFormElement<*>> = ArrayList()
    private var summary: ArrayList<String> = ArrayList()

    init {
        // Taps and long presses on the bubble go through the base holder's common click handling.
        messageBubble.setOnClickListener { commonClick(messageBubble) }
        messageBubble.setOnLongClickListener { commonLongClick(messageBubble) }

        avatar = itemView.findViewById(R.id.avatar)
        avatar.init(Screen.dp(40f), 18f)
        name = itemView.findViewById(R.id.formEntryFormName)
        owner = itemView.findViewById(R.id.owner)
        owner.setTextColor(ActorStyle.getPrimaryColor(context))
        date = itemView.findViewById(R.id.date)
        date.typeface = Fonts.light()
        desc = itemView.findViewById(R.id.description)
        desc.setTextColor(ActorStyle.getTextSecondaryColor(context))
        descContainer = itemView.findViewById(R.id.descContainer)
        senderInfoLL = itemView.findViewById(R.id.formEntrySenderInfoLL)
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL)

        // This runs only after every view field above is assigned.
        onConfigureViewHolder()
    }

    override fun bindData(message: ChatItemModel.MessageModel, readDate: Long, receiveDate: Long, isUpdated: Boolean, messageBadge: View?) {
        // The cast throws a ClassCastException if the holder is bound to any other content type.
        val content = message.content as ForwardedFormContent
        updateState(stateIcon, readDate)
        setTimeAndReactionsAndEditedLabel(time, null, reactionRV, viewCountTV)
        showReactionList(reactionRV)
        setBubbleThemeColor()
        // The schema and the submitted data are merged into one JSON first, so each extracted
        // element carries its title, type and filled-in value together.
        fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(content.schema, content.formData))

        name.text = Smiles.replaceSmile(context.getString(R.string.form_forwarded_form_from, content.formName), name.paint.fontMetricsInt)

        if (content.senderId != null) {
            // A failed lookup is treated the same as an unknown user, which leads to the load path
            // below.
            val sender: UserVM? = try {
                users()[content.senderId!!]
            } catch (ignored: Exception) {
                null
            }
            if (sender != null) {
                senderInfoLL.visibility = View.VISIBLE
                owner.text = sender.completeName.get()
                avatar.bind(sender)
                avatar.setOnClickListener { ActorSDKLauncher.startProfileActivity(context, content.senderId!!) }
                if (content.date != null) {
                    date.text = messenger().formatter.formatDateFull(content.date!!)
                } else {
                    date.text = ""
                }
            } else {
                // The sender is not known locally, so the row is hidden and the peer is requested.
                // When the load resolves, the item at the current adapterPosition is rebound, and
                // this branch can then find the user.
                senderInfoLL.visibility = View.GONE
                messenger().moduleContext.updatesModule.loadRequiredPeers(arrayOf(content.senderId!!.toLong())).then { adapter.notifyItemChanged(adapterPosition) }
            }
        } else {
            senderInfoLL.visibility = View.GONE
        }

        // A fresh list per bind keeps lines from the previously bound message out of this one.
        this.summary = ArrayList()
        for (e in fields) {
            if (!e.inSummary()) continue
            // Fields marked for admins are left out unless they are also readable by non-admins.
            if (e.forAdmin() && !e.readOnlyForNonAdmins()) continue

            val title = e.title
            val value: String = e.value
            // An empty or whitespace-only value still gets a line, shown as "Title: -".
            if (value.isBlank()) {
                summary.add("$title: -")
                continue
            }
            when (e.type) {
                // number field
                3 -> {
                    val formElementTextNumber = e as FormElementTextNumber
                    if (formElementTextNumber.isPrice) {
                        // Price values are run through the separator formatting before the general
                        // number formatting.
                        summary.add("$title: ${LayoutUtil.formatNumber(Formatter.getSeparatedString(value, false))}")
                    } else {
                        summary.add("$title: ${LayoutUtil.formatNumber(value)}")
                    }
                }
                // date picker
                7 -> {
                    val formElementPickerDate = e as FormElementPickerDate
                    summary.add("$title: ${formElementPickerDate.representation}")
                }
                // time picker
                8 -> {
                    val formElementPickerTime = e as FormElementPickerTime
                    summary.add("$title: ${formElementPickerTime.representation}")
                }
                // user selection, value is a list of user ids
                18 -> {
                    // A value such as "[12, 34]" has its brackets stripped, is split on commas and
                    // trimmed, and becomes [12, 34].
                    val userIds = value.removeSurrounding("[", "]").split(",").map { it.trim().toLong() }
                    // These are the ids with no locally available user. Only these need loading.
                    val longArray = userIds.filter { users().getOrNull(it) == null } //check if users is avail locally
                    // When every user is already known, the names are joined in id order and the
                    // line is added at once.
                    if (longArray.isEmpty()) {
                        summary.add("$title: ${userIds.joinToString(", ") { users()[it].completeName.get() }}")
                    } else {
                        // The rid tag lets the callback check that the holder was not rebound to
                        // another message before the load finished. The deferred line is appended
                        // after the lines added synchronously. For example, with fields A (users
                        // not cached) and B, B shows first and A is added below it later.
                        itemView.tag = message.rid
                        messenger().moduleContext.updatesModule.loadRequiredPeers(longArray.toTypedArray()).then {
                            if (itemView.tag == message.rid) {
                                summary.add("$title: ${userIds.joinToString(", ") { users()[it].completeName.get() }}")
                                // The description is rebuilt so the late line becomes visible
                                // without a full rebind.
                                updateDesc()
                            }
                        }
                    }
                }
                else -> {
                    summary.add("$title: $value")
                }
            }
        }
        // Renders whatever was collected synchronously. An empty summary hides the whole
        // description block.
        updateDesc()
        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote, message.rid)
        // The badge view passed in by the adapter is attached to this holder's flexbox container.
        addBadge(badgeContainer, messageBadge, true)
    }

    /**
     * Shows the joined summary, one entry per line, only when at least one line exists.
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
     * Opens RouterActivity with a fragment id and the serialized message content as its first
     * parameter, so the form can be shown from the content alone.
     */
    override fun onClick(currentMessage: ChatItemModel.MessageModel) {
        val intent = Intent(context, RouterActivity::class.java)
        intent.putExtra("FRAGMENT_ID", 117)
        intent.putExtra("PARAM_1", AbsContent.serialize(currentMessage.content))
        context.startActivity(intent)
    }

    override fun setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble)
    }

    override fun removeMessageSelectedAsRef() {
        // Clearing the reference highlight is done by reapplying the normal bubble theme colours.
        setBubbleThemeColor()
    }

    override fun unbind() {
        super.unbind()
        // With the tag cleared, a pending user-load callback no longer matches the rid and drops
        // its result.
        itemView.tag = null
    }

    /**
     * This is called on every bind and whenever the reference highlight is removed, so the colours
     * always match the current message colour.
     */
    private fun setBubbleThemeColor() {
        val bubbleColor = getMessageColor()
        setBubbleInNoCaption(messageBubble, bubbleColor)

        val defPrimaryColor = ActorStyle.getPrimaryColor(context)
        val lightGreyColor70Alpha = ContextCompat.getColor(context, R.color.white_70_alpha)
        val darkGreyColor = ActorStyle.getDarkGreyColor(context)

        // On a dark bubble, the time, view count and quote body use 70% white and the quote sender
        // uses white. On a light bubble they use dark grey, with the sender in the primary colour.
        if (ActorStyle.isColorDark(bubbleColor)) {
            time.setTextColor(lightGreyColor70Alpha)
            viewCountTV.setTextColor(lightGreyColor70Alpha)
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(lightGreyColor70Alpha))
            quote.setSenderTextColor(Color.WHITE)
            quote.setBodyTextColor(lightGreyColor70Alpha)
        } else {
            time.setTextColor(darkGreyColor)
            viewCountTV.setTextColor(darkGreyColor)
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(darkGreyColor))
            quote.setSenderTextColor(defPrimaryColor)
            quote.setBodyTextColor(darkGreyColor)
        }
    }
}
