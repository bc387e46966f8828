/*
 * Receives the about page fetch. The body is parsed on the calling thread, and the view is touched
 * on the UI thread only while the fragment's view is still bound.
 */
package im.actor.sdk.controllers.activity.about

import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.controllers.activity.ConsolePage
import im.actor.sdk.databinding.FragmentAboutBinding
import im.actor.sdk.util.gone

/**
 * Shows the brand's about page below the version, or hides its place on failure.
 */
class AboutCallback(
    private val binding: FragmentAboutBinding,
    private val fragment: AboutTabFragment
) : HTTPCallback {

    override fun onResponse(response: HTTPResponse) {
        val text = ConsolePage.parse(response.content)
        // activity is null once the fragment is detached, and then nothing is posted.
        fragment.activity?.runOnUiThread {
            if (fragment.isViewBounded) binding.aboutTextTV.text = text
        }
    }

    override fun onFailure(e: HTTPError?) {
        fragment.activity?.runOnUiThread {
            // On failure the text view is hidden rather than showing an error.
            if (fragment.isViewBounded) binding.aboutTextTV.gone()
        }
    }
}
