/*
 * Edits two finance settings for the peer: the currency and the number of decimals shown for chart
 * percentages. Both current values are read from the module when the view is created and set as
 * the two spinners' selections. Spinner listeners keep the `currency` and
 * `chartPercentageDecimals` fields up to date. Saving runs two module calls in a fixed chain,
 * decimals first and then currency, and closes the activity only after the second one completes.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.view.adapter.ChartPercentageDecimalAdapter
import im.actor.core.modules.finance.view.adapter.CurrencyAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class SettingsFragment : EntityFragment<FinanceModule, FinanceSettingsFragmentBinding>
(messenger().financeModule, true) {
    /**
     * Null only after a spinner reports nothing selected; each save path replaces null with a
     * default.
     */
    private var chartPercentageDecimals: Int? = null
    private var currency: Currency? = null

    init {
        setTitle(R.string.finance_settings)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FinanceSettingsFragmentBinding {
        return FinanceSettingsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currency = module.getCurrency(peer)
        chartPercentageDecimals = module.getChartPercentageDecimals(peer)

        binding.financeCurrencySP.adapter = CurrencyAdapter(requireContext())
        // The selection is the currency's index in Currency.values(), and the listener maps a
        // position back through the same array, so the adapter must list currencies in enum order.
        binding.financeCurrencySP.setSelection(Currency.values().indexOf(currency))
        binding.financeCurrencySP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                currency = Currency.values()[position]
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
                currency = null
            }
        }

        binding.financeChartPercentageSP.adapter = ChartPercentageDecimalAdapter(requireContext())
        binding.financeChartPercentageSP.setSelection(chartPercentageDecimals ?: 0)
        binding.financeChartPercentageSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // The spinner position is stored directly as the decimal count, so the item at
                // position 2 means 2 decimals.
                chartPercentageDecimals = position
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
                chartPercentageDecimals = null
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            setChartPercentageDecimal()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setChartPercentageDecimal() {
        // Saves the decimals first, defaulting to 0, and only after that call completes starts
        // setCurrency.
        execute(module.setChartPercentageDecimals(peer, chartPercentageDecimals ?: 0)).then { setCurrency() }
    }

    private fun setCurrency() {
        // Falls back to IRT when no currency is selected, and finishes only after this second save
        // completes.
        execute(module.setCurrency(peer, currency ?: Currency.IRT)).then { finishActivity() }
    }

}
