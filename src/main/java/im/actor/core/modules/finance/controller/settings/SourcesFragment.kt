/*
 * Lists finance sources with their balances and opens the source form for adding or editing. The
 * adapter is built with the peer's currency and fed by a LiveData from FinanceViewModel, so the
 * list refreshes whenever the stored sources change. Tapping a row passes its randomId to the
 * form, and the add menu item passes 0L to start a new source.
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
import im.actor.core.modules.finance.view.adapter.SourceAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsListFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class SourcesFragment : EntityFragment<FinanceModule, EntitySettingsListFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true) {

    /**
     * Created in onViewCreated; the observer below writes to it, so it must exist before observing
     * starts.
     */
    private lateinit var sourceAdapter: SourceAdapter

    init {
        setTitle(R.string.finance_settings_sources)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater,
                                     container: ViewGroup?, savedInstanceState: Bundle?)
            : EntitySettingsListFragmentBinding =
            EntitySettingsListFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeElevationDuringScroll(binding.collection)
        val currency = module.getCurrency(peer)
        // The randomId passed here is the id SourcesAddFragment reads back to load the source for
        // editing.
        sourceAdapter = SourceAdapter(currency) {
            startActivity(FinanceIntents.openSettingsAddSource(requireActivity(), it.randomId))
        }

        binding.collection.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sourceAdapter
        }

        val viewModel = ViewModelProvider(this)[FinanceViewModel::class.java]
        val sourcesLive = viewModel.getAllSourcesWithBalanceLive(peer)
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // a new view.
        sourcesLive.observe(viewLifecycleOwner) { sources ->
            sourceAdapter.sources = sources
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add -> {
                add()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun add() {
        // 0L is the value SourcesAddFragment treats as no source, so the form opens empty and
        // saving adds a new one.
        startActivity(FinanceIntents.openSettingsAddSource(requireActivity(), 0L))
    }
}
