/*
 * Shows the peer's categories in a list that refreshes from a LiveData supplied by
 * FinanceViewModel. Tapping a row opens the add/edit category screen with that category's
 * randomId. The add menu item opens the same screen with id 0, which CategoriesAddFragment treats
 * as a new category.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.CategoryAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsListFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class CategoriesFragment : EntityFragment<FinanceModule, EntitySettingsListFragmentBinding>
(messenger().financeModule, true) {
    private val categoryAdapter: CategoryAdapter

    init {
        this.setTitle(R.string.finance_settings_categories)
        // The click lambda calls requireActivity() only when a row is tapped, so building the
        // adapter here, before the fragment is attached, does not need an activity.
        categoryAdapter = CategoryAdapter { startActivity(FinanceIntents.openSettingsAddCategory(requireActivity(), it.randomId)) }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EntitySettingsListFragmentBinding {
        return EntitySettingsListFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hooks the list's scrolling to the fragment's elevation handling before the adapter is
        // attached.
        changeElevationDuringScroll(binding.collection)

        val financeViewModel = ViewModelProvider(this)[FinanceViewModel::class.java]

        // Observing with viewLifecycleOwner ties updates to the current view, so they stop when
        // the view is destroyed and register again if it is recreated. Each emission replaces the
        // adapter's whole list.
        financeViewModel.getAllCategoryLive(peer).observe(viewLifecycleOwner) {
            categoryAdapter.categories = it
        }

        binding.collection.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            add()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun add() {
        // Passes 0 as the id, which the add screen reads as "create new" rather than "edit".
        startActivity(FinanceIntents.openSettingsAddCategory(requireActivity(), 0))
    }
}
