/*
 * Hosts a WebView screen that loads a URL read from the fragment arguments or, when there are
 * none, from the hosting activity's intent extras, together with optional JSON-encoded request
 * headers and a title. When the view is created, the WebView gets three helpers: a WebViewClient
 * that sends non-http links to intents and filters load errors, a WebChromeClient that turns page
 * requests for camera, microphone, location and file picking into permission screens, and a
 * JavaScript bridge object named AndroidWebChannelSDK. A page callback first stores its pending
 * callback or download details in fragment fields, then starts an activity-result launcher, and
 * that launcher's result handler later answers or clears the stored state. Back navigation, cache
 * clearing and download file naming are handled here as well.
 */
package im.actor.sdk.controllers.browser

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

import de.andycandy.android.bridge.Bridge
import de.andycandy.android.bridge.CallType
import de.andycandy.android.bridge.DefaultJSInterface
import de.andycandy.android.bridge.NativeCall
import de.andycandy.android.bridge.Promise

import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.IntentHandler
import im.actor.sdk.databinding.FragmentCustomBrowserBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.File
import java.net.URLDecoder
import java.security.InvalidParameterException
import java.util.Collections

/**
 * The mutable fields below carry state from a WebView callback to the matching activity result.
 * Each permission flow writes them before it starts its launcher and reads them when the result
 * comes back, so the order of those steps matters.
 */
class CustomBrowserFragment : BaseViewBindingFragment<FragmentCustomBrowserBinding>() {

    // initial url
    private var initialUrl: String = ""
    /**
     * Stays null unless a non-empty JSON header object was supplied. It is passed to loadUrl only
     * when it holds at least one entry.
     */
    private var headers: HashMap<String, String>? = null
    /**
     * Holds the main-thread wrapper set by onShowFileChooser. It is set back to null after it has
     * been answered, so a later result cannot deliver a second value to the same chooser.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Takes the value NO_ACTION, STORAGE_FILEPICKER or STORAGE_DOWNLOAD and tells the
     * storagePermission result which flow to resume. Its starting value 0 equals NO_ACTION.
     */
    var actionAfterPermission: Int = 0

    /**
     * The origin and callback are stored so the locationPermission result can answer the exact
     * origin that asked.
     */
    var locationRequestOrigin: String? = null
    var locationCallback: GeolocationPermissions.Callback? = null

    /**
     * The download listener captures these four values before any permission prompt, because
     * startDownload reads them later from these fields and not from the listener's arguments.
     */
    private var downloadUrl: String? = null
    private var downloadUserAgent: String? = null
    private var downloadContentDisposition: String? = null
    private var downloadMimetype: String? = null

    /**
     * The pending WebView media request, which the cameraMicPermission result either grants or
     * denies.
     */
    var cameraMicRequest: PermissionRequest? = null
    /**
     * This field is typed as CustomWebChromeClient so onBackPressed can read the fullscreen state
     * and newWebView.
     */
    var webChromeClient: CustomWebChromeClient? = null
    var webViewClient: WebViewClient? = null

    // bridge
    private lateinit var bridge: Bridge

    init {
        // Sets the default title at construction. A non-blank title from the arguments or extras
        // replaces it in onCreate.
        setTitle(R.string.custom_browser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // New-style arguments: only the keys that are present are read. A blank "headers" string
        // leaves headers null, and a blank title keeps the default. For example, headers {"a":"1"}
        // becomes a map with the single entry a -> 1.
        if (arguments != null) {
                // try to get data from new style arguments
                if (requireArguments().containsKey("url")) initialUrl = requireArguments().getString("url", "")
                if (requireArguments().containsKey("headers")) {
                    val headers = requireArguments().getString("headers")
                    if (!headers.isNullOrBlank()) {
                        val headersJson = JSONObject(headers)
                        this.headers = HashMap<String, String>()
                        for (key in headersJson.keySet()) {
                            this.headers!![key] = headersJson.getString(key)
                        }
                    }
                }
                if (requireArguments().containsKey("title")) {
                    val title = requireArguments().getString("title", "")
                    if (title.isNotBlank()) {
                        this.title = title
                    }
                }
            }
        else {
            // fallback for old style arguments
            initialUrl = requireActivity().intent.getStringExtra("url").orEmpty()
            if (requireActivity().intent.hasExtra("headers")) {
                val headersJson: JSONObject = JSONObject(requireActivity().intent.getStringExtra("headers"))
                this.headers = HashMap<String, String>()
                for (key in headersJson.keySet()) {
                    this.headers!![key] = headersJson.getString(key)
                }
            }
            if (requireActivity().intent.hasExtra("title"))
                this.title = requireActivity().intent.getStringExtra("title")
        }
        // An empty URL, whether from arguments or from extras, makes the fragment ask its activity
        // to finish.
        if (initialUrl.isEmpty()) {
            this.finishActivity()
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentCustomBrowserBinding? {
        // An inflation failure whose message contains "WebView" in any letter case is handled as
        // an unavailable WebView: the user sees a toast, the activity finishes and null is
        // returned. Any other exception is rethrown.
        return try {
            FragmentCustomBrowserBinding.inflate(inflater, container, false)
        } catch (ex: Exception) {
            if (ex.message?.contains("WebView", true) == true) {
                ex.printStackTrace()
                toast(R.string.alert_toast_need_webview)
                finishActivity()
                null
            } else {
                throw ex
            }
        }
    }

    private fun configureWebView() {
        // The bridge is created with the same name, "AndroidWebChannelSDK", that the interface
        // object passes to DefaultJSInterface.
        bridge = Bridge(this.requireContext(), binding.customBrowserWebViewWV, "AndroidWebChannelSDK")

        bridge.addJSInterface(AndroidWebChannelSDK(this, binding.customBrowserWebViewWV))

        // Both clients receive the progress bar's id rather than the view itself, and look the bar
        // up through the fragment's current view on every callback.
        webViewClient = CustomWebViewClient(this, bridge, R.id.customBrowserProgressbarPB)
        binding.customBrowserWebViewWV.webViewClient = webViewClient!!
        webChromeClient = object : CustomWebChromeClient(this, R.id.customBrowserProgressbarPB) {

            // Maps each requested capture resource to its Android permission. Both permissions go
            // into the list whenever their resource is requested, even if one is already granted.
            // For example, a request for video and audio with camera granted but audio missing
            // launches the screen with [CAMERA, RECORD_AUDIO]. If nothing is missing, including
            // the case where neither resource was requested, every requested resource is granted
            // at once.
            @RequiresApi(Build.VERSION_CODES.TIRAMISU)
            override fun onPermissionRequest(request: PermissionRequest?) {
                // The client works with any BaseFragment, but only this fragment owns the
                // launchers and fields, so other hosts fall through and do nothing.
                if (baseFragment is CustomBrowserFragment) {
                    baseFragment.cameraMicRequest = request
                    var needsToAskPerms = false

                    val perms: ArrayList<String> = ArrayList()
                    if (request?.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true) {
                        if (!PermissionDisclosureActivity.hasCameraPermission(baseFragment.requireContext())){
                            needsToAskPerms = true
                        }
                        perms.add(Manifest.permission.CAMERA)
                    }
                    if (request?.resources?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) == true) {
                        if (!PermissionDisclosureActivity.hasAudioPermission(baseFragment.requireContext())){
                            needsToAskPerms = true
                        }
                        perms.add(Manifest.permission.RECORD_AUDIO)
                    }

                    if (needsToAskPerms) {
                        baseFragment.cameraMicPermission.launch(PermissionDisclosureActivity.launch(baseFragment.requireContext(), perms))
                    } else {
                        request?.grant(request.resources)
                    }
                }
            }

            // The callback and origin are stored before the permission screen starts so the result
            // can answer them. The third argument to invoke, retain = false, keeps the decision
            // from being remembered for later visits.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                if (baseFragment is CustomBrowserFragment) {
                    baseFragment.locationCallback = callback
                    baseFragment.locationRequestOrigin = origin
                    if (PermissionDisclosureActivity.hasLocationPermission(baseFragment.requireContext())) {
                        callback?.invoke(origin, true, false)
                    } else {
                        baseFragment.locationPermission.launch(PermissionDisclosureActivity.launchCoarseOnly(
                            baseFragment.requireContext()
                        ))
                    }
                }
            }

            // Returning true tells the WebView that the app will answer filePathCallback.
            // Returning false on ActivityNotFoundException reports that no chooser was shown.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                return if (baseFragment is CustomBrowserFragment) {
                    try {
                        // deliver the picked files on the main thread
                        val originalCallback = filePathCallback
                        // This wrapper posts each result onto the main looper, so onReceiveValue
                        // runs on the main thread whichever thread the answer comes from.
                        val mainThreadCallback = ValueCallback<Array<Uri>> { value ->
                            Handler(Looper.getMainLooper())
                                .post { originalCallback.onReceiveValue(value) }
                        }

                        baseFragment.filePathCallback = mainThreadCallback
                        baseFragment.fileChooserParams = fileChooserParams
                        if (PermissionDisclosureActivity.hasReadWritePermission(baseFragment.requireContext())) {
                            baseFragment.openFileChooser()
                        } else {
                            val perms = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                            // Records the file-picker flow so that, once storage access is
                            // granted, storagePermission resumes with openFileChooser.
                            baseFragment.actionAfterPermission = STORAGE_FILEPICKER
                            baseFragment.storagePermission.launch(PermissionDisclosureActivity.launch(baseFragment.requireContext(), perms, perms, perms))
                        }
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        return false
                    }
                    return true
                } else {
                    false
                }
            }
        }
        binding.customBrowserWebViewWV.webChromeClient = webChromeClient
        // Downloads are ignored while the fragment is not visible, and when any of the four
        // strings is null. The content length is not used.
        binding.customBrowserWebViewWV.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (!isVisible) return@setDownloadListener

            if (url != null && userAgent != null && contentDisposition != null && mimetype != null) {
                downloadUrl = url
                downloadUserAgent = userAgent
                downloadContentDisposition = contentDisposition
                downloadMimetype = mimetype

                if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                    val perms = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                    actionAfterPermission = STORAGE_DOWNLOAD
                    storagePermission.launch(
                        PermissionDisclosureActivity.launch(requireContext(), perms, perms, perms)
                    )
                } else {
                    startDownload()
                }
            }
        }
    }

    /**
     * The result code is not checked; storage permission is checked again directly. If it is
     * granted, the flow saved in actionAfterPermission resumes. If not, a pending chooser is
     * answered with null, which the WebView treats as a cancel, and all stored picker and download
     * state is cleared.
     */
    val storagePermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
            if (actionAfterPermission == STORAGE_FILEPICKER) {
                openFileChooser()
            } else if (actionAfterPermission == STORAGE_DOWNLOAD) {
                startDownload()
            }
        } else {
            actionAfterPermission = NO_ACTION
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            fileChooserParams = null

            downloadUrl = null
            downloadUserAgent = null
            downloadContentDisposition = null
            downloadMimetype = null
        }
    }

    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        var results: ArrayList<String>? = null
        if (result.resultCode == Activity.RESULT_OK) {
            val outputData = result.data
            if (outputData?.data != null) {
                val path = FilePath.getRealPath(requireContext(), outputData.data)
                if (path != null) {
                    results = arrayListOf(path)
                }
            } else if (outputData?.clipData != null) {
                results =  arrayListOf()
                // The upper bound is exclusive: an itemCount of 3 visits 0, 1 and 2. Items with no
                // Uri or no resolvable path are skipped, so if none resolve, an empty array is
                // delivered.
                for (i in 0..< (outputData.clipData?.itemCount ?: 0)) {
                    val item = outputData.clipData?.getItemAt(i)
                    if (item != null) {
                        val uri = item.uri
                        if (uri != null) {
                            val path = FilePath.getRealPath(requireContext(), uri)
                            if (!path.isNullOrEmpty()) {
                                results.add(path)
                            }
                        }
                    }
                }
            }
        }

        // After the chooser is answered, all pending state is cleared so later results cannot
        // reuse the callback or stale download details.
        filePathCallback?.onReceiveValue(results?.map { Uri.fromFile(File(it)) }?.toTypedArray())
        actionAfterPermission = NO_ACTION
        filePathCallback = null
        fileChooserParams = null

        downloadUrl = null
        downloadUserAgent = null
        downloadContentDisposition = null
        downloadMimetype = null
    }

    /**
     * The granted list is read only on RESULT_OK, from the "GRANTED_PERMISSIONS" extra. Either
     * fine or coarse location is enough to allow the origin. In both outcomes the decision is not
     * retained.
     */
    val locationPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val results = if (result.resultCode == Activity.RESULT_OK) result.data?.getStringArrayExtra("GRANTED_PERMISSIONS") else null
        if (results != null && (results.contains(Manifest.permission.ACCESS_FINE_LOCATION) || results.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            locationCallback?.invoke(locationRequestOrigin, true, false);
        } else {
            locationCallback?.invoke(locationRequestOrigin, false, false);
        }
    }

    /**
     * Maps the granted Android permissions back to WebView resource names and grants only those.
     * For example, a request for video and audio where only CAMERA was granted is answered with
     * grant([RESOURCE_VIDEO_CAPTURE]). A missing or empty granted list denies the whole request.
     */
    val cameraMicPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val results = if (result.resultCode == Activity.RESULT_OK) result.data?.getStringArrayExtra("GRANTED_PERMISSIONS") else null
        if (results != null && results.isNotEmpty()) {
            val array: ArrayList<String> = ArrayList();
            if (results.contains(Manifest.permission.CAMERA)) {
                array.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            }
            if (results.contains(Manifest.permission.RECORD_AUDIO)) {
                array.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            }
            cameraMicRequest?.grant(array.toTypedArray())
        } else {
            cameraMicRequest?.deny()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order is setup, then clients and bridge, then loading, so every helper is in place
        // before the first page callback fires.
        WebViewHelper.setup(requireContext(), binding.customBrowserWebViewWV)

        this.configureWebView()

        // load webpage
        if (headers != null && headers!!.isNotEmpty()) {
            binding.customBrowserWebViewWV.loadUrl(initialUrl, headers!!.toMutableMap())
        } else {
            binding.customBrowserWebViewWV.loadUrl(initialUrl)
        }
    }

    /**
     * Replaces the stored URL and headers and loads again right away, so it needs the view binding
     * to exist. Passing null headers drops any headers sent before.
     */
    fun resetUrl(initialUrl: String, headers: HashMap<String, String>? = null) {
        this.initialUrl = initialUrl
        this.headers = headers
        if (headers != null && headers.isNotEmpty()) {
            binding.customBrowserWebViewWV.loadUrl(initialUrl, headers.toMutableMap())
        } else {
            binding.customBrowserWebViewWV.loadUrl(initialUrl)
        }
    }

    /**
     * Tracks page loading with the progress bar, keeps http and https loads inside the WebView,
     * hands other schemes to intents, and logs or filters load errors.
     */
    class CustomWebViewClient(private val baseFragment: BaseFragment, val bridge: Bridge, val progressBarViewId: Int) : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!baseFragment.isVisible) return
            // Runs at every page start, so each page the user navigates to is initialised for the
            // bridge, not only the first one.
            this.bridge.init()
            baseFragment.view?.findViewById<ProgressBar>(progressBarViewId)?.visible()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!baseFragment.isVisible) return
            baseFragment.view?.findViewById<ProgressBar>(progressBarViewId)?.invisible()
        }

        /**
         * Older callback: every http or https URL is loaded into the same view by hand and
         * reported as handled. All other schemes go to intentProcessing.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            return if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url)
                true
            } else {
                intentProcessing(view, url)
            }
        }

        /**
         * Newer callback: an http or https navigation that is not a redirect returns false, so the
         * WebView loads it itself. Redirects are loaded by hand and consumed. Other schemes are
         * handed to intents.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return if (url.startsWith("http://") || url.startsWith("https://")) {
                if (request.isRedirect) {
                    view.loadUrl(url)
                    true
                } else {
                    false
                }
            } else {
                intentProcessing(view, url)
            }
        }

        /**
         * The URL is percent-decoded first. "uploadimage:" URLs are left to the WebView. An
         * "intent:" URL is tried as an intent scheme and, if that throws, is opened as a plain
         * view Uri. Any other scheme, for example "tel:123", goes straight to IntentUtil.view. The
         * result is true only when an intent call succeeded; false lets the WebView try the load.
         */
        private fun intentProcessing(view: WebView, urlString: String): Boolean {
            val url = Uri.decode(urlString)
            if (url.startsWith("uploadimage:")) return false

            if (url.startsWith("intent:")) {
                return try {
                    IntentUtil.intentScheme(view.context, url)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        IntentUtil.view(view.context, Uri.parse(url))
                        true
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        false
                    }
                }
            } else {
                return try {
                    IntentUtil.view(view.context, Uri.parse(url))
                    true
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        /**
         * The WebView waits for this handler to be answered: cancel aborts the load and proceed
         * continues with the certificate as it is.
         */
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // certificate errors are only passed after the user confirms
            MaterialAlertDialogBuilder(view.context)
                .setMessage(R.string.alert_ssh_invalid_sure)
                .setNegativeButton(R.string.dialog_cancel) { _: DialogInterface?, _: Int ->
                    handler.cancel()
                }
                .setPositiveButton(R.string.dialog_accept) { _: DialogInterface?, _: Int ->
                    handler.proceed()
                }
                .showSafe()
        }

        /**
         * Logs the request method and URL together with the response encoding, MIME type, status,
         * headers and reason phrase, then passes the error on to the default handling.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            @Suppress("UNUSED_VARIABLE") val failingUrl = view.url

            val errorResponseStr = StringBuilder()
            errorResponseStr.append("\n  encoding[").append(errorResponse.encoding).append("]  ")
            errorResponseStr.append("\n  mimeType[").append(errorResponse.mimeType).append("]  ")
            val url = request.url.toString()
            errorResponseStr.append("\n  method[").append(request.method).append("]  ")
            errorResponseStr.append("\n  statusCode[").append(errorResponse.statusCode).append("]  ")
            errorResponseStr.append("\n  responseHeaders[").append(errorResponse.responseHeaders).append("]  ")
            errorResponseStr.append("\n  reasonPhrase[").append(errorResponse.reasonPhrase).append("]  ")

            Log.d(CustomWebViewClient::class.java.simpleName, "onReceivedHttpError : url[$url],  errorResponse[$errorResponseStr]")

            super.onReceivedHttpError(view, request, errorResponse)
        }

        @Deprecated("")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Log.d(CustomWebViewClient::class.java.simpleName, "[WEBVIEW] onReceivedError(): url[${view.url}],  errorCode[$errorCode],  description[$description],  failingUrl[$failingUrl]")
            // Both overloads count only ERROR_BAD_URL and ERROR_FILE as unrecoverable, and both
            // send their values to the same private helper.
            val isUnrecoverableError = errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_FILE
            onReceivedError(view, errorCode, description, failingUrl, isUnrecoverableError)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Log.d(CustomWebViewClient::class.java.simpleName, "[WEBVIEW] onReceivedError(VERSION=M): url[${view.url}],  errorCode[${error.errorCode}],  description[${error.description}]")
            val errorCode = error.errorCode
            val description: String = error.description.toString()
            val isUnrecoverableError = errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_FILE
            val failingUrl = request.url.toString()
            onReceivedError(view, errorCode, description, failingUrl, isUnrecoverableError)
        }

        @SuppressLint("InlinedApi")
        private fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String, isUnrecoverableError: Boolean) {
            if (WebViewClient.ERROR_UNSUPPORTED_SCHEME == errorCode && "about:blank" == failingUrl) {
                return
            }

            if (WebViewClient.ERROR_TOO_MANY_REQUESTS == errorCode) {
                return
            }

            if (WebViewClient.ERROR_FAILED_SSL_HANDSHAKE == errorCode) {
                return
            }

            // failed loads of static resources are ignored
            if (WebViewClient.ERROR_HOST_LOOKUP == errorCode || WebViewClient.ERROR_TIMEOUT == errorCode || WebViewClient.ERROR_UNKNOWN == errorCode) {
                val extensions = arrayOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".tif", ".tiff", ".ico",
                    ".eot", ".ttf", ".otf", ".eot", ".woff", ".woff2", ".pdf")

                // The match is case-sensitive and looks at the end of the whole URL, so "a.PNG"
                // and "a.png?v=1" do not match.
                for (i in extensions.indices) {
                    if (failingUrl.endsWith(extensions[i])) {
                        return
                    }
                }
            }

            if (isUnrecoverableError) {
                val errorUrlStr = "errorCode=$errorCode&description=$description&failingUrl=$failingUrl"
            }
        }
    }

    /**
     * Methods marked with NativeCall are exposed to the page through the bridge. FULL_PROMISE
     * methods return a Promise, and FULL_SYNC methods return their value directly.
     */
    class AndroidWebChannelSDK(private val baseFragment: BaseFragment, private val customBrowserWebViewWV: WebView) : DefaultJSInterface("AndroidWebChannelSDK") {

        @NativeCall(CallType.FULL_PROMISE)
        fun getInfo(): Promise<String> {
            // Moves to the main thread to read the fragment's arguments and call the messenger.
            // The promise resolves with the data the messenger returns. On an RpcException it is
            // rejected with "code|tag|message" so the page can split the three parts, and it is
            // rejected as well when there is no group_id argument.
            return doInBackground<String> { promise ->
                    Runtime.postToMainThread {
                        Log.d("AndroidWebChannelSDK", "getInfo CALLED")
                        if (baseFragment.requireArguments().containsKey("group_id")) {
                            val groupId = baseFragment.requireArguments().getInt("group_id")
                            ActorSDKMessenger.messenger().getData(groupId).then {
                                Log.d("AndroidWebChannelSDK", "getInfo($groupId) CALLED getData received: $it")
                                promise.resolve(it)
                            }.failure {
                                it.printStackTrace()
                                if (it is RpcException) {
                                    promise.reject(Throwable("${it.code}|${it.tag}|${it.message}"))
                                } else {
                                    promise.reject(Throwable(it.message))
                                }
                            }
                        } else {
                            promise.reject(Throwable("group id not found"))
                        }
                    }
                }
        }

        @NativeCall(CallType.FULL_SYNC)
        fun getClientInfo(): String {
            Log.d("AndroidWebChannelSDK", "getClientInfo CALLED")
            val clientInfo = ClientInfo()
            clientInfo.isNight = LayoutUtil.inNightMode(baseFragment.requireContext());
            val json = Gson().toJson(clientInfo)
            Log.d("AndroidWebChannelSDK", "getClientInfo Json: $json")
            return json
        }

        @NativeCall(CallType.FULL_SYNC)
        fun print() {
            Runtime.postToMainThread {
                Log.d("AndroidWebChannelSDK", "print CALLED")
                try {
                    val printManager = baseFragment.requireContext().getSystemService( Context.PRINT_SERVICE) as PrintManager
                    val printAdapter: PrintDocumentAdapter = customBrowserWebViewWV.createPrintDocumentAdapter(
                        "${ActorSDK.sharedActor().appName} Printed Document"
                    )
                    printManager.print(
                        customBrowserWebViewWV.context.getString(R.string.app_name) + " Print Test",
                        printAdapter,
                        PrintAttributes.Builder().build()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    baseFragment.toast(R.string.error)
                }
            }
        }

        @NativeCall(CallType.FULL_SYNC)
        fun openDialog(publicUserName: String? = null, token: String? = null) {
            Runtime.postToMainThread {
                Log.d("AndroidWebChannelSDK", "openDialog CALLED")
                try {
                    if (!publicUserName.isNullOrEmpty()) {
                        IntentHandler.handleJoinWithNickname(baseFragment.requireActivity() as BaseActivity, publicUserName);
                    } else if (!token.isNullOrEmpty()) {
                        IntentHandler.handleJoinWithToken(baseFragment.requireActivity() as BaseActivity, token, false, null);
                    } else {
                        baseFragment.toast(R.string.error)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    baseFragment.toast(R.string.error)
                }
            }
        }

        /**
         * A mutable holder, so Gson serialises whatever isNight is set to before the call.
         */
        data class ClientInfo(var isNight: Boolean = false)
    }

    /**
     * An open class, so the fragment can subclass it per instance to add permission and
     * file-chooser handling. Its scroll fields and newWebView are read by closeNewWebView and
     * onBackPressed.
     */
    open class CustomWebChromeClient(val baseFragment: BaseFragment, val progressBarViewId: Int) : WebChromeClient() {
        var scrollX = 0
        var scrollY = 0
        var newWebView: WebView? = null
        private var customViewCallback: CustomViewCallback? = null

        /**
         * When the fragment is visible and the message is non-null, the alert is shown as a toast
         * and confirmed at once. Returning true stops the WebView from showing its own dialog;
         * every other case falls back to the default.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return if (baseFragment.isVisible) {
                if (message != null) {
                    baseFragment.toast(message)
                    result?.confirm()
                    true
                } else {
                    super.onJsAlert(view, url, message, result)
                }
            } else {
                super.onJsAlert(view, url, message, result)
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (!baseFragment.isVisible) return
            baseFragment.title = title
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (!baseFragment.isVisible) return

            baseFragment.view?.findViewById<ProgressBar>(progressBarViewId)?.progress = newProgress
        }

        /**
         * Logs the level, message, source and line of each console message. Returning true marks
         * the message as handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            val level = consoleMessage.messageLevel()
            val message = consoleMessage.message()
            val sourceId = consoleMessage.sourceId()
            val lineNumber = consoleMessage.lineNumber()
            Log.d(CustomWebViewClient::class.java.simpleName, "[WEBVIEW] $level:CONSOLE] \"$message\", source: $sourceId ($lineNumber)")
            return true
        }

        private var fullscreenContainer: ViewGroup? = null

        /**
         * The black fullscreen container is created once and added at the end (index -1) of the
         * activity's content view, so it covers the rest of the layout. It stays GONE until a
         * custom view is placed in it. The callback is kept so onHideCustomView can report the
         * exit.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            Log.d(CustomWebViewClient::class.java.simpleName, "[WEBVIEW] onShowCustomView() - view[$view], callback[$callback]")
            if (fullscreenContainer == null) {
                fullscreenContainer = FrameLayout(view.context)
                fullscreenContainer!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                fullscreenContainer!!.setBackgroundResource(android.R.color.black)
                fullscreenContainer!!.visibility = View.GONE
                (baseFragment.activity as? Activity)?.let {
                    it.window.decorView
                        .findViewById<ViewGroup>(android.R.id.content)
                        .addView(fullscreenContainer, -1)
                }
            }

            customViewCallback = callback
            Log.d(CustomWebViewClient::class.java.simpleName, "[WEBVIEW] onShowCustomView() - view class name = ${view.javaClass.name}")
            fullscreenContainer?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            fullscreenContainer?.visibility = View.VISIBLE
            super.onShowCustomView(view, callback)
        }

        /**
         * Removes the container from the activity content, tells the WebView the custom view is
         * hidden, and clears both references. The null container is what turns
         * isVideoPlayingInFullscreen back to false.
         */
        override fun onHideCustomView() {
            Log.d(CustomWebViewClient::class.java.simpleName, "[WEBVIEW] onHideCustomView()")
            super.onHideCustomView()
            (fullscreenContainer?.let { baseFragment.activity as? Activity })?.let {
                it.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    .removeView(fullscreenContainer)
            }
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            fullscreenContainer = null
        }

        /**
         * Fullscreen state depends only on whether the container exists.
         */
        val isVideoPlayingInFullscreen: Boolean
            get() = fullscreenContainer != null

        /**
         * Works only when the new view's parent is a WebView. The child is detached and destroyed,
         * then the parent scrolls back to the saved scrollX and scrollY.
         */
        fun closeNewWebView() {
            val parent = this.newWebView?.getParent() as? WebView
            parent?.removeView(this.newWebView)
            this.newWebView?.destroy()
            this.newWebView = null
            parent?.scrollTo(scrollX, scrollY)
        }
    }

    /**
     * Opens a GET_CONTENT picker for any MIME type. Multiple selection is allowed only in
     * MODE_OPEN_MULTIPLE, and the result arrives in pickLauncher.
     */
    fun openFileChooser() {
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
        if (this.fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        intent.type = "*/*"
        pickLauncher.launch(intent)
    }

    /**
     * Queues the download only when a filename could be worked out; otherwise it shows an error
     * toast. The WebView's cookies for the URL and the captured user agent are forwarded so the
     * request carries the page's session. The file goes to the public Downloads directory, with a
     * notification both while it runs and when it finishes.
     */
    private fun startDownload() {
        val filename = getFilenameFromDownloadContent(downloadUrl, downloadContentDisposition, downloadMimetype);
        if (!filename.isNullOrBlank()) {
            val request = DownloadManager.Request(Uri.parse(downloadUrl))
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl))
            request.addRequestHeader("User-Agent", downloadUserAgent)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

            val manager =
                requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)
        } else {
            toast(R.string.error)
        }
    }

    /**
     * Sources, in order of priority: the clientFileName query parameter, the filename query
     * parameter, a Content-Disposition filename, the last path segment when the URL has no query,
     * and finally URLUtil.guessFileName. The chosen name is URL-decoded and passed through
     * replaceIllegalFileName. Any exception, for example a null URL, gives null.
     */
    private fun getFilenameFromDownloadContent(url: String?, contentDisposition: String?, mimeType: String?): String? {
        var filename: String? = null
        try {
            val uri = Uri.parse(url)
            var clientFileName: String = uri.getQueryParameter("clientFileName") ?: ""
            if (clientFileName.isBlank()) {
                clientFileName = uri.getQueryParameter("filename") ?: ""
            }

            if (clientFileName.isBlank()) {
                // When any ';'-separated part contains "filename=" in any letter case, the text
                // after the first "filename=" in the whole header is used with its quotes trimmed.
                // For example, 'attachment; filename="r.txt"' gives r.txt.
                val contentDispositionEntries = (contentDisposition?.split(";") ?: listOf()).toTypedArray()
                for (i in contentDispositionEntries.indices) {
                    if (contentDispositionEntries[i].contains("filename=", true)) {
                        clientFileName = contentDisposition?.split("filename=")?.getOrNull(1)?.trim('"') ?: ""
                    }
                }
            }

            if (clientFileName.isBlank()) {
                val keys: Set<String> = getQueryParameterNames(uri)
                if (keys.isEmpty()) {
                    clientFileName = File(url!!).name
                }
            }

            if (clientFileName.isBlank()) {
                clientFileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
            }

            if (!clientFileName.isNullOrBlank()) {
                filename = FileUtil.replaceIllegalFileName(URLDecoder.decode(clientFileName, "UTF-8"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filename
    }

    private fun getQueryParameterNames(uri: Uri?): Set<String> {
        // Collects each distinct decoded parameter name from the raw query, in order. The text
        // after "=" is skipped, up to the next "&". Tracing "a=1&b&a=2": the first separator at 1
        // gives "a"; for "b" the next "=" lies beyond "&", so the separator becomes the end; the
        // second "a" is a duplicate, so the result is {a, b}. No query gives an empty set. A null
        // or opaque Uri throws, which the caller catches.
        if (uri == null) throw InvalidParameterException("Can't get parameter from a null Uri")
        if (uri.isOpaque) throw UnsupportedOperationException("This isn't a hierarchical URI.")
        val query: String = uri.encodedQuery ?: return setOf()
        val names: MutableSet<String> = LinkedHashSet()
        var start = 0
        do {
            val next = query.indexOf('&', start)
            val end = if (next == -1) query.length else next
            var separator = query.indexOf('=', start)
            if (separator > end || separator == -1) {
                separator = end
            }
            val name = query.substring(start, separator)
            names.add(Uri.decode(name))
            start = end + 1
        } while (start < query.length)
        return Collections.unmodifiableSet(names)
    }

    companion object {
        /**
         * The values actionAfterPermission can take; NO_ACTION is also its starting value.
         */
        const val NO_ACTION: Int = 0
        const val STORAGE_FILEPICKER: Int = 1
        const val STORAGE_DOWNLOAD: Int = 2
    }

    /**
     * Returns true when the back press was consumed. In fullscreen video it returns false. When a
     * new web view is open, the back press goes back in its history, or closes it when it has no
     * history. After that the main WebView's history is used, and false hands the press on to the
     * caller.
     */
    fun onBackPressed(): Boolean {
        if (webChromeClient?.isVideoPlayingInFullscreen == true) {
            return false
        } else if (webChromeClient?.newWebView != null) {
            Log.d(CustomWebViewClient::class.java.simpleName, "[ACTIVITY] onKeyDown(): NewWebView canGoBack = ${webChromeClient?.newWebView?.canGoBack()}")
            if (webChromeClient?.newWebView?.canGoBack() == true) {
                webChromeClient?.newWebView?.goBack()
            } else {
                webChromeClient?.closeNewWebView()
            }
            return true
        } else if (binding.customBrowserWebViewWV.canGoBack()) {
            binding.customBrowserWebViewWV.goBack()
            return true
        } else {
            return false
        }
    }

    override fun onDestroyView() {
        // The WebView is handed to WebViewHelper for removal before the base class tears down the
        // view.
        WebViewHelper.removeWebView(binding.customBrowserWebViewWV)
        super.onDestroyView()
    }

    /**
     * Clear Application Data
     */
    fun clearCache() {
        // Deletes all web storage and cookies for every WebView in the app, since both are
        // process-wide singletons, and flushes the cookie change to storage. It then clears this
        // view's cache, including disk files, along with its form data, history and SSL decisions.
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        binding.customBrowserWebViewWV.clearCache(true)
        binding.customBrowserWebViewWV.clearFormData()
        binding.customBrowserWebViewWV.clearHistory()
        binding.customBrowserWebViewWV.clearSslPreferences()
    }
}
