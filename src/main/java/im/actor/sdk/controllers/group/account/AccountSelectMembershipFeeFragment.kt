/*
 * Sets up the membership fee screen. onCreate registers the title and an options menu inflated
 * from blue_next. The view binding is inflated before init runs in onViewCreated.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentAccountSelectMembershipFeeBinding

class AccountSelectMembershipFeeFragment:
    BaseViewBindingFragment<FragmentAccountSelectMembershipFeeBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHasOptionsMenu must be called for onCreateOptionsMenu to be invoked for this
        // fragment.
        setHasOptionsMenu(true)
        setTitle(R.string.account_membership_fee)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountSelectMembershipFeeBinding {
        val binding =
            FragmentAccountSelectMembershipFeeBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the next item as handled, so the superclass handler is skipped for
        // it; any other item falls through to super.
        if (item.itemId == R.id.next) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun init(){

    }
}
