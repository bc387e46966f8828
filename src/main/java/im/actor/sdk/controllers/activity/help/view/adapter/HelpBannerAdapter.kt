/*
 * Feeds a RecyclerView of slider pages that each show one text string. setTitles supplies the
 * array, getItemCount reports its size, and each created holder writes the string at its position
 * into the inflated slider layout's text view.
 */
package im.actor.sdk.controllers.activity.help.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.databinding.HelpFragmentSliderItemBinding

class HelpBannerAdapter : RecyclerView.Adapter<HelpBannerAdapter.BannerHolder>() {

    private var titles: Array<String> = arrayOf()

    /**
     * Replaces the array reference; from then on, item counts and binds read the new array.
     */
    fun setTitles(titles: Array<String>) {
        this.titles = titles
    }

    class BannerHolder(
        private val helpFragmentSliderItemBinding: HelpFragmentSliderItemBinding
    ) : RecyclerView.ViewHolder(helpFragmentSliderItemBinding.root) {
        fun bind(text: String) {
            helpFragmentSliderItemBinding.textView.text = text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val binding = HelpFragmentSliderItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BannerHolder(binding)
    }

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        // Positions run from 0 to titles.size − 1 because getItemCount returns titles.size, so
        // this index stays in bounds.
        holder.bind(titles[position])
    }
}
