/*
 * Shows a web channel's page inside a group screen. On create it caches the URL attributes and
 * header flag from WebModule. Once the view exists it shows either a splash with a set-URL button,
 * or an embedded browser fragment loading the stored URL plus query parameters from the launching
 * intent. While resumed it watches the group's extension values and redraws only the part whose
 * value changed. Back presses go to the embedded browser first.
 */
package im.actor.core.modules.web.controller

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.web.WebModule
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.browser.CustomBrowserFragment
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.databinding.WebHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.brand.Brand

class HomeFragment:EntityFragment<WebModule, WebHomeFragmentBinding>(
    ActorSDKMessenger.messenger().webModule, false) {
    /**
     * Set only when a URL is shown, so onBackPressed returns false while it is null.
     */
    private var browserFragment: CustomBrowserFragment? = null
    /**
     * Makes showTour's body run at most once per fragment instance.
     */
    private var tourShown : Boolean = false
    private var urlAttributes : UrlAttributes?=null
    private var showHeader : Boolean=true

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Cached so the binding in onResume can compare fresh values against these and skip
        // redundant redraws.
        urlAttributes = module.getUrlAttributes(peer)
        showHeader = module.isEnableShowHeader(peer)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ):WebHomeFragmentBinding{
        return WebHomeFragmentBinding.inflate(inflater, container, false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webChannelSplashIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_web else R.drawable.ic_logo_web
            )
        )
        binding.webChannelSetUrlEFB.setOnClickListener {
            WebEditUrlFragment.create(peer).show(childFragmentManager, "WebEditUrlFragment")
        }
        bindAttributesView()
        bindHeaderShowing()
    }

    private fun bindHeaderShowing() {
        // Does nothing when the host is not an AppCompatActivity or has no action bar.
        if(!showHeader){
            ((requireActivity() as?AppCompatActivity)?.supportActionBar)?.hide()
        }else{
            ((requireActivity() as?AppCompatActivity)?.supportActionBar)?.show()
        }
    }

    private fun bindAttributesView() {
        // A null attributes object, a null URL and a blank URL all take the splash branch.
        if(urlAttributes?.url.isNullOrBlank()){
            binding.webChannelSplashIV.visible()
            binding.webChannelContentFL.gone()
            // The button is only made visible here, so for users without this right it keeps
            // whatever visibility it already had.
            if( groupVM.isCanEditAdmins.get()){
                binding.webChannelSetUrlEFB.visible()
            }
        }else{
            binding.webChannelSplashIV.gone()
            binding.webChannelContentFL.visible()
            binding.webChannelSetUrlEFB.gone()

            // Reads the "extra_params" string from the host activity's intent; each parsed key
            // maps to a list of values.
            val queryParams  = JoinLinkUtil.parseQueryString((activity?.intent?.getStringExtra("extra_params")))

            val builder = Uri.parse(urlAttributes!!.url)
                .buildUpon()
            if (!queryParams.isNullOrEmpty()) {
                for(e in queryParams.entries){
                    // Only the last value per key is appended, so a key parsed as [1, 2] adds
                    // key=2, and query parameters already in the stored URL stay.
                    builder.appendQueryParameter(
                        e.key,
                        e.value.last()
                    )
                }
            }
            val url = builder.build().toString()
            browserFragment = CustomBrowserFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putInt("group_id", groupVM.id)
                }
            }
            // The replace swaps out any browser from an earlier bind, so a URL change reloads the
            // page rather than stacking fragments.
            childFragmentManager.beginTransaction().replace(R.id.webChannelContentFL,
                browserFragment!!).commit()
        }

    }

    override fun onResume() {
        super.onResume()
        showTour()
        // Both settings are re-read on every ext change. UrlAttributes equality decides whether
        // the browser is rebuilt.
        bind(groupVM.ext) { _ ->
            val newAttributes = module.getUrlAttributes(peer)
            val newShowHeader = module.isEnableShowHeader(peer)
            if(urlAttributes != newAttributes){
                urlAttributes = newAttributes
                bindAttributesView()
            }
            if(showHeader!=newShowHeader){
                showHeader = newShowHeader
                bindHeaderShowing()
            }
        }
    }
    private fun showTour()
    {
        if(tourShown)
            return
        tourShown = true
        if(groupVM.isCanEditAdmins.get()) {}
    }

    override fun onPrepareOptionsMenu(menu: Menu)
    {
        menu.findItem(R.id.web_help)?.let {
            // The help item is shown only for brands that have help.
            it.isVisible=Brand.hasHelp()
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if(item.itemId == R.id.web_help)
        {
            // Official brands log an analytics event and open web channel help; others show a
            // coming-soon toast.
            if(Brand.isOfficial()) {
                AnalyticsEvents.Help.subsystemOpenHelp("WEBCHANNEL")
                HelpIntents.openSubSystemHelp(activity, GroupType.WEBCHANNEL)
            }
            else
                toast(R.string.coming_soon)
        }
        // Returns true for every item, including ones other than help, so the selection never goes
        // on to other handlers.
        return true
    }
    fun onBackPressed(): Boolean {
        // True only when a browser exists and handled the back press itself; otherwise the caller
        // should handle it.
        return browserFragment?.onBackPressed() == true
    }
}
