/*
 * Builds the About tab: a logo that reveals build details after repeated taps, a version label, a
 * remote about text and a fixed link. All the wiring happens in onViewCreated, after the binding
 * exists. The about text is requested over HTTP only when the brand config supplies a console base
 * URL, and the reply is handed to AboutCallback along with the binding and this fragment. The link
 * row makes its URL clickable by building a Spannable with web-link spans.
 */
package im.actor.sdk.controllers.activity.about

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.runtime.HTTP
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentAboutBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.UpdateManager
import im.actor.sdk.util.gone
import im.actor.sdk.view.markdown.AndroidMarkdown

class AboutTabFragment : BaseViewBindingFragment<FragmentAboutBinding>() {

    /**
     * Starts at 1, so the fourth tap reaches 5 and starts the toasts. The counter is never reset
     * while this instance lives, so every later tap toasts again.
     */
    private var tapCounter = 1

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.app_name)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.aboutLogoIV.setOnClickListener {
            tapCounter += 1
            if (tapCounter >= 5) {
                // On API 28 and up the version code is read as longVersionCode and narrowed to
                // Int. Older releases use the deprecated versionCode field.
                toast("none - ${requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName} - ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).longVersionCode.toInt() else requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionCode}")
            }

            // The check is an exact match, so only the tap that brings the counter to 20 throws.
            // With the start value of 1, that is the 19th tap.
            if (tapCounter == 20) throwFirebaseForceCrash()
        }

        binding.aboutVersionTV.apply {
            typeface = Fonts.bold()
            text = getString(R.string.version) + " " + LayoutUtil.formatNumber(UpdateManager.getAppVersion(requireContext()))
        }

        val consoleBaseUrl = ActorSDKMessenger.messenger().brandConfigModule.getBrandConfig()?.consoleBaseUrl
        if (!consoleBaseUrl.isNullOrBlank()) {
            // The lang query value is the lowercased enum name from LayoutUtil.getLanguage().
            HTTP.getMethod("$consoleBaseUrl/openapi/v1/whiteBrand/about?lang=${LayoutUtil.getLanguage().name.lowercase()}", AboutCallback(binding, this), mapOf(Pair("white-brand-id", "1")))
        } else {
            // A null or blank base URL hides the text view, because no request is made to fill it.
            binding.aboutTextTV.gone()
        }

        binding.aboutTextTV.apply {
            // This is set in both branches, so links in whatever text later lands in this view
            // stay tappable.
            movementMethod = LinkMovementMethod.getInstance()
        }

        val url = "https://app.example"
        val spannableString = (AndroidMarkdown.processOnlyLinks(requireContext(), url)
            ?: SpannableString(url)) as Spannable
        Linkify.addLinks(spannableString, Linkify.WEB_URLS)
        binding.aboutUrlTV.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun throwFirebaseForceCrash() {
        throw RuntimeException("Force a crash to enable Firebase Crashlytics")
    }
}
