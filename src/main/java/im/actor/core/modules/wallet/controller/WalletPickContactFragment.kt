/*
 * Shows the contact list inside a bottom sheet and hands the tapped contact to the fragment that
 * opened the sheet. The sheet inflates its layout and then places a nested ContactsFragment in its
 * container. A tap in that list calls picked on the sheet, which passes the contact to the parent
 * fragment if it implements OnContactPicked and then dismisses the sheet.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Contact
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.controllers.contacts.BaseContactFragment
import im.actor.sdk.databinding.WalletPickContactFragmentBinding

/**
 * Sheet of the user's contacts; a tap hands the contact to the parent fragment (OnContactPicked)
 * and closes the sheet.
 */
class WalletPickContactFragment : BottomSheetFragment<WalletPickContactFragmentBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WalletPickContactFragmentBinding {
        return WalletPickContactFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation, because after a restore the child fragment manager brings
        // back the nested list by itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.walletPickContactContainer, ContactsFragment()).commit()
        }
    }

    /**
     * A parent that does not implement OnContactPicked receives nothing, but the sheet still
     * closes.
     */
    fun picked(contact: Contact) {
        (parentFragment as? OnContactPicked)?.onPicked(contact)
        dismiss()
    }

    class ContactsFragment : BaseContactFragment(true, true, false, false) {

        override fun onItemClicked(contact: Contact) {
            (parentFragment as? WalletPickContactFragment)?.picked(contact)
        }

        override fun getEmptyView(): View? {
            return null
        }
    }
}
