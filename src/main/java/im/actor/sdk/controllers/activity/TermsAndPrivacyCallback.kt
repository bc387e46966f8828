/*
 * Receives the terms or privacy page fetch. The body is turned into styled text on the calling
 * thread, and only the view updates are posted to the UI thread. Both success and failure stop the
 * refresh spinner.
 */
package im.actor.sdk.controllers.activity

import android.view.Gravity
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.R
import im.actor.sdk.databinding.ActivityTermsPrivacyBinding

/**
 * Shows the fetched terms or privacy page, or an error, and ends the refresh.
 */
class TermsAndPrivacyCallback(
    private val binding: ActivityTermsPrivacyBinding,
    private val activity: TermsAndPrivacyActivity
) : HTTPCallback {

    override fun onResponse(response: HTTPResponse) {
        // Parsing runs before the hop, keeping HTML work off the UI thread.
        val text = ConsolePage.parse(response.content)
        activity.runOnUiThread {
            binding.termsPrivacyContainerSRL.isRefreshing = false
            // Page text starts at the reading edge, while the error message is centered.
            binding.termsPrivacyTextTV.gravity = Gravity.START
            binding.termsPrivacyTextTV.text = text
        }
    }

    override fun onFailure(e: HTTPError?) {
        activity.runOnUiThread {
            binding.termsPrivacyContainerSRL.isRefreshing = false
            binding.termsPrivacyTextTV.gravity = Gravity.CENTER
            binding.termsPrivacyTextTV.setText(R.string.error_connection)
        }
    }
}
