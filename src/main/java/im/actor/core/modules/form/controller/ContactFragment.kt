/*
 * Lets the user pick contacts for a form field, showing each picked user as a chip inside the
 * search box and limiting the count to maxUserCount when it is set. The chips are a string with
 * one '!' per selected user, each covered by a UserSpan. Typing filters the list. Deleting a
 * chip's character empties its span, and the text watcher unselects that user. selectedUsers is
 * applied as the starting selection once the view exists.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import im.actor.core.entity.Contact
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.view.UserSpan
import im.actor.sdk.controllers.contacts.BaseContactFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class ContactFragment : BaseContactFragment(true, false, false, true) {

    private var searchField: TextInputEditText? = null

    /**
     * Null means no limit on how many users may be selected.
     */
    var maxUserCount:Int?=null
    /**
     * Preselected user ids; must be set before onViewCreated, which selects them.
     */
    var selectedUsers:List<Int> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return onCreateContactsView(R.layout.fragment_form_select_user_list, inflater, container, savedInstanceState)
    }

    override fun onItemClicked(user: Contact?) {
        if (isSelected(user!!.uid)) {
            unselect(user.uid)
        } else {
            // With maxUserCount 3 and 3 already selected, the tap is refused with a toast and the
            // chips are not rebuilt.
            if(maxUserCount!=null){
                val maxSize =maxUserCount!!
                val selectedCount =getSelectedCount()
                if(selectedCount>=maxSize){
                    toast(getString(R.string.form_error_user_limit_size_is_reached
                        ,LayoutUtil.formatNumber(maxSize)))
                    return
                }
            }
            select(user.uid)
        }
        updateEditText()
    }

    /**
     * Rebuilds the search box from the current selection. Character x carries the span for the
     * x-th selected user, so two users give "!!" with spans over 0..1 and 1..2.
     */
    private fun updateEditText() {
        var placeholders: String? = ""
        for (x in getSelected().indices) {
            placeholders += "!"
        }
        val ss = SpannableString(placeholders)
        val length = getSelected().size
        for (x in 0 until length) {
            ss.setSpan(
                UserSpan(
                    ActorSDKMessenger.users().get(getSelected()[x]) as UserVM,
                    Screen.dp(200f),
                    requireContext()
                ), x, x + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        if (searchField != null) {
            // Detaches the watcher while the text is set in code, so checkForDeletions does not
            // run on this rebuild and the chips do not trigger a filter.
            searchField!!.removeTextChangedListener(textWatcher)
            searchField!!.setText(ss)
            searchField!!.setSelection(ss.length)
            searchField!!.addTextChangedListener(textWatcher)
        }
        // Resets the list filter, since any typed query was replaced by the chips.
        filter("")
    }

    /**
     * Keeps a user only if a span for that id still exists and covers at least one character;
     * deleting the '!' collapses the span to zero length, which unselects the user.
     */
    private fun checkForDeletions(s: Editable) {
        val end = s.length
        val spans = s.getSpans(0, end, UserSpan::class.java)
        for (id in getSelected()) {
            var keep = false
            for (span in spans) {
                if (span.user.id == id) {
                    keep = s.getSpanStart(span) != s.getSpanEnd(span)
                    break
                }
            }
            if (!keep) {
                unselect(id) // Removing because no spans present
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchField = view.findViewById(R.id.searchField)
        for(s in selectedUsers){
            select(s)
        }
        updateEditText()
    }

    fun getSearchBox(): EditText? {
        return searchField
    }

    override fun getEmptyView(): View? {
        return null
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Removes the chip characters from the query, so "!!bob" filters by "bob"; only leading
        // '!' characters are stripped, after trimming.
        override fun afterTextChanged(s: Editable?) {
            checkForDeletions(s!!)
            var filter = s.toString().trim()
            // Ignore all spans symbols
            while (filter.isNotEmpty() && filter[0] == '!') {
                filter = filter.substring(1)
            }
            filter(filter)
        }
    }

}
