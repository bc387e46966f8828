/*
 * Shows a list of finance transactions under a chart header. updateDataSet splits the transactions
 * into incoming and outgoing, totals each side and sums each side per category title, then hands
 * the list to the base adapter. When the header is bound, those cached totals and maps are pushed
 * into three chart fragments held by the header, which sit in a three-page pager with tabs. If
 * neither total is positive, the header hides the charts and shows an empty panel that fills the
 * parent. Item rows are ActivityItem views whose clicks and long clicks go to the
 * TransactionEventListener.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.controller.ChartInOutFragment
import im.actor.core.modules.finance.controller.ChartTotalFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.view.ActivityItem
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.RecyclerViewAdapter

class ReportAdapter(
    private val peer: Peer,
    private val withChart: Boolean,
    private val emptyMessageResId: Int,
    private val isWelcome: Boolean,
    private val listener: TransactionEventListener
) : RecyclerViewAdapter<RichTransactionModel>(ArrayList(), true, false) {

    /**
     * Per-category sums for each direction, rebuilt on every updateDataSet and read only when the
     * header is bound; they stay empty until the first update.
     */
    private var inMap: Map<String, Double> = emptyMap()
    private var outMap: Map<String, Double> = emptyMap()

    /**
     * Total incoming and outgoing amounts; while both are 0.0 the header shows the empty panel.
     */
    private var inVal: Double = 0.0
    private var outVal: Double = 0.0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Currency and decimals are looked up for peer on every bind, so a change in the finance
        // module shows on the next rebind of a row or the header.
        val currency: Currency = ActorSDKMessenger.messenger().financeModule.getCurrency(peer)
        val chartPercentageDecimals = ActorSDKMessenger.messenger().financeModule.getChartPercentageDecimals(peer)
        if (holder is ItemViewHolder) {
            // The item captured here is the one handed to the listener, and the click lambdas are
            // replaced on each bind, so a recycled row reports its current transaction.
            val item = getItem(position)!!
            holder.data.bind(peer, item, currency)
            holder.data.setOnClickListener { listener.onTransactionClick(item) }
            // The listener's Boolean is returned to the view, so returning true consumes the long
            // click.
            holder.data.setOnLongClickListener { listener.onTransactionLongClick(item) }
        } else if (holder is HeaderViewHolder) {
            bindHeader(holder, currency, chartPercentageDecimals)
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, currency: Currency, chartPercentageDecimals: Int) {
        // Example: inVal 0.0 and outVal 50.0 still show the report; only when neither total is
        // above zero does the empty panel appear.
        if (inVal > 0 || outVal > 0) {
            holder.totalFragment.updateValues(inVal, outVal, currency)
            holder.inFragment.updateValues(inMap, inVal, chartPercentageDecimals, true)
            holder.outFragment.updateValues(outMap, outVal, chartPercentageDecimals, false)
            holder.showReportScreen()
        } else {
            holder.showEmptyScreen()
        }
    }

    override fun updateDataSet(transactions: List<RichTransactionModel>) {
        val inData = transactions.filter { it.transaction.type == TransactionContent.Type.IN }
        val outData = transactions.filter { it.transaction.type == TransactionContent.Type.OUT }
        // Only IN and OUT transactions are summed; a transaction of neither type stays in the list
        // but adds to no total or map.
        this.inVal = inData.sumByDouble { it.transaction.amount }
        this.outVal = outData.sumByDouble { it.transaction.amount }

        // Sum amounts per category title; uncategorized transactions are grouped under ""
        this.inMap = inData.groupBy { it.categoryModel?.title ?: "" }.mapValues { it.value.sumByDouble { inner -> inner.transaction.amount } }
        // Example: OUT amounts 10 and 5 under "Food" and 3 with no category give outMap {"Food":
        // 15.0, "": 3.0}.
        this.outMap = outData.groupBy { it.categoryModel?.title ?: "" }.mapValues { it.value.sumByDouble { inner -> inner.transaction.amount } }

        // Totals and maps are set before super.updateDataSet, so any header rebind that call
        // triggers reads the new values.
        super.updateDataSet(transactions)
    }

    override fun getItemView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(ActivityItem(parent.context))
    }

    override fun getHeaderView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated against parent for its layout params but not attached; the holder later
        // replaces those params in showEmptyScreen and showReportScreen.
        return HeaderViewHolder(inflater.inflate(R.layout.finance_chart_item, parent, false))
    }

    override fun getFooterView(inflater: LayoutInflater?, parent: ViewGroup?): RecyclerView.ViewHolder? {
        return null
    }

    private class ItemViewHolder(val data: ActivityItem): RecyclerView.ViewHolder(data)

    /**
     * Inner so its init can read emptyMessageResId and isWelcome from the adapter.
     */
    inner class HeaderViewHolder(parentView: View): RecyclerView.ViewHolder(parentView) {

        private val chartContent: RelativeLayout = itemView.findViewById(R.id.financeTabsRL)
        private val emptyPanel: View = itemView.findViewById(R.id.emptyPanel)

        private val tabLayout: TabLayout = itemView.findViewById(R.id.tab_layout)
        private val pager: ViewPager2 = itemView.findViewById(R.id.pager)

        /**
         * Created once per header holder and returned by position from the pager adapter;
         * bindHeader updates these same instances.
         */
        val totalFragment = ChartTotalFragment()
        val inFragment = ChartInOutFragment()
        val outFragment = ChartInOutFragment()

        init {
            val context = itemView.context
            // The cast needs the list's context to be a FragmentActivity; any other context throws
            // ClassCastException here.
            pager.adapter = object : FragmentStateAdapter(context as FragmentActivity) {
                // Three pages, matching the fragments at positions 0, 1 and 2 and the three tab
                // titles below.
                override fun getItemCount(): Int = 3

                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> totalFragment
                    1 -> inFragment
                    else -> outFragment
                }
            }

            TabLayoutMediator(tabLayout, pager) { tab, position ->
                when (position) {
                    0 -> tab.text = itemView.resources.getString(R.string.finance_title_total)
                    1 -> tab.text = itemView.resources.getString(R.string.finance_title_in)
                    2 -> tab.text = itemView.resources.getString(R.string.finance_title_out)
                }
                pager.setCurrentItem(tab.position, true)
            }.attach()

            // Runs after attach(), since attach() is what creates the tabs that receive the custom
            // views.
            val countOfTabs: Int = tabLayout.tabCount
            for (i in 0 until countOfTabs) {
                // Inflated with no parent so each tab gets its own TextView in the regular font.
                val tv = (LayoutInflater.from(itemView.context).inflate(R.layout.tab_layout_custom, null) as TextView).apply { typeface = Fonts.regular() }
                tabLayout.getTabAt(i)!!.customView = tv
            }

            val emptyMessage = itemView.findViewById<TextView>(R.id.emptyMsg)
            emptyMessage.setText(emptyMessageResId)

            val emptyLogoImg = itemView.findViewById<AppCompatImageView>(R.id.financeEmptyImageIV)
            if (itemView.context != null)
                emptyLogoImg.setImageDrawable(
                    AppCompatResources.getDrawable(
                        itemView.context,
                        if (Brand.isOfficial()) R.drawable.official_empty_finance else R.drawable.ic_logo_finance
                    )
                )
            // The finance logo appears in the empty panel only for the welcome variant.
            emptyLogoImg.visibility = if (isWelcome) View.VISIBLE else View.GONE
        }

        /**
         * The empty state takes the parent's full height so the empty panel fills the list, while
         * the report state wraps its content.
         */
        fun showEmptyScreen() {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            chartContent.gone()
            emptyPanel.visible()
        }

        fun showReportScreen() {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            chartContent.visible()
            emptyPanel.gone()
        }
    }

    /**
     * Long click returns whether the event was consumed, passed straight back to the view.
     */
    interface TransactionEventListener {
        fun onTransactionClick(item: RichTransactionModel)
        fun onTransactionLongClick(item: RichTransactionModel): Boolean
    }
}
