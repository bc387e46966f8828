package im.actor.core.modules.finance.controller

import android.widget.ArrayAdapter
import android.widget.Spinner
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.SourceModel

/**
 * The rest of TransactionFragment.onViewCreated, once its data is loaded: the form's views.
 */
internal fun onViewCreatedRest(fragment: TransactionFragment) {
    if (fragment.view != null) fragment.bindViews()
}

/**
 * The categories of the transaction's direction, with the transaction's own selected.
 */
internal fun bindCategoryItems(fragment: TransactionFragment, list: List<CategoryModel>) {
    val binding = fragment.binding ?: return
    bindSpinner(binding.category, list, list.indexOfFirst { it.randomId == fragment.model?.transaction?.categoryId })
}

/**
 * The group's money sources, with the transaction's own selected.
 */
internal fun bindSourceItems(list: List<SourceModel>, fragment: TransactionFragment) {
    val binding = fragment.binding ?: return
    bindSpinner(binding.source, list, list.indexOfFirst { it.randomId == fragment.model?.transaction?.sourceId })
}

private fun <T> bindSpinner(spinner: Spinner, list: List<T>, selected: Int) {
    val adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, list)
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = adapter
    if (selected >= 0) spinner.setSelection(selected)
}
