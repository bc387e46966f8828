/*
 * Shows either terms and conditions or the privacy text, picked by the "isTerms" extra, which
 * defaults to terms when it is absent. The text is fetched over HTTP from the brand's console base
 * URL. fetchData loads the brand config first if none is cached, and showData then builds the
 * request and passes the response to TermsAndPrivacyCallback. Pulling to refresh runs the same
 * fetch again.
 */
package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater

import im.actor.runtime.HTTP
import im.actor.sdk.R
import im.actor.sdk.databinding.ActivityTermsPrivacyBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

class TermsAndPrivacyActivity : BaseViewBindingActivity<ActivityTermsPrivacyBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?) = ActivityTermsPrivacyBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val isTerm = intent.getBooleanExtra("isTerms", true)
        setTitle(if (isTerm) R.string.terms_conditions else R.string.privacy)

        // Makes links in the loaded text respond to taps.
        binding.termsPrivacyTextTV.movementMethod = LinkMovementMethod.getInstance()
        binding.termsPrivacyContainerSRL.apply {
            // The spinner starts on; showData turns it off itself only on its error paths below.
            isRefreshing = true
            setOnRefreshListener { fetchData(isTerm) }
        }

        fetchData(isTerm)
    }

    private fun fetchData(isTerm: Boolean) {
        if (messenger().brandConfigModule.brandConfig == null) {
            messenger().loadBrandConfig().then {
                showData(isTerm)
            }
        } else {
            showData(isTerm)
        }
    }

    private fun showData(isTerm: Boolean) {
        val brandConfig = messenger().brandConfigModule.brandConfig
        val consoleBaseUrl = brandConfig?.consoleBaseUrl

        // A missing config or a blank URL shows the generic error text, centered, and sends no
        // request.
        if (consoleBaseUrl.isNullOrBlank()) {
            binding.termsPrivacyContainerSRL.isRefreshing = false
            binding.termsPrivacyTextTV.text = getString(R.string.error)
            binding.termsPrivacyTextTV.gravity = Gravity.CENTER
            return
        }

        if (GlobalUtils.isConnecting()) {
            binding.termsPrivacyContainerSRL.isRefreshing = false
            binding.termsPrivacyTextTV.text = getString(R.string.error_connection)
            binding.termsPrivacyTextTV.gravity = Gravity.CENTER
            return
        }

        val rule = if (isTerm) "termsAndConditions" else "privacy"
        // For a console base URL B, terms, and a language constant named EN, the request goes to
        // B/openapi/v1/whiteBrand/termsAndConditions?lang=en.
        val currentLanguage = LayoutUtil.getLanguage().name.lowercase()
        val urlBuilder = StringBuilder(consoleBaseUrl)
        urlBuilder.append("/openapi/v1")
        urlBuilder.append("/whiteBrand/")
        urlBuilder.append(rule)
        urlBuilder.append("?lang=$currentLanguage")

        val headers = mapOf("white-brand-id" to "1")
        HTTP.getMethod(urlBuilder.toString(), TermsAndPrivacyCallback(binding, this), headers)
    }
}
