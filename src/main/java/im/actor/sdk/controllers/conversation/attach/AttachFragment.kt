/*
 * Hosts the chat attachment picker as a bottom sheet whose tabs (gallery, files, location,
 * contact) are child fragments, and sends whatever is picked to the conversation peer. Fragment
 * arguments fix the peer, optional parent id, receiver id and public flag; onCreate turns the last
 * two into an extra map that goes with every send. Tabs report selection counts through
 * notifySelectSize and results through the MediaPickerCallback methods, which call the messenger,
 * clear the pending quote, notify the target InputBarCallback and hide the sheet. show and hide
 * read views and the sheet behavior, so they need onViewCreated to have run first.
 */
package im.actor.sdk.controllers.conversation.attach

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.PhoneBookContact
import im.actor.core.entity.content.AlbumItemContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.util.JavaUtil
import im.actor.core.utils.IOUtils
import im.actor.core.utils.ImageHelper
import im.actor.runtime.Storage
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerCallback
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.AttachMenuItemBinding
import im.actor.sdk.databinding.FragmentAttachBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.ViewPagerBottomSheetBehavior
import java.io.File
import java.io.IOException

class AttachFragment : BaseViewBindingFragment<FragmentAttachBinding>(), MediaPickerCallback {

    /**
     * Extra key/value items attached to every outgoing message; stays null until addToExtra is
     * first called.
     */
    private var _extra: ApiMapValue? = null
    /**
     * Quote the next sent message replies to; set by show(quote), kept across state saves, and
     * reset to null after each completed send or hide.
     */
    var currentQuote: MessageQuote? = null
        private set

    /**
     * Returns the extra map only when it holds at least one item, so sends get null instead of an
     * empty map.
     */
    private fun getExtra(): ApiMapValue? =
        when {
            _extra != null && _extra?.items?.isEmpty() == false -> this._extra
            else -> null
        }

    /**
     * Appends to the existing item list, or builds a new map with a one-item list when none exists
     * yet.
     */
    private fun addToExtra(apiMapValueItem: ApiMapValueItem) {
        this._extra?.items?.add(apiMapValueItem) ?: run {
            this._extra = ApiMapValue(arrayListOf(apiMapValueItem))
        }
    }

    /**
     * A rotation or other config change closes the sheet, so the next show picks the peek height
     * for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        hide()
    }

    // arguments
    private var isAlbumDisabled = false
    /**
     * Nullable so the first createMenus call never matches it and always builds the tab list.
     */
    private var isSendFileAndPhotoEnabled: Boolean? = null
    lateinit var peer: Peer
    var parentId: Long? = null
    var receiverUserId: Int? = null
    var forcePublic: Boolean? = null
    /**
     * Told true when the sheet becomes fully expanded and false when it becomes hidden.
     */
    var visibilityCallback: ((Boolean) -> Unit)? = null

    init {
        setUnbindOnPause(true)
    }

    /**
     * Assigned in onViewCreated; tab callbacks that can fire earlier check isInitialized before
     * using it.
     */
    lateinit var attachViewPagerBottomSheetBehavior: ViewPagerBottomSheetBehavior<View>
    /**
     * Current tab models; the adapter, the tab mediator and every selectedTabPosition lookup index
     * into this list.
     */
    private var menus = ArrayList<AttachMenuModel>()
    private lateinit var attachAdapter: FragmentStateAdapter

    /**
     * Reads the arguments written by create or createFilePickMode; Bundle getters return 0 or
     * false for absent keys, which the steps below map back to null.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        peer = Peer.fromUniqueId(requireArguments().getLong("peer"))
        // Only set when the key exists, so a missing parent id stays null rather than 0.
        arguments?.takeIf { it.containsKey("parent_id") }?.let { parentId = it.getLong("parent_id") }
        receiverUserId = arguments?.getInt("rec_user_id")
        // getInt gives 0 when the key is absent, and create never stores 0, so 0 means no
        // receiver.
        receiverUserId?.takeIf { it == 0 }?.run {
            receiverUserId = null
        }
        // A receiver id is sent as a long under "receiver-id"; e.g. rec_user_id 42 adds one item
        // with value 42L.
        receiverUserId?.let { addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(it.toLong()))) }
        forcePublic = arguments?.getBoolean("force_public")
        // Only true adds the "is-public" item; false (including a missing key) resets the field to
        // null, so sends get null rather than false.
        forcePublic?.takeIf { hasPublic -> hasPublic == true }?.run {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        } ?: run { forcePublic = null }

        // A saved quote is restored here; an unreadable one is dropped and the quote stays null.
        if (saveInstance?.containsKey(MESSAGE_QUOTE) == true) {
            try {
                currentQuote = MessageQuote.fromBytes(saveInstance.getByteArray(MESSAGE_QUOTE))
            } catch (ignored: IOException) {
            }

        }
    }

    /**
     * The quote is stored as Bser bytes under MESSAGE_QUOTE; if serialization throws, nothing is
     * stored and the quote is lost on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (currentQuote != null) {
            try {
                val dataOutput = DataOutput()
                currentQuote!!.serialize(BserWriter(dataOutput))
                outState.putByteArray(
                    MESSAGE_QUOTE,
                    dataOutput.toByteArray()
                )
            } catch (ignored: IOException) {
            }

        } else {
            // Clears a key that may remain from an earlier save so a stale quote is not restored.
            outState.remove(MESSAGE_QUOTE)
        }
    }

    /**
     * Restores the quote again after the view is rebuilt, with the same decoding as onCreate.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState?.containsKey(MESSAGE_QUOTE) == true) {
            try {
                currentQuote = MessageQuote.fromBytes(savedInstanceState.getByteArray(MESSAGE_QUOTE))
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Fills a tab's custom view with the model's icon and title; called from the tab mediator for
     * each position.
     */
    private fun prepareMenuItem(model: AttachMenuModel, binding: AttachMenuItemBinding) {
        binding.root.visibility = View.VISIBLE
        binding.icon.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.icon.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                model.icon
            )
        )
        binding.title.text = model.title
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAttachBinding {
        return FragmentAttachBinding.inflate(inflater, container, false)
    }

    /**
     * Wires the tab bar, pager, action buttons, hidden picker fragment and bottom sheet, then
     * starts hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        binding.openInGalleryBtn.setOnClickListener {
            // The gallery shortcut button opens the system picker through the hidden
            // MediaPickerFragment.
            requestPhotoOrVideo()
        }
        binding.attachShareMenuTL.setSelectedTabIndicatorColor(ActorStyle.getPrimaryColor(context))
        binding.attachShareMenuTL.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The gallery button is shown only while the first tab is selected.
                if (tab.position != 0) binding.openInGalleryBtn.gone()
                else binding.openInGalleryBtn.visible()
                context?.let { ctx ->
                    tab.customView?.findViewById<TextView>(R.id.title)?.setTextColor(
                        ActorStyle.getPrimaryColor(ctx)
                    )
                }
                // Selecting tab 0 at setup happens before the behavior is assigned, so the tab is
                // only told it is showing once the sheet exists and is not hidden.
                if (this@AttachFragment::attachViewPagerBottomSheetBehavior.isInitialized && attachViewPagerBottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                    menus[tab.position].fragment.onShow()
                }
            }

            // Restores the secondary text colour and tells the leaving tab it is hidden; if the
            // tab has no custom view the colour step returns early and onHide is skipped.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.title)?.setTextColor(
                    ActorStyle.getTextSecondaryColor(
                        tab.customView?.context ?: return
                    )
                )
                menus[tab.position].fragment.onHide()
            }

            // Reselection reruns the selected logic so the tab's onShow fires again.
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }
        })


        // Stable ids per menu model let the pager recognise when the same position switches
        // between real and empty tab fragments.
        attachAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return menus.size
            }

            override fun getItemId(position: Int): Long {
                return menus[position].id
            }

            override fun containsItem(itemId: Long): Boolean {
                // Lets the adapter drop the saved state of fragments whose ids left the list, e.g.
                // 0 and 1 after file sending is turned off.
                return menus.any { it.id == itemId }
            }

            override fun createFragment(position: Int): Fragment {
                return menus[position].fragment
            }
        }
        // Builds the initial tab list before the adapter is attached to the pager.
        createMenus(isSendFileAndPhotoEnabled())
        binding.attachVP.adapter = attachAdapter
        // Swiping is disabled, so tabs are the only way to change pages.
        binding.attachVP.isUserInputEnabled = false
        // Each tab gets the attach_menu_item layout; the configure callback also moves the pager
        // to that tab's position.
        TabLayoutMediator(binding.attachShareMenuTL, binding.attachVP) { tab, position ->
            tab.setCustomView(R.layout.attach_menu_item)
            val tabItemBinding = AttachMenuItemBinding.bind(tab.customView!!)
            context?.let { prepareMenuItem(menus[position], tabItemBinding) }
            binding.attachVP.setCurrentItem(tab.position, true)
        }.attach()
        // Selecting the first tab fires onTabSelected, which sets the gallery button and title
        // colour for the start state.
        binding.attachShareMenuTL.getTabAt(0)?.select()
        // Send hands the current selection of the visible tab to that tab fragment.
        binding.attachSend.setOnClickListener { menus[binding.attachShareMenuTL.selectedTabPosition].fragment.processSelection() }
        binding.attachOptionsIV.setOnClickListener { v ->
            val popup = PopupMenu(requireContext(), v)
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.attach_options, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.attach_menu_separate_message) {
                    // The option menu's single entry asks the current tab to process its selection
                    // with true, a variant not taken by the plain send button.
                    menus[binding.attachShareMenuTL.selectedTabPosition].fragment.processSelection(
                        true
                    )
                    true
                } else {
                    false
                }
            }
            popup.show()
        }
        binding.attachCancelIV.setOnClickListener { menus[binding.attachShareMenuTL.selectedTabPosition].fragment.clearSelection() }

        // commitNow makes the picker fragment findable by the "picker" tag at once, which the
        // request methods rely on.
        childFragmentManager.beginTransaction()
            .add(MediaPickerFragment(), "picker")
            .commitNow()

        attachViewPagerBottomSheetBehavior =
            ViewPagerBottomSheetBehavior.from(binding.bottomSheetBehaviorCL)
        // Hideable is needed because hide sets STATE_HIDDEN.
        attachViewPagerBottomSheetBehavior.isHideable = true
        attachViewPagerBottomSheetBehavior.setBottomSheetCallback(object :
            ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // State changes can arrive after the view binding is released, so they are ignored
                // then.
                if (!isViewBounded()) return
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        // Only a full hide tells the tab it is hidden, removes the container and
                        // reports invisibility; collapse just drops the toolbar.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            menus[binding.attachShareMenuTL.selectedTabPosition].fragment.onHide()
                            goneView(binding.attachFragment, true)
                            visibilityCallback?.invoke(false)
                        }
                        hideToolbar()
                    }
                    // Fully expanded shows the top toolbar with a flat background; other states
                    // use the rounded sheet background.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        visibilityCallback?.invoke(true)
                        showToolbar()
                    }
                    else -> hideToolbar()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        binding.sheetCancelAttach.setOnClickListener { hide() }
        // Starts hidden so the sheet only appears after an explicit show.
        hide()
    }

    /**
     * For group chats, group permissions are watched: losing file rights swaps in empty tabs via
     * createMenus, and losing write rights closes the sheet.
     */
    override fun onResume() {
        super.onResume()

        if (peer.peerType == PeerType.GROUP) {
            val gvm = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
            if (gvm != null) {
                bind(gvm.isCanSendFile) { value, _ ->
                    createMenus(value)
                }
                bind(gvm.isCanWriteMessage) { value, _ ->
                    if (!value)
                        hide()
                }
            }
        }
    }

    /**
     * Called by tabs with the number of selected items; e.g. 3 gallery items with albums allowed
     * shows the send bar and the options icon, while 1 item shows the send bar without it, and 0
     * brings back the tab bar.
     */
    fun notifySelectSize(size: Int, isFromGallery: Boolean = false) {
        binding.attachSelectedTV.text = LayoutUtil.formatNumber(size)
        if (size > 0) {
            binding.attachSendLL.visible()
            goneView(binding.attachShareMenuTL, true)
            if (isFromGallery && size > 1 && !isAlbumDisabled) {
                showView(binding.attachOptionsIV, true)
            } else {
                goneView(binding.attachOptionsIV, true)
            }
        } else {
            binding.attachShareMenuTL.visible()
            goneView(binding.attachOptionsIV, true)
            goneView(binding.attachSendLL, true)
        }
    }

    /**
     * A picked location replaces the count with a send-location label and expands the sheet.
     */
    fun notifyLocationPicked() {
        binding.attachSelectedTV.setText(R.string.share_menu_send_location)
        binding.attachSendLL.visible()
        goneView(binding.attachShareMenuTL, true)
        attachViewPagerBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Undoing a location pick collapses the sheet and returns to the first tab with the tab bar
     * visible.
     */
    fun notifyLocationUnpicked() {
        attachViewPagerBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.attachShareMenuTL.getTabAt(0)?.select()
        binding.attachShareMenuTL.visible()
        goneView(binding.attachSendLL, true)
    }

    fun showToolbar() {
        showView(binding.toolbarTop, false)
        binding.attachTopMenuFL.setBackgroundColor(ActorStyle.getBackgroundColor(context))
    }

    fun hideToolbar() {
        hideView(binding.toolbarTop, false)
        binding.attachTopMenuFL.setBackgroundResource(R.drawable.rounded_bottom_sheet_bg)
    }

    fun show() {
        show(null)
    }

    /**
     * Without media permission the disclosure activity is launched and this call stops; the
     * launcher result calls show again with the stored quote once permission is granted.
     */
    fun show(quote: MessageQuote?) {
        currentQuote = quote
        if (!PermissionDisclosureActivity.hasMediaPermission(context)) {
            val permissions = PermissionDisclosureActivity.MEDIA_PERMISSIONS.toTypedArray()
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(), permissions, permissions, permissions
                )
            )
            return
        }
        // The current tab is told it is showing before the sheet opens.
        menus[binding.attachShareMenuTL.selectedTabPosition].fragment.onShow()
        // Landscape uses a 300dp peek height; portrait passes -1.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachViewPagerBottomSheetBehavior.setPeekHeight(Screen.dp(300f))
        } else {
            attachViewPagerBottomSheetBehavior.setPeekHeight(-1)

        }

        attachViewPagerBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.attachFragment.visible()
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is started, as
     * the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasMediaPermission(context)) {
                show(currentQuote)
            }
        }

    /**
     * The selected position is checked against the menu size because the tab layout may report -1
     * or a position beyond a shorter list.
     */
    fun hide() {
        val attachMenuSize = menus.size
        (binding.attachShareMenuTL.selectedTabPosition).takeIf { it in 0 until attachMenuSize }
            ?.let {
                menus[binding.attachShareMenuTL.selectedTabPosition].fragment.onHide()
            }
        attachViewPagerBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        currentQuote = null
    }

    /**
     * Private chats always allow files; groups use the group's current flag, and an unloaded group
     * counts as allowed.
     */
    private fun isSendFileAndPhotoEnabled(): Boolean {
        return if (peer.peerType == PeerType.PRIVATE) {
            true
        } else {
            ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                ?.isCanSendFile?.get() ?: true
        }
    }

    /**
     * Each tab fragment is created once and reused, so a given menu id always maps to the same
     * instance.
     */
    private val galleryFragment by lazy {
        GalleryFragment()
    }
    private val fileFragment by lazy {
        FileFragment()
    }
    private val emptyGalleryFragment by lazy {
        EmptyAttachTabFragment()
    }
    private val emptyFileFragment by lazy {
        EmptyAttachTabFragment()
    }
    private val locationFragment by lazy {
        LocationFragment()
    }
    private val contactFragment by lazy {
        ContactFragment()
    }

    /**
     * Rebuilds the tab models only when the file permission value changes; the adapter is notified
     * only when the resulting id list differs.
     */
    private fun createMenus(isSendFileAndPhotoEnabled: Boolean) {
        if (isSendFileAndPhotoEnabled == this.isSendFileAndPhotoEnabled) return
        this.isSendFileAndPhotoEnabled = isSendFileAndPhotoEnabled
        val attachMenuModels = ArrayList<AttachMenuModel>()
        // Album grouping is re-read from arguments on each rebuild; createFilePickMode always sets
        // it.
        isAlbumDisabled = arguments?.getBoolean(DISABLE_ALBUM) ?: false
        if (isSendFileAndPhotoEnabled) {
            attachMenuModels.add(
                AttachMenuModel(
                    getString(R.string.share_menu_gallery),
                    R.drawable.ic_gallery_active,
                    galleryFragment,
                    0L
                )
            )
            attachMenuModels.add(
                AttachMenuModel(
                    getString(R.string.share_menu_file),
                    R.drawable.ic_file_primary,
                    fileFragment,
                    1L
                )
            )
        } else {
            attachMenuModels.add(
                AttachMenuModel(
                    getString(R.string.share_menu_gallery),
                    R.drawable.ic_gallery_active,
                    emptyGalleryFragment,
                    2L
                )
            )
            attachMenuModels.add(
                AttachMenuModel(
                    getString(R.string.share_menu_file),
                    R.drawable.ic_file_primary,
                    emptyFileFragment,
                    3L
                )
            )
        }
        // File pick mode keeps only the gallery and file tabs; otherwise location (id 4, only when
        // Google Maps is supported) and contact (id 5) follow. E.g. a group without file rights,
        // with Maps, yields ids [2, 3, 4, 5].
        if (arguments != null && !requireArguments().getBoolean(FILE_PICK_MODE)) {
            if (SDKFeatures.isGoogleMapsSupported()) {
                attachMenuModels.add(
                    AttachMenuModel(
                        getString(R.string.share_menu_location),
                        R.drawable.ic_location_active,
                        locationFragment,
                        4L
                    )
                )
            }
            attachMenuModels.add(
                AttachMenuModel(
                    getString(R.string.share_menu_contact),
                    R.drawable.ic_contact_active,
                    contactFragment,
                    5L
                )
            )
        }
        val oldIds = menus.map { it.id }
        val newIds = attachMenuModels.map { it.id }
        if (oldIds != newIds) {
            menus = attachMenuModels
            attachAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each request method looks up the picker fragment by tag and does nothing if it is not
     * attached.
     */
    fun requestInternalStorage(isCustomExplorer: Boolean = true) {
        val fragment =
            childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
        fragment?.requestFile(isCustomExplorer)
    }

    fun requestGalleryPickFiles() {
        val fragment =
            childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
        fragment?.requestGalleryPickFiles()
    }

    fun requestPhotoOrVideo() {
        val fragment =
            childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
        fragment?.requestPhotoOrVideo()
    }

    /**
     * Sends one picked uri with all the fragment's send options and the current quote.
     */
    override fun onUriPicked(uri: Uri) {
        val result = ActorSDKMessenger.messenger().sendUri(
            peer, uri, ActorSDK.sharedActor().appName,
            parentId, forcePublic, getExtra(), receiverUserId, currentQuote
        )

        // Error code 1 shows the file size limit message and keeps the sheet open; any other
        // result clears the quote, notifies the input bar and hides.
        if (!result.isSuccess && result.errorCode == 1) {
            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
        } else {
            currentQuote = null
            (targetFragment as? InputBarCallback)?.onDocSent()
            hide()
        }
    }

    /**
     * Splits large multi-selections into albums of at most MAX_ALBUM_ITEM by recursing on the tail
     * first. E.g. 23 uris: the call for items 10..22 recurses on 20..22, so items 20..22 go first,
     * then 10..19, then 0..9; since a successful batch clears the quote, only the first batch sent
     * carries it.
     */
    fun onUrisPicked(uris: List<Uri>, isSeparated: Boolean) {
        val selectedPhotos = if (uris.size == 1 || isSeparated || isAlbumDisabled) {
            uris
        } else {
            if (uris.size > MAX_ALBUM_ITEM) {
                onUrisPicked(uris.subList(MAX_ALBUM_ITEM, uris.size), false)
                uris.subList(0, MAX_ALBUM_ITEM)
            } else uris
        }
        // One uri, an explicit separate request, or disabled albums send each uri as its own
        // message; a toast shows if any hit the size limit, and any success closes the sheet.
        if (selectedPhotos.size == 1 || isSeparated || isAlbumDisabled) {
            val pickResults = selectedPhotos.map { uri ->
                ActorSDKMessenger.messenger().sendUri(
                    peer, uri, ActorSDK.sharedActor().appName,
                    parentId, forcePublic, getExtra(), receiverUserId, currentQuote
                )
            }

            if (pickResults.any { !it.isSuccess && it.errorCode == 1 }) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
            if (pickResults.any { it.isSuccess }) {
                currentQuote = null
                (targetFragment as? InputBarCallback)?.onDocSent()
                hide()
            }

            return
        }

        // album item contents
        val albumItems = ArrayList<AlbumItemContent>()

        // Builds one AlbumItemContent per uri and returns a SendFileResult for each, so failures
        // are gathered without stopping the other items.
        val allJobs = selectedPhotos.map { photoUri ->
            val args = arrayOf("_data", "mime_type", "title")
            var path: String?
            var mimeType: String?
            var title: String?
            var ext = ""

            val cursor: Cursor? = try {
                requireContext().contentResolver.query(photoUri, args, null, null, null)
            } catch (e: Exception) {
                null
            }

            // Providers that return at least two of the requested columns supply path, mime type
            // and title; otherwise they are derived from the uri path.
            if (cursor != null && cursor.columnCount > 1) {
                try {
                    cursor.moveToFirst()
                    path = cursor.getString(cursor.getColumnIndexOrThrow(args[0]))
                    mimeType = cursor.getString(cursor.getColumnIndexOrThrow(args[1]))
                    title = cursor.getString(cursor.getColumnIndexOrThrow(args[2]))
                } finally {
                    cursor.close()
                }
            } else {
                cursor?.close()
                path = photoUri.path
                title = File(photoUri.path!!).name
                // pos > 0 skips names with no dot or only a leading dot; e.g. "IMG_1.jpg" gives
                // ext "jpg" and its type from MimeTypeMap.
                val pos = title.lastIndexOf(".")
                if (pos > 0) {
                    ext = title.substring(pos + 1)
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                } else {
                    mimeType = "?/?"
                }
            }

            // When the provider gives no file path, the real path is resolved from the uri and the
            // title and type are derived from that file name.
            if (path == null) {
                path = FilePath.getRealPath(requireContext(), photoUri)!!
                title = File(path).name
                val pos = title.lastIndexOf(".")
                if (pos > 0) {
                    ext = title.substring(pos + 1)
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                } else {
                    mimeType = "?/?"
                }
            }

            // The messenger's own mime lookup is tried before the "?/?" fallback, which matches
            // neither branch below.
            if (mimeType == null) {
                mimeType = ActorSDKMessenger.messenger().getMimeType(photoUri)
            }
            if (mimeType == null) {
                mimeType = "?/?"
            }
            // Title falls back to the text between the last '/' and last '.'; an exception from
            // the substring, e.g. when there is no dot after the slash, leaves it null.
            if (title == null) {
                try {
                    title = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'))
                } catch (ignored: Exception) {
                }
            }
            // Non-file uris are copied into the app's external files directory under an appName
            // folder with a random "upload_" name; failure code 2 is returned if that directory is
            // unavailable and 4 if the copy fails.
            if (photoUri.scheme != "file") {
                val cacheDir =
                    requireContext().getExternalFilesDir(null) ?: return@map SendFileResult.failure(2)
                val destDir =
                    File(cacheDir.absolutePath + "/" + ActorSDK.sharedActor().appName + "/")
                destDir.mkdirs()
                if (ext.isEmpty()) {
                    ext = path.substring(path.lastIndexOf(".") + 1)
                }
                path = File(
                    destDir,
                    "upload_" + ActorSDKMessenger.messenger().random.nextLong() + "." + ext
                ).absolutePath
                try {
                    IOUtils.copy(
                        requireContext().contentResolver.openInputStream(photoUri),
                        File(path)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    return@map SendFileResult.failure(4)
                }
            }
            if (title == null) {
                title = path
            }
            // Ensures the title ends with the extension, e.g. "IMG_1" and "jpg" give "IMG_1.jpg".
            if (ext.isNotEmpty()) {
                if (!title!!.endsWith(ext)) {
                    title = "$title.$ext"
                }
            }
            // Size is read as an int from the file at the final path, which is the copied file for
            // non-file uris.
            val fileSize = Storage.fileFromDescriptor(path).size.toInt()
            try {
                // Videos take width and height from the first frame and duration from metadata;
                // e.g. 12500 ms gives a duration of 12.
                if (mimeType.startsWith("video/")) {
                    val metaRetriever = MediaMetadataRetriever()
                    try {
                        metaRetriever.setDataSource(path)
                        val duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                        val b = metaRetriever.getFrameAtTime(0)
                        val w = b!!.width
                        val h = b.height
                        // The fast thumbnail is the frame scaled to fit 90x90 and saved as jpg
                        // bytes.
                        val thumb = ImageHelper.scaleFit(b, 90, 90)
                        val fastThumb = ImageHelper.save(thumb, "jpg")
                        albumItems.add(
                            AlbumItemContent(
                                generateNewSortKey(albumItems), path, title, w, h,
                                FastThumb(thumb.width, thumb.height, fastThumb), fileSize, (duration / 1000).toInt(), true
                            )
                        )
                        // The retriever is released in finally whether extraction succeeds or
                        // throws.
                        SendFileResult.success()
                    } finally {
                        metaRetriever.release()
                    }
                } else if (mimeType.startsWith("image/")) {
                    // Images that fail to load give failure code 3; loaded ones get a thumbnail in
                    // their own image type and an optimized copy in a temp upload file, with
                    // failure code 2 if no temp file is available.
                    val b = ImageHelper.loadOptimizedHQ(path)
                    if (b == null) {
                        SendFileResult.failure(3)
                    } else {
                        val thumb = ImageHelper.scaleFit(b, 90, 90)
                        val imgExt = ImageHelper.getImageType(path)
                        val fastThumb = ImageHelper.save(thumb, imgExt)
                        val optimizedPath = Files.getExternalUploadTempFile("image", imgExt)
                            ?: return@map SendFileResult.failure(2)
                        ImageHelper.save(b, optimizedPath, imgExt)
                        albumItems.add(
                            AlbumItemContent(
                                generateNewSortKey(albumItems), path, title, b.width, b.height,
                                FastThumb(thumb.width, thumb.height, fastThumb), fileSize, 0, false
                            )
                        )
                        SendFileResult.success()
                    }
                } else {
                    // Files that are neither video nor image add no album item but still count as
                    // success.
                    SendFileResult.success()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SendFileResult.failure(3)
            }
        }

        // The album send result is appended to the per-item results, so one success among them
        // closes the sheet.
        val pickResult =
            allJobs.plus(ActorSDKMessenger.messenger().sendAlbum(peer, albumItems, null, parentId, getExtra(), forcePublic, receiverUserId, currentQuote, null))
        if (pickResult.any { !it.isSuccess && it.errorCode == 1 }) {
            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
        }
        if (pickResult.any { it.isSuccess }) {
            currentQuote = null
            (targetFragment as? InputBarCallback)?.onDocSent()
            hide()
        } else {
            // Only when nothing succeeded is a generic error toast shown.
            toast(R.string.error)
        }
    }

    /**
     * Draws sort keys until one matches no existing item's fileId, so each album item gets a
     * distinct id.
     */
    private fun generateNewSortKey(albumItems: ArrayList<AlbumItemContent>): Long {
        val sortKey = JavaUtil.getSortKey(0L)
        for (albumItem in albumItems) if (albumItem.fileId == sortKey) return generateNewSortKey(albumItems)
        return sortKey
    }

    /**
     * Sends each picked path as a document; a size-limit failure shows a toast and any success
     * closes the sheet.
     */
    override fun onFilesPicked(paths: List<String>) {
        val pickResult = paths.map {
            ActorSDKMessenger.messenger().sendDocument(
                peer, it, null, parentId, getExtra(),
                forcePublic, receiverUserId, currentQuote
            )
        }
        if (pickResult.any { !it.isSuccess && it.errorCode == 1 }) {
            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
        }
        if (pickResult.any { it.isSuccess }) {
            currentQuote = null
            (targetFragment as? InputBarCallback)?.onDocSent()
            hide()
        }
    }

    /**
     * Photos go through the caption screen, which gets the same send options and the quote as Bser
     * bytes under MESSAGE_QUOTE; if serialization throws, the quote is omitted.
     */
    override fun onPhotoPicked(path: String) {
        val captionIntent = Intent(requireContext(), MediaWithCaptionActivity::class.java)
        captionIntent.putExtra("arg_file_path", path)
        captionIntent.putExtra("peer", peer.uniqueId)
        captionIntent.putExtra("parent_id", parentId)
        captionIntent.putExtra("force_public", forcePublic)
        captionIntent.putExtra("rec_user_id", receiverUserId)
        if (currentQuote != null) {
            try {
                val dataOutput = DataOutput()
                currentQuote!!.serialize(BserWriter(dataOutput))
                captionIntent.putExtra(MESSAGE_QUOTE, dataOutput.toByteArray())
            } catch (ignored: IOException) {
            }

        }
        requestMediaWithCaptionActivityLauncher.launch(captionIntent)
    }
    /**
     * A RESULT_OK from the caption screen means the media was sent, so the quote is cleared, the
     * input bar notified and the sheet hidden.
     */
    private val requestMediaWithCaptionActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            currentQuote = null
            val targetFragment = targetFragment
            if (targetFragment is InputBarCallback) {
                targetFragment.onDocSent()
            }
            hide()
        }
    }

    /**
     * Sends one contact message per entry, phones as strings; a null array sends nothing but still
     * clears the quote and hides.
     */
    override fun onContactsPicked(contacts: Array<PhoneBookContact>?) {
        contacts?.forEach {
            ActorSDKMessenger.messenger().sendContact(
                peer, it.name, ArrayList(it.phones.map { it.number.toString() }),
                ArrayList(it.emails.map { it.email }), null, parentId, getExtra(),
                forcePublic, receiverUserId, currentQuote
            )
        }
        currentQuote = null
        (targetFragment as? InputBarCallback)?.onDocSent()
        hide()
    }

    /**
     * Videos over the size limit are rejected before opening the caption screen; the rest follow
     * the photo flow with the video flag set.
     */
    override fun onVideoPicked(path: String) {
        if (!ActorSDKMessenger.messenger().checkFileSizeLimit(path)) {
            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            return
        }
        val captionIntent = Intent(requireContext(), MediaWithCaptionActivity::class.java)
        captionIntent.putExtra("arg_file_path", path)
        captionIntent.putExtra("arg_is_video", true)
        captionIntent.putExtra("peer", peer.uniqueId)
        captionIntent.putExtra("parent_id", parentId)
        captionIntent.putExtra("force_public", forcePublic)
        captionIntent.putExtra("rec_user_id", receiverUserId)
        if (currentQuote != null) {
            try {
                val dataOutput = DataOutput()
                currentQuote!!.serialize(BserWriter(dataOutput))
                captionIntent.putExtra(MESSAGE_QUOTE, dataOutput.toByteArray())
            } catch (ignored: IOException) {
            }

        }
        requestMediaWithCaptionActivityLauncher.launch(captionIntent)
    }

    override fun onContactPicked(
        name: String,
        phones: List<String>,
        emails: List<String>,
        avatar: ByteArray?
    ) {
        // The avatar, when present, is Base64 encoded with flags 0 (default encoding) before
        // sending.
        ActorSDKMessenger.messenger().sendContact(
            peer, name, ArrayList(phones), ArrayList(emails),
            avatar?.let { Base64.encodeToString(it, 0) }, parentId, getExtra(),
            forcePublic, receiverUserId, currentQuote
        )
        currentQuote = null
        (targetFragment as? InputBarCallback)?.onDocSent()
        hide()
    }

    override fun onLocationPicked(
        longitude: Double,
        latitude: Double,
        street: String?,
        place: String?
    ) {
        ActorSDKMessenger.messenger().sendLocation(
            peer, longitude, latitude, street, place,
            parentId, getExtra(), forcePublic, receiverUserId, currentQuote
        )
        currentQuote = null
        (targetFragment as? InputBarCallback)?.onDocSent()
        hide()
    }

    /**
     * Returns true when the back press was used to hide a visible sheet, and false when it was
     * already hidden or mid-transition.
     */
    fun onBackPressed(): Boolean {
        return if (attachViewPagerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ||
            attachViewPagerBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
        ) {
            hide()
            true
        } else {
            false
        }
    }

    /**
     * Only successful results are handled: a fast-attach result finishes like a send, and GPS
     * settings results go to the location tab, creating it if needed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FAST_ATTACH_RESULT) {
                val targetFragment = targetFragment
                if (targetFragment is InputBarCallback) {
                    targetFragment.onDocSent()
                }
                hide()
            } else if (requestCode == LocationFragment.REQUEST_CHECK_SETTINGS_GPS) {
                // location picker result
                locationFragment.onActivityResult(requestCode, resultCode, resultData)
            }
        }
    }

    /**
     * Argument keys and limits shared by the factories, onCreate and createMenus.
     */
    companion object {
        const val MAX_ALBUM_ITEM = 10
        const val DISABLE_ALBUM = "disable_album"
        const val FILE_PICK_MODE = "file_pick_mode"
        const val PERMISSION_REQ_MEDIA = 11
        const val FAST_ATTACH_RESULT = 10
        const val MESSAGE_QUOTE = "msg_quote"

        /**
         * Leaves out a null or zero parent id or receiver id and a non-true public flag, so
         * onCreate's absent-key handling turns them into null.
         */
        fun create(
            peer: Peer,
            parentId: Long? = null,
            forcePublic: Boolean? = null,
            receiverUserId: Int? = null
        ): AttachFragment {
            val attachFragment = AttachFragment()
            val args = Bundle()
            args.putLong("peer", peer.uniqueId)
            if (parentId != null && parentId != 0L) {
                args.putLong("parent_id", parentId)
            }
            if (forcePublic == true) {
                args.putBoolean("force_public", forcePublic)
            }
            if (receiverUserId != null && receiverUserId != 0) {
                args.putInt("rec_user_id", receiverUserId)
            }
            attachFragment.arguments = args
            return attachFragment
        }

        /**
         * File pick mode always disables albums and drops location and contact tabs; unlike
         * create, a parent id of 0 is still stored.
         */
        fun createFilePickMode(peer: Peer, parentId: Long?, forcePublic: Boolean?): AttachFragment {
            val attachFragment = AttachFragment()
            val args = Bundle()
            args.putLong("peer", peer.uniqueId)
            if (parentId != null) {
                args.putLong("parent_id", parentId)
            }
            args.putBoolean(FILE_PICK_MODE, true)
            args.putBoolean(DISABLE_ALBUM, true)
            if (forcePublic == true) {
                args.putBoolean("force_public", forcePublic)
            }
            attachFragment.arguments = args
            return attachFragment
        }
    }
}
