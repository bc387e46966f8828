/*
 * Reacts to Paging load states for the wallet transactions list. It drives the swipe-refresh
 * spinner, chooses and shows the empty-state text, reports append or prepend errors as a toast,
 * and scrolls back to the top when the first item is visible.
 */
package im.actor.core.modules.wallet.controller

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.sdk.R

private suspend fun WalletTransactionsFragment.handleLoadStates(states: CombinedLoadStates) {
    // The empty view shows only after a refresh has finished with no items; while loading or after
    // a refresh error it stays hidden.
    val showEmptyView =
        states.refresh is LoadState.NotLoading && walletTransactionsAdapter.getItemCount() == 0
    if (isRefreshListenerCalled && states.refresh !is LoadState.Loading) {
        isRefreshListenerCalled = false

    }
    binding.walletTransactionsSR.isRefreshing = states.refresh is LoadState.Loading
    // A single entry in the filter adapter means no filter is active
    if (activeTransactionFilterAdapter.getItemCount() == 1) {
        binding.walletTransactionsEmptyTV.setText(R.string.wallet_empty_transactions)
    } else {
        binding.walletTransactionsEmptyTV.setText(R.string.wallet_empty_transactions_not_found)
    }
    binding.walletTransactionsEmptyTV.setVisibility(if (showEmptyView) View.VISIBLE else View.GONE)

    // Source append and prepend errors are checked before the combined ones, so only the first
    // match in this order is toasted.
    val errorState = states.source.append as? LoadState.Error
        ?: states.source.prepend as? LoadState.Error
        ?: states.append as? LoadState.Error
        ?: states.prepend as? LoadState.Error

    errorState?.let {
        toast(it.error.message)
    }

    if ((binding.walletTransactionsRV.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0)
        binding.walletTransactionsRV.smoothScrollToPosition(0)
}
