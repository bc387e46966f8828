/*
 * Shows a help web page inside a bottom sheet that slides over the fragment. A caller invokes show
 * with a title, a definition, an icon id and a URL. show resets the WebView when the URL changed
 * or the last load failed, then prepareUi builds the sheet, its state callback and the WebView
 * once per load cycle, guarded by isLoaded. The WebView client and onErrorAction switch between
 * the progress bar, the WebView and the reload button, and they share the hasError flag. hide,
 * forceHide and onBackPressed close the sheet, and isHideable decides whether it is hidden or
 * collapsed to a zero peek height.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentHelpWebBinding
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.UpdateManager
import java.util.Locale

class HelpWebFragment : BaseViewBindingFragment<FragmentHelpWebBinding>() {
    /**
     * Created in prepareUi, so hide, forceHide and onBackPressed check isInitialized before using
     * it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private var isBottomSheetFullScreen = false
    /**
     * Set by show and cleared when the sheet reaches STATE_HIDDEN or hide runs; onBackPressed
     * consumes the back press only while it is true.
     */
    private var isBottomSheetActive = false

    /**
     * Set in show to 70 percent of the root height; for example, a 2000 px root gives a peek of
     * 1400 px.
     */
    private var PEEK_HEIGHT: Int = 0
    /**
     * Makes prepareUi run its setup once; show clears it after a URL change or an error so that
     * the next prepareUi loads the page again.
     */
    private var isLoaded = false

    private var titleHead: String? = null
    private var definition: String? = null
    private var iconId: Int? = null

    private var link: String? = null
    /**
     * Set by onErrorAction and cleared at page start, on a reload click and in show;
     * onPageFinished reveals the WebView only while it is false.
     */
    private var hasError = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentHelpWebBinding? {
        // Only an inflation exception whose message mentions WebView, ignoring case, becomes a
        // toast, closes the activity and returns a null binding; any other exception is rethrown.
        return try {
            FragmentHelpWebBinding.inflate(inflater, container, false)
        } catch (e: Exception) {
            e.message?.also {
                if (it.contains("WebView", true)) {
                    e.printStackTrace()
                    toast(getString(R.string.alert_toast_need_webview))
                    finishActivity()
                    return null
                }
            }
            throw e
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses forceHide because the top toolbar is visible only when the sheet is expanded, and
        // expansion makes the sheet non-hideable, so hide alone would only collapse it to zero
        // peek.
        binding.backBtn.setOnClickListener {
            forceHide()
        }
    }

    private fun prepareUi() {
        if (isLoaded) return
        isLoaded = true
        binding.sheetCancel.setBackgroundColor(requireContext().getColorCompat(R.color.dialog_overlay))
        // Brought to the front so the dim overlay sits above the content, and a tap outside the
        // sheet calls hide.
        binding.sheetCancel.bringToFront()
        binding.sheetCancel.setOnClickListener {
            hide()
        }

        binding.bottomSheet.let {
            it.visibility = View.VISIBLE
            it.bringToFront()
            bottomSheetBehavior = BottomSheetBehavior.from(it)
        }
        bottomSheetBehavior.isHideable = true

        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        //Fully expanded
                        bottomSheetBehavior.isHideable = false
                        binding.titleTop.text = titleHead
                        binding.toolbarTop.visibility = View.VISIBLE
                        binding.toolbarTop.bringToFront()
                        binding.headView.visibility = View.INVISIBLE
                    }
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        //COLLAPSED is a Peek mode state
                        binding.scrollView.scrollTo(0, 0)
                        bottomSheetBehavior.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(binding.sheetCancel, true)
                            isBottomSheetActive = false
                        }
                    }
                    else -> {
                        // Dragging and settling states swap the top toolbar back for the header
                        // view.
                        binding.toolbarTop.visibility = View.GONE
                        binding.headView.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        isBottomSheetFullScreen = false

        binding.headView.also {
            // The !! operators require show to have set the title, definition and icon before
            // prepareUi runs.
            it.setText(titleHead!!, definition!!, iconId!!)
        }


        //========= WEBVIEW BEGIN
        initWebView()
        //========= WEBVIEW DONE
    }

    fun show(title: String, def: String, icon: Int, linkUrl: String) {
        // Resets the WebView when a different URL is asked for after an earlier load, or when the
        // last load failed; clearing isLoaded makes prepareUi set up the WebView and load the page
        // again.
        if ((link != linkUrl && isLoaded) || hasError) {
            isLoaded = false
            binding.helpBottomSheetWV.clearCache(true)
            binding.helpBottomSheetWV.clearHistory()
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.bringToFront()
            binding.helpBottomSheetWV.visibility = View.INVISIBLE
            binding.reloadBTN.visibility = View.INVISIBLE
            hasError = false
        }
        // Resumes the WebView that hide paused.
        binding.helpBottomSheetWV.onResume()
        titleHead = title
        definition = def
        iconId = icon
        link = linkUrl
        prepareUi()
        // Stops before sizing the sheet when the fragment has no activity.
        if (activity == null) return
        PEEK_HEIGHT = (binding.root.height * .7).toInt()
        bottomSheetBehavior.peekHeight = PEEK_HEIGHT
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(binding.sheetCancel, true)
        isBottomSheetActive = true
    }

    fun hide() {
        if (!::bottomSheetBehavior.isInitialized) return
        // A peek height of zero marks a sheet that hide already collapsed, so a repeated call does
        // nothing.
        if (bottomSheetBehavior.peekHeight != 0) {
            // A hideable sheet is hidden outright; a non-hideable one, left so after expansion,
            // gets a zero peek and collapses.
            if (bottomSheetBehavior.isHideable) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior.peekHeight = 0
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            binding.helpBottomSheetWV.onPause()
            // Steps back through the whole WebView history so the next show starts from the first
            // page; this is skipped before a load and after an error.
            if (isLoaded && !hasError) {
                while (binding.helpBottomSheetWV.canGoBack()) {
                    binding.helpBottomSheetWV.goBack()
                }
            }
            goneView(binding.sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    fun forceHide() {
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.isHideable = true
        }
        hide()
    }

    /**
     * Returns true when it consumed the press. It first steps back in the WebView history, then
     * closes an active sheet; false leaves the press to the host.
     */
    fun onBackPressed(): Boolean {
        return binding.helpBottomSheetWV.run {
            if (canGoBack()) {
                goBack()
                true
            } else {
                if (isBottomSheetActive && ::bottomSheetBehavior.isInitialized) {
                    // An active sheet that is already hidden leaves the press to the host.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) return@run false
                    bottomSheetBehavior.isHideable = true
                    hide()
                    true
                } else false
            }
        }
    }

    private fun initWebView() {
        binding.helpBottomSheetWV.run {
            val progressBar = binding.progressBar
            settings.apply {
                // Scripts and DOM storage are on for the help page, while file access from web
                // content is off.
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    safeBrowsingEnabled = true
                }
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
            }
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Clearing the flag at each page start lets a retried load reveal its result
                    // in onPageFinished.
                    hasError = false
                }

                @Suppress("DEPRECATION")
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    onErrorAction(view)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (!hasError) {
                        // The elvis operator binds before >=, so a null view counts as 0 progress;
                        // the page is revealed only at 80 percent or more and when isViewBounded
                        // holds, so progress 60 keeps the spinner showing.
                        if (view?.progress ?: 0 >= 80 && isViewBounded()) {
                            progressBar.visibility = View.INVISIBLE
                            visibility = View.VISIBLE
                            bringToFront()
                            binding.reloadBTN.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            val chromeClient = object : WebChromeClient() {}
            webChromeClient = chromeClient
            // First load of the current link, made through the connectivity check.
            loadIfInternetConnected(this)
        }
    }

    private fun onErrorAction(view: WebView?) {
        // Ignored while the fragment is not visible, so a late error leaves the hidden views
        // alone.
        if (!isVisible) return
        hasError = true
        binding.helpBottomSheetWV.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        val reloadBTN = binding.reloadBTN
        reloadBTN.visibility = View.VISIBLE
        reloadBTN.bringToFront()
        // A reload retries on the same WebView only while it exists and the fragment is visible,
        // and it shows the spinner again.
        reloadBTN.setOnClickListener {
            if (view != null && isVisible) {
                hasError = false
                reloadBTN.visibility = View.INVISIBLE
                binding.helpBottomSheetWV.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.bringToFront()
                loadIfInternetConnected(view)
            }
        }
        toast(R.string.error_connection)
    }


    /**
     * Builds proper link with system language and theme
     * @param link link
     * @return specified link
     * */
    private fun getCustomLink(link: String?): String {
        // Appends the platform, app version, lowercase language name, night or light theme and a
        // fixed appId as query parameters; for example, a link ending in /help in dark mode gets
        // ?platform=android&version=<app version>&lang=<name>&theme=night&appId=1.
        val appLanguage = LayoutUtil.getLanguage().name.lowercase(Locale.ROOT)
        val theme = if (LayoutUtil.inNightMode(requireContext())) "night" else "light"
        return "$link?platform=android&version=${UpdateManager.getAppVersion(requireContext())}&lang=$appLanguage&theme=$theme&appId=1"
    }

    /**
     * Checks internet connectivity and loads valid link
     * @param webView WebView to be checked and loaded
     * */
    private fun loadIfInternetConnected(webView: WebView) {
        // The connected state of the active network, the link, a load callback and an error
        // callback are handed to CheckInternetAsyncTask.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnected
        CheckInternetAsyncTask(
            isConnected,
            link,
            {
                // Both callbacks check isVisible and swallow exceptions, so a result that arrives
                // after the view is gone changes nothing.
                try {
                    if (isVisible) {
                        webView.loadUrl(getCustomLink(link))
                    }
                } catch (_: Exception) {
                }
            },
            {
                if (isVisible) {
                    try {
                        onErrorAction(webView)
                    } catch (_: Exception) {
                    }
                }
            }
        ).execute()
    }
}
