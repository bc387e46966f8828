/*
 * A row view that inflates EntityStreamActBinding into itself once at construction, keeps
 * references to its avatar, who, when and what views, and fills them each time bind is called with
 * a StreamActVM. Binding looks the who id up in the messenger's user store to show a name and
 * avatar, formats the when timestamp as a full date, and picks the what text depending on whether
 * before is set. Because bind sets or hides every view on each call, the same instance can be
 * rebound to different entries.
 */
package im.actor.sdk.controllers.activity.specials.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.controllers.activity.specials.util.Formatter
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import im.actor.sdk.databinding.EntityStreamActBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

/**
 * JvmOverloads emits the one-, two- and three-argument constructors, so the view can be built from
 * code with only a Context, as the adapter does, or inflated from XML.
 */
class StreamAct @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var what: TextView
    private lateinit var who: TextView
    private lateinit var `when`: TextView
    private lateinit var avatar: AvatarView

    init {
        // attachToRoot is true, so the inflated children become children of this LinearLayout
        // rather than a separate root.
        val binding = EntityStreamActBinding.inflate(LayoutInflater.from(context), this, true)
        // Full width and content height make each row span the list's width.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        avatar = binding.avatar.apply {
            // Sizes the avatar to 40dp, converted to pixels for the current screen density.
            init(Screen.dp(40f), 18f)
        }
        who = binding.who.apply {
            setTextColor(ActorStyle.getPrimaryColor(context))
        }
        `when` = binding.`when`.apply {
            typeface = Fonts.light()
        }
        what = binding.what
    }

    fun bind(peer: Peer, model: StreamActVM) {
        // A who of 0 means no user, so the name and avatar are hidden instead of looked up.
        if(model.who != 0) {
            val user = ActorSDKMessenger.users().get(model.who.toLong()) as UserVM
            who.text = user.completeName.get()
            visible(who)
            avatar.bind(user)
            // The listener is replaced on every bind, so a reused row opens the profile of the
            // user it currently shows.
            avatar.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(context, model.who)
            }
            visible(avatar)
        } else {
            gone(who)
            gone(avatar)
        }

        `when`.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.`when`)

        // When before holds content, the what line is shown empty; otherwise it shows model.what.
        if(!StringUtil.isNullOrEmpty(model.before)) {
            try {
                val beforeObj = Formatter.getContent(model.before!!)
                val before = if(beforeObj?.dataType == "task") beforeObj as TaskContent else beforeObj as TransactionContent

                val afterObj = Formatter.getContent(model.after!!)
                val after = if(afterObj?.dataType == "task") afterObj as TaskContent else afterObj as TransactionContent
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }

            what.text = ""
        } else {
            what.text = model.what
        }
    }
}
