/*
 * Lists the conversation's finance tags in a RecyclerView and keeps the list current through live
 * data from FinanceViewModel. Tapping a tag opens the add-tag screen with that tag's randomId so
 * it can be edited. The add menu item opens the same screen with 0, which stands for a new tag.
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
import im.actor.core.modules.finance.view.adapter.TagAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsListFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class TagsFragment :
    EntityFragment<FinanceModule?, EntitySettingsListFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {

    /**
     * The click handler receives the tapped tag, and its randomId selects which tag the opened
     * screen edits.
     */
    private val tagAdapter = TagAdapter {
        startActivity(FinanceIntents.openSettingsAddTag(requireActivity(), it.randomId))
    }

    init {
        setTitle(R.string.finance_settings_tags)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EntitySettingsListFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the toolbar elevation to the list's scroll position.
        changeElevationDuringScroll(binding.collection)

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Each emission replaces the adapter's whole tag list.
        ViewModelProvider(this).get(FinanceViewModel::class.java)
            .getAllTagsLive(peer)
            .observe(viewLifecycleOwner) { tagAdapter.tags = it }

        binding.collection.apply {
            adapter = tagAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId)
    {
        R.id.add -> { add(); true }
        else ->    super.onOptionsItemSelected(item)
    }

    private fun add() {
        // Passing 0 as the id opens the form in create mode.
        startActivity(FinanceIntents.openSettingsAddTag(requireActivity(), 0))
    }
}
