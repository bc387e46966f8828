/*
 * A bottom sheet that picks users for one form element. onCreate reads three arguments: the
 * element tag, the ids of users already chosen (as a list string), and an optional user limit.
 * onViewCreated passes the chosen ids and the limit to a child ContactFragment. When Done is
 * pressed, the current selection is checked against the limit. It is then sent back through the
 * parent fragment manager under the element tag in the same string format, and the sheet closes.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFormUserSelectorBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.FullBottomSheetFragment

class FormUserSelectorFragment : FullBottomSheetFragment<FragmentFormUserSelectorBinding>() {

    private lateinit var elementTag: String
    private var maxUserCount: Int? = null
    private lateinit var selectedUsers: List<Int>
    private lateinit var contactFragment: ContactFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        elementTag = requireArguments().getString("ELEMENT_TAG", "")
        // An empty tag dismisses the sheet, but the rest of onCreate still runs.
        if (elementTag.isEmpty()) {
            dismiss()
        }
        // Parses the format written by next(). For example, "[3, 7]" becomes [3, 7], and ""
        // becomes an empty list.
        selectedUsers = requireArguments().getString("SELECTED_USERS_ID", "").removeSurrounding("[", "]").run {
            if (isEmpty()) emptyList()
            else split(",").map { it.trim().toInt() }
        }
        // containsKey is checked because getInt returns 0 for a missing key. Null here means there
        // is no limit.
        maxUserCount =
            if (requireArguments().containsKey("MAX_USER_COUNT")) {
                requireArguments().getInt("MAX_USER_COUNT")
            } else {
                null
            }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFormUserSelectorBinding {
        return FragmentFormUserSelectorBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            formUserSelectorDoneIV.setOnClickListener {
                next()
            }

            formUserSelectorCancelIV.setOnClickListener {
                dismiss()
            }
        }

        contactFragment = ContactFragment().apply {
            this.selectedUsers = this@FormUserSelectorFragment.selectedUsers
            this.maxUserCount = this@FormUserSelectorFragment.maxUserCount
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.formUserSelectorContactContainer, contactFragment)
            .commit()

    }

    private fun next() {
        // The selection is read from ContactFragment only when Done is pressed.
        selectedUsers = contactFragment.selected.toList()
        maxUserCount?.let {
            // With a limit of 3 and four users chosen, a toast is shown and the sheet stays open
            // without sending a result.
            if (selectedUsers.size > it) {
                toast(getString(R.string.form_error_user_limit_size_is_reached, LayoutUtil.formatNumber(it)))
                return
            }
        }
        parentFragmentManager.setFragmentResult(elementTag, Bundle().apply {
            // An empty selection is sent as "", which onCreate parses back to an empty list.
            putString("SELECTED_USERS_ID", if (selectedUsers.isEmpty()) "" else selectedUsers.toString())
        })
        dismiss()
    }

    override fun dismiss() {
        // may be called from onCreate before the contact list exists
        if (::contactFragment.isInitialized) {
            KeyboardHelper.setImeVisibility(contactFragment.getSearchBox(), false)
        }
        super.dismiss()
    }
}
