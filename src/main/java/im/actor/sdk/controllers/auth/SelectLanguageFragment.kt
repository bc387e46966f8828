/*
 * Lets the user pick an app language on the auth flow and then moves on to sign-in. The spinner
 * shows labels built from the brand's available languages, and the continue button maps the
 * selected position back to that same list. The choice is saved as a language and country pair in
 * the "locale" shared preferences. The app locale is switched only when the choice differs from
 * the language captured in onCreate.
 */
package im.actor.sdk.controllers.auth

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentSelectLanguageBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class SelectLanguageFragment : BaseAuthFragment() {

    private var _binding: FragmentSelectLanguageBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Captured once per fragment instance, before any view exists, and compared against the user's
     * pick in doSelectLanguage.
     */
    private lateinit var currentLanguage: LayoutUtil.Lang

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        currentLanguage = LayoutUtil.getLanguage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSelectLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }

    private fun initView() {
        val languages = Brand.getAvailableLanguages()
        // Labels are mapped in the same order as languages, so spinner row i always stands for
        // languages[i].
        val languageStrings = languages.map { lang ->
            val resId = when (lang) {
                LayoutUtil.Lang.FA -> R.string.farsi
                LayoutUtil.Lang.AR -> R.string.arabic
                LayoutUtil.Lang.EN -> R.string.english
                LayoutUtil.Lang.HY -> R.string.armenian
                LayoutUtil.Lang.TR -> R.string.turkish
            }
            getString(resId)
        }
        binding.selectLanguagesChooserSP.adapter = ArrayAdapter(
                requireContext(),
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                languageStrings)

        binding.selectLanguagesContinueBTN.setOnClickListener {
            // With languages [EN, FA] and the second row chosen, position 1 yields FA.
            val selectedLanguage = languages[binding.selectLanguagesChooserSP.selectedItemPosition]
            doSelectLanguage(selectedLanguage)
        }

        if (Brand.isOfficial()) {
            binding.selectLanguageFragmentBackgroundLogoIM.setImageResource(R.drawable.ic_auth_ballon)
            binding.selectLanguageFragmentAppLogoIM.visible()
            binding.selectLanguageLogoParentLL.gravity = Gravity.TOP
        } else {
            binding.selectLanguageFragmentBackgroundLogoIM.setImageResource(R.drawable.intro)
            binding.selectLanguageFragmentAppLogoIM.gone()
            binding.selectLanguageLogoParentLL.gravity = Gravity.CENTER
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            binding.selectLanguageLogoParentLL.setPadding(48, 48, 48, 48)
        }
    }

    private fun doSelectLanguage(selectedLanguage: LayoutUtil.Lang) {
        val (newLanguage, newCountry) = when (selectedLanguage) {
            LayoutUtil.Lang.EN -> Pair("en", "US")
            LayoutUtil.Lang.FA -> Pair("fa", "IR")
            LayoutUtil.Lang.HY -> Pair("hy", "AM")
            LayoutUtil.Lang.AR -> Pair("ar", "IQ")
            LayoutUtil.Lang.TR -> Pair("tr", "TR")
        }

        // The pair is written on every selection, before any locale switch, even when the language
        // is unchanged.
        val sharedPreferences = requireActivity().getSharedPreferences("locale", Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putString("lang", newLanguage)
            .putString("country", newCountry)
            .apply()

        // Both branches end in startSignIn; only a changed language calls setLocale first.
        if (currentLanguage == selectedLanguage) {
            startSignIn()
        } else {
            ActorSDKApplication.setLocale(activity, newLanguage, newCountry, false)
            startSignIn()
        }
    }

}
