/*
 * Supplies ViewPager2 with one MediaHolderFragment per message id, passing the id as "message_id"
 * and the page's position into the fragment.
 */
package im.actor.sdk.controllers.media.view.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import im.actor.sdk.controllers.media.controller.MediaHolderFragment

class MediaPlayerAdapter(
    val items: List<Long>,
    val fragment: Fragment
) : FragmentStateAdapter(fragment) {

    var currentChangedCallback: ((MediaHolderFragment) -> Unit)? = null
    var downloadCompletedCallback: ((current: Int) -> Unit)? = null

    /**
     * Returns -1 when the id isn't among the pages.
     */
    fun getIndexOf(mId: Long): Int = items.indexOf(mId)

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {

        val fragment = MediaHolderFragment()
        val bundle = Bundle()

        bundle.putLong("message_id", items[position])

        fragment.arguments = bundle
        // The callbacks are copied when a fragment is created, so they must be set before pages
        // are built; later assignments reach only fragments created afterwards.
        fragment.setCurrentFragmentCallback(currentChangedCallback)
        fragment.setDownloadCompletedCallback(downloadCompletedCallback)
        fragment.setCurrentPosition(position)

        return fragment
    }
}
