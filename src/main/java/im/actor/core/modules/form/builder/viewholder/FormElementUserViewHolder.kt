/*
 * Shows a form field whose value is a list of chosen users, as a bracketed string such as "[12,
 * 7]". Each bind parses that string into ids in selectedUser and shows the users in a wrapping
 * list. If any user is not yet in the local store, it shows a spinner and asks the updates module
 * to load those peers, then passes the element's value back to the reload listener. itemView.tag
 * marks which element started that load, so a late reply for a holder that now shows another
 * element is ignored. Picking and removing users both go through listeners rather than changing
 * the view directly.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.view.adapter.FormDetailsUserAdapter
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

class FormElementUserViewHolder(
    view: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(view, validateListener) {


    private var formElement: BaseFormElement<*>? = null
    private val title: TextView = view.findViewById(R.id.formElementTitle)
    private val usersContainer: RecyclerView = view.findViewById(R.id.formElementValue)
    private val hint: TextView = view.findViewById(R.id.formElementHint)
    private val formElementErrorTV: AppCompatTextView = view.findViewById(R.id.formElementErrorTV)
    private val limitationHint: TextView = view.findViewById(R.id.formElementLimitationHint)
    private val addBtn: ImageView = view.findViewById(R.id.formElementAdd)
    private val progress: ProgressBar = view.findViewById(R.id.formElementProgress)
    /**
     * Ids parsed from the bound element's value; reset on every bind because the holder is reused,
     * and read by removeUser to build the new list.
     */
    private var selectedUser = emptyList<Int>()

    
    init {
        title.typeface = Fonts.bold()
        formElementErrorTV.typeface = Fonts.bold()
        // A flex layout lets the user items wrap onto several lines instead of one scrolling row.
        usersContainer.layoutManager = FlexboxLayoutManager(itemView.context)

    }

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context, isEnable)

        this.formElement = formElement

        title.text = formElement.title
        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
            hint.makeTextViewShowMoreBottomSheet(2)
        }

        formElementErrorTV.text = formElement.errorMsg
        formElementErrorTV.visibility =
            if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE

        // Throws ClassCastException if this holder is bound to any other element type.
        val formElmUser = formElement as FormElementUser
        if (formElmUser.maxUserCount != null) {
            limitationHint.text = context.getString(
                R.string.form_elm_max_count,
                LayoutUtil.formatNumber(formElmUser.maxUserCount!!)
            )
            limitationHint.visible()
        } else {
            limitationHint.gone()
        }

        // A blank value means no users are selected, so the stale ids from an earlier bind are
        // cleared.
        if (formElmUser.value.isBlank()) {
            usersContainer.gone()
            progress.gone()
            selectedUser = emptyList<Int>()
        } else {
            selectedUser = getSelectedUserId()
            bindUsers(isEnable)
        }

        title.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        title.setOnClickListener { openChooseUser(formElement) }
        addBtn.setOnClickListener { openChooseUser(formElement) }
    }

    private fun bindUsers(isEditMode: Boolean) {
        // Ids with no entry in the local user store; only these are requested from the server.
        val nullUsers =
            selectedUser.filter { ActorSDKMessenger.users().getOrNull(it.toLong()) == null }
        if (nullUsers.isNotEmpty()) {
            usersContainer.gone()
            progress.visible()
            // Records which element started the load; unbind clears it, so the callback can tell
            // whether the holder still shows that element.
            itemView.tag = formElement!!.tag
            ActorSDKMessenger.messenger().moduleContext.updatesModule
                .loadRequiredPeers(nullUsers.map { it.toLong() }.toTypedArray())
                .then {
                    formElement?.let {
                        if (it.tag == itemView.tag) {
                            // The value is unchanged; handing it back lets the listener refresh
                            // the row now that the users can be found locally.
                            mReloadListener?.updateValue(it.tag, it.value)
                        }
                    }
                    itemView.tag = null
                }
        } else {
            progress.gone()
            val users = selectedUser.map {
                // get is used here because the check above found every id present.
                ActorSDKMessenger.users().get(it.toLong())
            }
            val adapter = FormDetailsUserAdapter(users, isEditMode) {
                removeUser(it.id)
            }
            (usersContainer).adapter = adapter
            usersContainer.visible()
        }
    }

    private fun removeUser(userId: Int) {
        // Drops every copy of the id. For example, removing 5 from [3, 5] gives [3], which
        // List.toString writes as "[3]", the format getSelectedUserId parses; an empty list is
        // stored as "", which bind treats as no selection.
        val newList = selectedUser.filterNot { it == userId }
        mReloadListener?.updateValue(
            formElement!!.tag,
            if (newList.isEmpty()) "" else newList.toString()
        )
    }

    private fun openChooseUser(formElement: BaseFormElement<*>) {
        pickListener?.pick(
            PickType.USER,
            formElement.tag,
            Bundle().apply {
                (formElement as FormElementUser).maxUserCount?.let {
                    // The limit is sent only when the element has one.
                    putInt("MAX_USER_COUNT", it)
                }
                if (formElement.value.isNotBlank()) {
                    putString("SELECTED_USERS_ID", formElement.value)
                }
            }
        )
    }

    private fun getSelectedUserId(): List<Int> {
        // Example: "[12, 7]" becomes "12" and " 7", then trimmed to 12 and 7. A non-numeric part
        // throws NumberFormatException; bind only calls this for a non-blank value.
        return formElement!!.value.removeSurrounding("[", "]")
            .split(",").map { it.trim().toInt() }
    }

    override fun unbind() {
        super.unbind()
        // Clearing the marker makes any load still pending skip its update.
        itemView.tag = null
    }

}
