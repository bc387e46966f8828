/*
 * Builds the intro slider's pages from the brand's supported features and shows one title,
 * description and image per page. setData fills three private lists in step, so index i in each
 * describes the same page; it should run before the adapter is shown, because nothing here
 * notifies the RecyclerView of changes. Each call appends, so calling it twice duplicates the
 * pages. If a page view fails to inflate, a blank view is used instead. If binding a page fails,
 * the slider is dropped and the messaging app is started.
 */
package im.actor.sdk.controllers.introSlider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.databinding.IntroSliderItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand

import io.sentry.Sentry

import java.util.ArrayList

class IntroSliderAdapter(private val activity: FragmentActivity?) :
    RecyclerView.Adapter<IntroSliderAdapter.ItemHolder>() {

    /**
     * Parallel lists that are always appended together, so their sizes stay equal and a position
     * read from one is valid in all three.
     */
    private var titles: ArrayList<String> = arrayListOf()
    private var descriptions: ArrayList<String> = arrayListOf()
    private var images: ArrayList<Int> = arrayListOf()

    /**
     * Feature key for each page, in the same order as the private lists, so pageTitles[i] names
     * the page at position i.
     */
    var pageTitles: ArrayList<String> = arrayListOf()


    /**
     * Checks eight features in a fixed order, and each feature reads its own fixed index of both
     * string arrays. For example, if only "ledger" and "form" are supported, page 0 uses entry 1
     * and page 1 uses entry 3. The arrays need an entry at the index of every supported feature.
     */
    fun setData(context: Context) {
        val introTitles = context.resources.getStringArray(R.array.intro_slider_titles)
        val introDescription = context.resources.getStringArray(R.array.intro_slider_descriptions)

        if (Brand.isSupportFeature("project")) {
            pageTitles.add("project")
            titles.add(introTitles[0])
            descriptions.add(introDescription[0])
            images.add(R.drawable.ic_logo_project)
        }
        if (Brand.isSupportFeature("ledger")) {
            pageTitles.add("ledger")
            titles.add(introTitles[1])
            descriptions.add(introDescription[1])
            images.add(R.drawable.ic_logo_finance)
        }
        if (Brand.isSupportFeature("meeting")) {
            pageTitles.add("meeting")
            titles.add(introTitles[2])
            descriptions.add(introDescription[2])
            images.add(R.drawable.ic_logo_meeting)
        }
        if (Brand.isSupportFeature("form")) {
            pageTitles.add("form")
            titles.add(introTitles[3])
            descriptions.add(introDescription[3])
            images.add(R.drawable.ic_logo_form)
        }
        if (Brand.isSupportFeature("survey")) {
            pageTitles.add("survey")
            titles.add(introTitles[4])
            descriptions.add(introDescription[4])
            images.add(R.drawable.ic_logo_survey)
        }
        if (Brand.isSupportFeature("exam")) {
            pageTitles.add("exam")
            titles.add(introTitles[5])
            descriptions.add(introDescription[5])
            images.add(R.drawable.ic_logo_exam)
        }
        if (Brand.isSupportFeature("education")) {
            pageTitles.add("education")
            titles.add(introTitles[6])
            descriptions.add(introDescription[6])
            images.add(R.drawable.ic_logo_education)
        }
        if (Brand.isSupportFeature("network")) {
            pageTitles.add("network")
            titles.add(introTitles[7])
            descriptions.add(introDescription[7])
            images.add(R.drawable.ic_logo_network)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return try {
            val binding = IntroSliderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ItemHolder(binding.root)
        }catch (e: Exception){
            Sentry.capture(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            ItemHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            })
        }

    }

    override fun getItemCount(): Int {
        // Any of the three private lists would give the same count, since setData grows them
        // together.
        return descriptions.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(titles[position], descriptions[position], images[position])
    }

    inner class ItemHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(title: String, description: String, imageId: Int) {
            try {
                val binding = IntroSliderItemBinding.bind(itemView)
                binding.introSliderImage.setImageResource(imageId)
                binding.introSliderTitle.text = title
                binding.introSliderTitle.typeface = (Fonts.bold())
                binding.introSliderDescription.text = description
            } catch (e: Exception) {
                ActorSDK.sharedActor().apply {
                    this.waitForReady()
                    this.setShouldStartSlider(false)
                    if (activity != null) {
                        startMessagingApp(activity)
                        activity.finish()
                    }
                }

            }
        }
    }
}
