package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView
import im.actor.sdk.R
import im.actor.sdk.databinding.ActivityDevBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * Developer tools (from the drawer, for developers only): reload the ads,
 * open a web page and clear the web view cache.
 */
class DevActivity : BaseViewBindingActivity<ActivityDevBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?) =
        ActivityDevBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.reloadAdsBT.setOnClickListener {
            execute(messenger().adsModuleAndroid.loadAdsDialogs()).then { toast(R.string.dialog_ok) }
        }
        binding.webViewLinkBT.setOnClickListener {
            AndroidMarkdown.openChrome(this, binding.webViewLinkET.text.toString())
        }
        binding.webViewClearCacheBT.setOnClickListener { WebView(this).clearCache(true) }
    }
}
